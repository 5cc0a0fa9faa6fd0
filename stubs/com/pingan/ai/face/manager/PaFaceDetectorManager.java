// Stands in for the face-detection SDK's manager: no real detection; any non-empty frame counts as a face doing the asked motion.
package com.pingan.ai.face.manager;

import android.util.Log;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {

	/** Tip code sent for a frame without a face (an empty frame here). */
	public static final int TIP_NO_FACE = 1;
	/** Type sent with onDetectComplete. */
	public static final int DETECT_COMPLETE = 0;

	private final List<Integer> motions = new ArrayList<>();
	private OnPaFaceDetectorListener listener;
	private boolean detecting;
	private int motionIndex;
	private boolean motionAsked;

	public void setMotions(List<Integer> motions) {
		this.motions.clear();
		this.motions.addAll(motions);
	}

	public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
		this.listener = listener;
	}

	public void startFaceDetect() {
		detecting = true;
		motionIndex = 0;
		motionAsked = false;
	}

	public void stopFaceDetect() {
		detecting = false;
	}

	/** Each frame either asks for the next motion, marks it done, or completes once every motion is done. */
	public void detectPreviewFrame(int index, byte[] data, int cameraMode, int cameraOri, int width, int height) {
		if (!detecting || listener == null) {
			return;
		}
		if (data == null || data.length == 0) {
			listener.onDetectTips(TIP_NO_FACE);
			return;
		}
		PaFaceDetectFrame frame = new PaFaceDetectFrame(index, data, cameraMode, cameraOri, width, height);
		if (motionIndex < motions.size()) {
			int motion = motions.get(motionIndex);
			if (!motionAsked) {
				motionAsked = true;
				listener.onDetectMotionType(motion);
			} else {
				motionAsked = false;
				motionIndex++;
				listener.onDetectMotionDone(motion, frame);
			}
			return;
		}
		detecting = false;
		listener.onDetectComplete(DETECT_COMPLETE, frame);
	}

	public void collectLog() {
		Log.d("PaFaceDetector", "motions " + motions + ", done " + motionIndex);
	}

	public void release() {
		detecting = false;
		listener = null;
	}
}
