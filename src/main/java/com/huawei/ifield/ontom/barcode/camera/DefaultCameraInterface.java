package com.huawei.ifield.ontom.barcode.camera;

import android.hardware.Camera;

/**
 * A simple implementation of the default open camera operation. This uses
 * functions available in the original {@link Camera} APIs.
 */
final class DefaultCameraInterface implements CameraInterface {

  @Override
  public Camera open() {
    // Camera.open() with no argument opens the first back-facing camera and returns null when the
    // device has none.
    return Camera.open();
  }

}
