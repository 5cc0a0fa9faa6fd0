/*
 * Robolectric tests of FaceCaptureCheckActivity. Each test sets the camera permission, launches
 * the screen and drives detection by handing blank preview frames to onPreviewFrame. It then
 * presses buttons in the dialogs the screen shows and checks the next screen, the result code, the
 * face setting, and whether the screen finishes. Helpers find dialog buttons by their text and
 * poll the main looper through waitUntil, because results arrive asynchronously.
 */
package com.pingan.course.module.ai.face.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face capture from its guide, detection over camera frames, upload, and the result dialogs. */
public class FaceCaptureTest extends AppTestBase {

	/**
	 * Runs before every test, so each test starts with camera permission; the denial test revokes
	 * it itself.
	 */
	@Before
	public void grantCamera() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	/** Starts capturing and feeds the frames the camera view would hand on (640x480 NV21). */
	private static void capture(FaceCaptureCheckActivity screen) {
		screen.findViewById(R.id.start_capture_button).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.capture_layout).getVisibility());
		// An NV21 frame of 640x480 needs 640*480 bytes of luma plus half as much chroma: 307200 +
		// 153600 = 460800 bytes, all zero here.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		for (int i = 0; i < 16; i++) {
			screen.onPreviewFrame(frame);
		}
		// After sixteen frames the tip must show the face-forward prompt; four more frames follow
		// before callers wait for a result dialog.
		assertEquals("请正对屏幕", ((TextView) screen.findViewById(R.id.tips_text)).getText().toString());
		for (int i = 0; i < 4; i++) {
			screen.onPreviewFrame(frame);
		}
	}

	private static Button button(Dialog dialog, final String text) {
		return find((ViewGroup) dialog.getWindow().getDecorView(), text);
	}

	/**
	 * Searches the view tree depth first. The first Button whose text matches exactly is returned,
	 * and null means there is none.
	 */
	private static Button find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
			if (child instanceof ViewGroup) {
				Button found = find((ViewGroup) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Dialog dialogWith(final String buttonText) {
		final Dialog[] dialog = new Dialog[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				dialog[0] = ShadowDialog.getLatestDialog();
				// The latest dialog is read afresh on each poll, so an older or different dialog
				// is passed over until one showing the wanted button appears.
				return dialog[0] != null && dialog[0].isShowing() && button(dialog[0], buttonText) != null;
			}
		});
		return dialog[0];
	}

	@Test
	public void capturedFaceIsUploadedAndFaceSettingsOpen() {
		FaceCaptureCheckActivity screen = launch(FaceCaptureCheckActivity.class);
		capture(screen);
		button(dialogWith("我知道了"), "我知道了").performClick();
		assertEquals(FaceSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(FaceConstant.isFaceEnabled(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void verificationForPracticeReturnsOk() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCaptureCheckActivity.class)
				.putExtra("phoneNumber", "13800000000").putExtra("verifyCode", "1234")
				.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, FaceCaptureCheckActivity.VERIFY_FROM_PRACTICE);
		FaceCaptureCheckActivity screen = launch(intent);
		capture(screen);
		button(dialogWith("确定"), "确定").performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void leavingIsAskedAndCancelResumesDetection() {
		final FaceCaptureCheckActivity screen = launch(FaceCaptureCheckActivity.class);
		screen.findViewById(R.id.start_capture_button).performClick();
		screen.onBackPressed();
		button(dialogWith("取消"), "取消").performClick();
		final byte[] frame = new byte[640 * 480 * 3 / 2];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				screen.onPreviewFrame(frame);
				return "请正对屏幕".equals(((TextView) screen.findViewById(R.id.tips_text)).getText().toString());
			}
		});
		screen.onBackPressed();
		button(dialogWith("确定"), "确定").performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutCameraPermissionTheScreenCloses() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		FaceCaptureCheckActivity screen = launch(FaceCaptureCheckActivity.class);
		assertEquals("获取摄像头权限失败", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertFalse(FaceConstant.isFaceEnabled(screen));
	}
}
