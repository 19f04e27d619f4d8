/*
 * Scans QR codes from the camera preview one frame at a time and, once a frame decodes, stores its
 * text through BaseInfo.setEId and moves on to CaptureResultActivity. The camera opens only when a
 * surface exists: onResume opens it at once if the surface is still alive, otherwise it waits for
 * surfaceCreated. Each frame is decoded on a new thread, and the result comes back through the
 * handler, which either finishes or asks for one more frame. onPause releases the camera and
 * clears the field.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.util.Log;

import java.io.IOException;

/**
 * Scans the 4S store's QR code from the camera preview; the code it holds becomes the store id.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	/**
	 * Null while paused; the handler checks it and openCamera sets it again.
	 */
	private Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * now and waiting for the callback.
	 */
	private boolean hasSurface = false;

	/**
	 * Built on the UI thread, so decode results posted by worker threads are handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == R.id.decode_succeeded) {
				BaseInfo.setEId((String) msg.obj);
				// No type, so the result screen's rescan comes back here.
				startActivity(new Intent(CaptureActivity.this, CaptureResultActivity.class));
				finish();
			} else if (msg.what == R.id.decode_failed && camera != null) {
				// Each failure asks for exactly one more frame, so only one decode runs at a time;
				// the null test drops a failure that arrives after onPause released the camera.
				camera.setOneShotPreviewCallback(CaptureActivity.this);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release and the field is nulled, so the handler
			// cannot re-arm a released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void openCamera(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// A failed display attach is only logged, and the preview still starts.
			Log.e("preview display:" + e.getMessage());
		}
		camera.startPreview();
		camera.setOneShotPreviewCallback(this);
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// The size is read now on the UI thread, because the camera may already be released when
		// the worker runs.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		new Thread() {
			public void run() {
				String code = decode(data, size.width, size.height);
				// A null code sends decode_failed; otherwise the text travels as the message's
				// obj.
				Message.obtain(handler, code != null ? R.id.decode_succeeded : R.id.decode_failed,
						code).sendToTarget();
			}
		}.start();
	}

	/** The text of the QR code in a preview frame (YUV, luminance first), or null. */
	private static String decode(byte[] data, int width, int height) {
		// Offsets 0,0 and the full width and height use the whole frame without cropping or
		// mirroring; only the first width*height luminance bytes are read, e.g. 307200 for
		// 640x480.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0,
				0, width, height, false);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)))
					.getText();
		} catch (ReaderException e) {
			// No QR code found, a bad checksum and a bad format all end here as null.
			return null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This guard stops a second open if the surface is reported again.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// After this, the next onResume waits for surfaceCreated instead of opening the camera.
		hasSurface = false;
	}
}
