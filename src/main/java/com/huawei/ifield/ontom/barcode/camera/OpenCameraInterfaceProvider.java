package com.huawei.ifield.ontom.barcode.camera;

import com.huawei.ifield.ontom.barcode.common.PlatformSupportManager;

/**
 * Used to instantiate the {@link CameraInterface} appropriate for the current
 * platform.
 */
public final class OpenCameraInterfaceProvider extends
		PlatformSupportManager<CameraInterface> {

	public OpenCameraInterfaceProvider() {
		// Hands the superclass the interface type and a default instance used when no alternative
		// applies.
		super(CameraInterface.class,
				new DefaultCameraInterface());
		// Registers an alternative implementation by class name under the key 9.
		addImplementationClass(9,
				"com.google.zxing.client.android.camera.open."
						+ "GingerbreadOpenCameraInterface");
	}
}
