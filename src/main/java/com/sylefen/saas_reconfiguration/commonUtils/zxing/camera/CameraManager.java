/*
 * Keeps one shared camera handle for the scan screen. init creates the single instance, and get
 * returns null before init. openDriver opens the default camera once. The preview methods toggle a
 * previewing flag, which also gates frame requests. closeDriver stops the preview before releasing
 * the camera, so it can be called in any state.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机：打开、预览、取一帧预览数据
 */
public class CameraManager {
	private static CameraManager cameraManager;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() with no id returns null when there is no back-facing camera, hence the
			// check.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// Turns the preview 90 degrees for portrait display.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears any pending one-shot callback so that no frame arrives after the preview
			// stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 请求一帧预览数据
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		// Does nothing when the camera is closed or not previewing, so a scan loop then simply
		// stops getting frames.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	public Camera.Size getPreviewSize() {
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}
}
