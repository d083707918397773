package com.huawei.ifield.ontom.config2;

/**
 * Whether a range endpoint is open or closed.
 */
enum BoundType {
	/**
	 * OPEN excludes the endpoint value; CLOSE includes it.
	 */
	OPEN, CLOSE;
}
