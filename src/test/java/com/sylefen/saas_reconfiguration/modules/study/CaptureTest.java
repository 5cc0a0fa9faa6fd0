/*
 * Runs the QR scanner from start to finish without a real camera. startCamera fires the preview
 * surface's creation so the scanner opens its camera, then reads that camera from CameraManager's
 * private field. show encodes the text as a QR image, paints it into a luminance frame the size of
 * the preview, and hands the frame to the preview callback, where zxing decodes it. scan combines
 * both steps and waits for the scanner's outcome: a started screen or a new class-code request.
 * The tests check where plain text, web links and class codes lead for each fromType, including
 * the class screen's own sign-in scanner.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.CaptureActivity;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.CaptureResultActivity;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.camera.CameraManager;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.AttenHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code (from the study tab, or a class's screen for its sign-in); the camera is a device, so the test hands the preview callback a frame showing the code and zxing decodes it. */
public class CaptureTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	/** The phone is on silent, so the scanner does not load its beep (the JVM here cannot close the sound file's descriptor). */
	@Before
	public void silent() {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	/** Opens the camera as the system would (the preview surface is created) and returns it. */
	private static Camera startCamera(CaptureActivity capture) throws Exception {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// Calling surfaceCreated on each callback registered on the fake holder plays the system's
		// part. The field read below is only set once the scanner has opened its camera in answer.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The camera is read by reflection from the field named camera on the CameraManager
		// instance; renaming that field makes every test here throw NoSuchFieldException.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(CameraManager.get());
	}

	/** A preview frame (its luminance plane) showing the text as a QR code, as the camera hands it over. */
	private static void show(Camera camera, String text) throws Exception {
		// The frame takes the preview size set on the camera, so the scanner reads it with
		// matching dimensions.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// a still frame of some contents (the server's port is in class codes) holds a false finder pattern:
		// print the code at the first error-correction level a still frame of it can be read at
		byte[] frame = null;
		// The levels are tried from lowest to highest error correction. Each frame is decoded here
		// first, and the loop stops at the first one that reads; if none reads, the last frame is
		// handed over anyway.
		for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
			frame = frame(size, text, level);
			try {
				new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
						new PlanarYUVLuminanceSource(frame, size.width, size.height, 0, 0, size.width, size.height, false))));
				break;
			} catch (ReaderException e) {
				// try the next level
			}
		}
		// The frame reaches the scanner through the camera's preview callback, as a live preview
		// frame would.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	private static byte[] frame(Camera.Size size, String text, ErrorCorrectionLevel level) throws Exception {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// UTF-8 keeps the Chinese text intact through encoding and decoding.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, level);
		// 300×300 is only the requested size; a larger matrix can come back for long contents, so
		// the code's own width and height are used below.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
		// A frame is width×height luminance bytes followed by half as many chroma bytes: 640×480
		// would give 307200 + 153600 = 460800. The chroma part stays zero, and only the luminance
		// plane is read.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// The code is centred: on a 640×480 frame a 300-wide matrix starts at x = 170 and y = 90.
		// The quotient is rounded down when the difference is odd.
		int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				int cx = x - left, cy = y - top;
				// Pixels outside the matrix count as light and form the code's quiet border;
				// inside it, each set module is dark.
				boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	private Intent scan(Intent start, String text) throws Exception {
		CaptureActivity capture = launch(start);
		show(startCamera(capture), text);
		// decoding (and a class code's request) first, then the screen it leads to
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
						|| server.requests("/front/classes/qrcode").size() > signRequests;
			}
		});
		// The count is brought up to date so that a later scan in the same test reacts only to its
		// own request.
		signRequests = server.requests("/front/classes/qrcode").size();
		return nextStarted();
	}

	/**
	 * Class-code requests already seen by earlier scans. It starts at 0 for each test, since JUnit
	 * makes a fresh instance per test.
	 */
	private int signRequests;

	private static Intent captureIntent(int fromType) {
		// fromType tells the scanner where its result leads; the study tab passes 1.
		return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("fromType", fromType);
	}

	@Test
	public void scanFromStudyTabShowsText() throws Exception {
		signIn("zhangsan", "123456");
		StudyActivity study = launch(StudyActivity.class);
		study.findViewById(R.id.ll_saomiao).performClick();
		Intent start = nextStarted();
		assertEquals(1, start.getIntExtra("fromType", 0));
		Intent next = scan(start, "门店编号 A-1024");
		assertEquals(CaptureResultActivity.class.getName(), next.getComponent().getClassName());
		CaptureResultActivity result = launch(next);
		assertEquals("门店编号 A-1024", ((TextView) result.findViewById(R.id.tv_capture_result)).getText().toString());
		// Plain text shows no go button.
		assertEquals(View.GONE, result.findViewById(R.id.bt_go).getVisibility());
	}

	@Test
	public void webLinksOpenAsPages() throws Exception {
		signIn("zhangsan", "123456");
		Intent next = scan(captureIntent(1), "https://www.example.com/news?id=3");
		CaptureResultActivity result = launch(next);
		// A web link shows the go button, which opens the page with the link as resUrl.
		assertEquals(View.VISIBLE, result.findViewById(R.id.bt_go).getVisibility());
		result.findViewById(R.id.bt_go).performClick();
		Intent page = nextStarted();
		assertEquals(DisplayHtmlActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://www.example.com/news?id=3", page.getStringExtra("resUrl"));

		// scho=2 marks a page to open at once
		page = scan(captureIntent(1), "https://www.example.com/notice?scho=2");
		// Such a scan skips the result screen and starts the page straight away.
		assertEquals(DisplayHtmlActivity.class.getName(), page.getComponent().getClassName());
	}

	@Test
	public void classCodesSignInOrJoin() throws Exception {
		signIn("zhangsan", "123456");
		// Class codes point at the stub server's own domain, so the scanner's check of them
		// reaches it.
		Intent next = scan(captureIntent(1), server.domain() + "/front/classes/qrcode?scho=1&classId=77");
		// With fromType 1 a class code leads to the sign-in history with classId. The fromType 2
		// scan below leads to the class introduction, whose extra key is lower-case classid.
		assertEquals(AttenHistoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("77", next.getStringExtra("classId"));
		next = scan(captureIntent(2), server.domain() + "/front/classes/qrcode?scho=1&classId=78");
		assertEquals(ClassIntroductionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("78", next.getStringExtra("classid"));
		// Each class code was checked with the server exactly once.
		assertEquals(2, server.requests("/front/classes/qrcode").size());
	}

	@Test
	public void classScreenScansItsSignInCodeAfterRejectingOthers() throws Exception {
		signIn("zhangsan", "123456");
		ClassDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("classid", "77"));
		detail.findViewById(R.id.tv_class_sign).performClick();
		Intent start = nextStarted();
		assertEquals(CaptureActivity.class.getName(), start.getComponent().getClassName());
		// The class id travels to the scanner, whose title reads "扫码签到" (scan to sign in) and
		// whose right button reads "签到记录" (sign-in record).
		assertEquals("77", start.getStringExtra("classId"));
		CaptureActivity capture = launch(start);
		assertEquals("扫码签到", ((TextView) capture.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("签到记录", ((TextView) capture.findViewById(R.id.btn_right_str)).getText().toString());
		Camera camera = startCamera(capture);
		// Text that is not this class's code brings up a dialog, and its OK button lets the same
		// camera scan again.
		show(camera, "随便一段文字");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_ok).performClick();
		show(camera, server.domain() + "/front/classes/qrcode?scho=1&classId=77");
		// The matching code then starts the sign-in history.
		Intent next = nextStarted();
		assertEquals(AttenHistoryActivity.class.getName(), next.getComponent().getClassName());
		// the sign-in shows in the class's history
		final ListView history = (ListView) launch(next).findViewById(R.id.lv_enterprise_list);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Header and footer views are subtracted so only data rows count; the one row is
				// the sign-in just made.
				return history.getAdapter().getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount() == 1;
			}
		});
	}

	@Test
	public void plainLinkAfterARefusedClassCodeOpensAsAPage() throws Exception {
		signIn("zhangsan", "123456");
		CaptureActivity capture = launch(captureIntent(1));
		Camera camera = startCamera(capture);
		// The code for class 79 ends in a refusal dialog, awaited below.
		show(camera, server.domain() + "/front/classes/qrcode?scho=1&classId=79");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the refusal, not the loading dialog shown while the code is checked
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null;
			}
		});
		// scan again: the next code is a plain link, not a class code
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		// A link to another file on the same domain is not a class code.
		show(camera, server.domain() + "/files/notice.html");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait ends on a started screen or on the file being fetched, so either
				// outcome is caught.
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
						|| !server.requests("/files/notice.html").isEmpty();
			}
		});
		// The scanner does not fetch the link; it shows it as text, passing the link as the result
		// extra.
		assertEquals(0, server.requests("/files/notice.html").size());
		Intent next = nextStarted();
		assertEquals(CaptureResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.domain() + "/files/notice.html", next.getStringExtra("result"));
	}
}
