/*
 * Opens the camera in onResume and releases it in onPause, and starts the preview only once both
 * the camera and the surface exist, whichever of onResume or surfaceCreated comes second. Each
 * preview frame goes to a DecodeTask unless one is already running. The decoding flag, shared with
 * onDecoded, gates this so at most one frame is decoded at a time. A null result reopens the gate,
 * and a text ends the activity with it.
 */
package com.huawei.ifield.ontom.barcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.barcode.camera.OpenCameraInterfaceProvider;
import com.huawei.ifield.ontom.barcode.executor.HoneycombExecutorProvider;

import java.io.IOException;

/**
 * Scans a code with the camera: preview frames are decoded one at a time with zxing until one
 * holds a code, which is returned with RESULT_OK as the extra "scan_barcode".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	Camera camera;
	boolean decoding;
	private boolean hasSurface;
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If no camera can be opened, the activity finishes at once without setting a result.
		camera = new OpenCameraInterfaceProvider().build().open();
		if (camera == null) {
			finish();
		} else if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The preview callback is cleared before stopPreview and release, so no further frame
			// reaches onPreviewFrame for a camera that is gone.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			LogUtil.getInstance().error(getClass(), "startPreview", "", e);
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	/** Frames that arrive while one is being decoded are dropped. */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decoding) {
			return;
		}
		// Set before the task is queued. Only onDecoded clears it, and only when the frame held no
		// code.
		decoding = true;
		Camera.Size size = cam.getParameters().getPreviewSize();
		new HoneycombExecutorProvider().build().execute(
				new DecodeTask(this, size.width, size.height), data);
	}

	/**
	 * Runs on the UI thread, called from DecodeTask.onPostExecute.
	 */
	final void onDecoded(String text) {
		if (text == null) {
			decoding = false;
		} else {
			setResult(RESULT_OK, new Intent().putExtra("scan_barcode", text));
			finish();
		}
	}
}
