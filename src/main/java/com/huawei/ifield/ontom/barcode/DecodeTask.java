package com.huawei.ifield.ontom.barcode;

import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decodes one preview frame (NV21: its first width x height bytes are the luminance) off the UI
 * thread (AsyncTaskExecutor hands it the frame as an Object); the text, or null when the frame holds no code, goes back to CaptureActivity.
 */
class DecodeTask extends AsyncTask<Object, Void, String> {
	private final CaptureActivity activity;
	private final int width;
	private final int height;

	DecodeTask(CaptureActivity activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}

	@Override
	protected String doInBackground(Object... frames) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) frames[0], width, height, 0, 0,
				width, height, false);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String text) {
		activity.onDecoded(text);
	}
}
