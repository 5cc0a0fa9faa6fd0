/*
 * Runs the scan loop: one preview frame is requested, decoded on a background HandlerThread, and
 * the outcome is posted back to this main-thread handler. On success the loop stops and the result
 * goes to the activity; on failure another frame is requested. The constructor starts the thread
 * and the preview and requests the first frame, so CameraManager must be initialised and opened
 * before it. A running flag makes messages that arrive after a success or after quitSynchronously
 * do nothing.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.CaptureActivity;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码流程：取预览帧，在后台线程解码，成功后交给CaptureActivity.handleDecode，否则继续取帧
 */
public class CaptureActivityHandler extends Handler {
	private static final int MSG_SUCCEEDED = 1;
	private static final int MSG_FAILED = 2;

	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean running;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		// Bound to the main looper, so handleMessage and handleDecode run on the UI thread while
		// decoding runs on decodeThread.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty format list leaves POSSIBLE_FORMATS unset.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		// If init was never called, get returns null and this line throws; if the camera is not
		// open, no frame ever arrives.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message msg) {
		if (!running) {
			return;
		}
		if (msg.what == MSG_SUCCEEDED) {
			// running goes false before handleDecode, so later decode results are ignored until
			// restartPreviewAndDecode.
			running = false;
			activity.handleDecode((Result) msg.obj, null);
		} else if (msg.what == MSG_FAILED) {
			requestFrame();
		}
	}

	/**
	 * 重新开始扫码
	 */
	public void restartPreviewAndDecode() {
		running = true;
		activity.drawViewfinder();
		requestFrame();
	}

	private void requestFrame() {
		// Each request delivers at most one frame, and the next one is requested only after a
		// failed decode, so there is only one frame in flight at a time.
		CameraManager.get().requestPreviewFrame(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(final byte[] data, Camera camera) {
				final Camera.Size size = CameraManager.get().getPreviewSize();
				decodeHandler.post(new Runnable() {
					@Override
					public void run() {
						decode(data, size);
					}
				});
			}
		});
	}

	private void decode(byte[] data, Camera.Size size) {
		Result result = null;
		if (data != null && size != null) {
			try {
				// Decodes the whole frame, with no crop and no horizontal flip.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
						size.width, size.height, false);
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (Exception e) {
				// 本帧未识别
			} finally {
				// Clears the reader's state after every attempt, whether it succeeded or not.
				reader.reset();
			}
		}
		// Null data or a null size counts as a failure and simply leads to another frame request.
		Message.obtain(this, result != null ? MSG_SUCCEEDED : MSG_FAILED, result).sendToTarget();
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most 500 ms for the decode thread; a decode still running after that can
			// post one more message, which the running check drops.
			decodeThread.join(500);
		} catch (InterruptedException e) {
			// 忽略
		}
		// Removes results already queued, so none of them reaches the activity after quitting.
		removeMessages(MSG_SUCCEEDED);
		removeMessages(MSG_FAILED);
	}
}
