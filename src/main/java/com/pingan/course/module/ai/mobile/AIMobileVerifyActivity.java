package com.pingan.course.module.ai.mobile;

/**
 * The mobile verification screen is not in this tree; only the extra key it shares with the face screens.
 */
public class AIMobileVerifyActivity {

	/** int extra: which flow asks for the verification (FaceCaptureCheckActivity.VERIFY_FROM_*). */
	public static final String KEY_VERIFY_FROM = "verifyFrom";
}
