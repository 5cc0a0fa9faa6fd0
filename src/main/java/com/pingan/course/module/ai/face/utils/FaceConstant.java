/*
 * Maps detector motion and tip codes to prompt strings, and keeps whether face recognition is
 * enabled in the app's private face_settings preferences.
 */
package com.pingan.course.module.ai.face.utils;

import android.content.Context;

import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.course.module.practicepartner.R;

/**
 * Prompt texts for the detector's motion and tip codes, and the saved face-enabled flag.
 */
public class FaceConstant {

	public static final int MOTION_FRONT = 2010;
	public static final int MOTION_BLINK = 2000;

	private static final String PREFS = "face_settings";
	private static final String KEY_ENABLED = "face_enabled";

	/**
	 * Codes without a prompt give an empty string, never null, so the result can go straight into
	 * a view.
	 */
	public static String getDescription(Context context, int code) {
		switch (code) {
			case MOTION_FRONT:
				return context.getString(R.string.face_motion_front);
			case MOTION_BLINK:
				return context.getString(R.string.face_motion_blink);
			case PaFaceDetectorManager.TIP_NO_FACE:
				return context.getString(R.string.face_tip_no_face);
			default:
				return "";
		}
	}

	public static void setFaceEnabled(Context context, boolean enabled) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
	}

	/**
	 * Reads false until setFaceEnabled has stored a value.
	 */
	public static boolean isFaceEnabled(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
	}
}
