// Stands in for the face-detection SDK's listener interface.
package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

public interface OnPaFaceDetectorListener {

	void onDetectComplete(int type, PaFaceDetectFrame frame);

	void onDetectMotionDone(int type, PaFaceDetectFrame frame);

	void onDetectMotionType(int type);

	void onDetectTips(int type);
}
