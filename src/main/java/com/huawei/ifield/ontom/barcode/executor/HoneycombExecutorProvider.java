/*
 * Supplies an AsyncTaskExecutor through PlatformSupportManager, using AsyncTaskExecutorImpl as the
 * default and registering one other implementation by class name, keyed by 11.
 */
package com.huawei.ifield.ontom.barcode.executor;

import com.huawei.ifield.ontom.barcode.common.PlatformSupportManager;

/**
 * Returns the default {@link AsyncTaskExecutor} for the platform.
 */
public final class HoneycombExecutorProvider extends
		PlatformSupportManager<AsyncTaskExecutor> {

	public HoneycombExecutorProvider() {
		super(AsyncTaskExecutor.class,
				new AsyncTaskExecutorImpl());
		// The class is named by a string, so the compiler does not check that it exists.
		addImplementationClass(11,
				"com.huawei.ifield.ssp.barcode.common.executor."
						+ "HoneycombAsyncTaskExecInterface");
	}
}
