package com.pingan.course.module.ai.face.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;

/**
 * Puts the camera preview into its container and sets up the face detector once the camera may be used.
 */
public class FaceDetectorInitHelper {

	public interface InitCallback {
		void initFail(boolean isDataError, Throwable e);

		void initSuccess(PaFaceDetectorManager manager);
	}

	public static CameraSurfaceView initFaceDetectPreview(FrameLayout container, PreviewCallback callback) {
		CameraSurfaceView view = new CameraSurfaceView(container.getContext(), callback);
		container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return view;
	}

	/** Fails (not a data error) without the camera permission. */
	public static void init(Context context, InitCallback callback) {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			callback.initFail(false, new SecurityException("no camera permission"));
			return;
		}
		callback.initSuccess(new PaFaceDetectorManager());
	}
}
