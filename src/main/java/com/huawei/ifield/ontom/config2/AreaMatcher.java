/*
 * Tests one string against an area expression; FunctionRegistry uses ExactMatcher and
 * RangeMatcher.
 */
package com.huawei.ifield.ontom.config2;

public interface AreaMatcher {
	boolean matches(String value);
}
