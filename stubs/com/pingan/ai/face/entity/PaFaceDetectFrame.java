// Stands in for the face-detection SDK's frame: the preview image the detector accepted and its format.
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {

	public final int index;
	public final byte[] data;
	public final int cameraMode;
	public final int cameraOri;
	public final int width;
	public final int height;

	public PaFaceDetectFrame(int index, byte[] data, int cameraMode, int cameraOri, int width, int height) {
		this.index = index;
		this.data = data;
		this.cameraMode = cameraMode;
		this.cameraOri = cameraOri;
		this.width = width;
		this.height = height;
	}
}
