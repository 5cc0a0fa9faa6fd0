// Stands in for the pingan camera view: a SurfaceView over android.hardware.Camera (front camera when there is one).
package com.pingan.course.module.ai.face.views.cameraview.surfaceview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;

public class CameraSurfaceView extends SurfaceView {

	private final PreviewCallback callback;
	private Camera camera;
	private int cameraId;
	private int mode;
	private int ori;
	private int width;
	private int height;

	public CameraSurfaceView(Context context, PreviewCallback callback) {
		super(context);
		this.callback = callback;
	}

	/** Opens the camera; false when it cannot be had. */
	public boolean openCamera() {
		if (camera != null) {
			return true;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				break;
			}
		}
		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			return false;
		}
		if (camera == null) {
			return false;
		}
		if (Camera.getNumberOfCameras() > 0) {
			Camera.getCameraInfo(cameraId, info);
			mode = info.facing;
			ori = info.orientation;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (size != null) {
			width = size.width;
			height = size.height;
		}
		return true;
	}

	public void startPreview() {
		if (camera == null) {
			return;
		}
		camera.setPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera c) {
				callback.onPreviewFrame(data);
			}
		});
		try {
			camera.setPreviewDisplay(getHolder());
		} catch (Exception e) {
			// preview frames still arrive without a display surface
		}
		camera.startPreview();
	}

	public void stopPreview() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	public void relase() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public int getCameraMode() {
		return mode;
	}

	public int getCameraOri() {
		return ori;
	}

	public int getCameraWidth() {
		return width;
	}

	public int getCameraHeight() {
		return height;
	}
}
