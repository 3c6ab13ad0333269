/*
 * Scans a QR code from the live camera preview and hands its text back to the caller. Every resume
 * opens the camera and registers this activity for preview frames, and every pause releases the
 * camera, so the camera is held only while the screen is in front. When the preview surface
 * exists, the camera draws into it and starts. Each frame is decoded as a grayscale picture. The
 * first frame that holds a code sets RESULT_OK with the text under the extra "result" and finishes
 * the screen. Frames without a code are dropped silently.
 */
package com.zenvalia.zph.merchant.activity;

import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvalia.zph.merchant.R;

/**
 * 扫描二维码，结果以result返回
 * 
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	@ViewInject(R.id.preview_view)
	private SurfaceView preview_view;// 相机预览

	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		ViewUtils.inject(this);
		// Preview starts only in surfaceCreated, once the surface can take the camera image, not
		// here.
		preview_view.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing on pause frees the camera for other apps, and the next resume opens a fresh
		// one.
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// This relies on onResume having opened the camera before the surface is created.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 解码预览帧，找到二维码即返回
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Only the first width*height bytes are read, which are the luminance plane of the default
		// NV21 preview; the whole frame is the crop and it is not mirrored. For 640x480, that is
		// the first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			// The not-found, checksum and format failures of the decoder are all ReaderException,
			// so any frame without a readable code ends up in the catch below.
			String result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			setResult(RESULT_OK, new Intent().putExtra("result", result));
			finish();
		} catch (ReaderException e) {
			// 没有二维码，继续扫描
		}
	}

}
