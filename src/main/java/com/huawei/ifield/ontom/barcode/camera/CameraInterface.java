package com.huawei.ifield.ontom.barcode.camera;

import android.hardware.Camera;

/**
 * Abstracts platform-specific methods in the {@link android.hardware.Camera}
 * APIs.
 */
public interface CameraInterface {

	/**
	 * Opens the default platform camera hardware.
	 * 
	 * @return a new camera instance
	 */
	Camera open();
}
