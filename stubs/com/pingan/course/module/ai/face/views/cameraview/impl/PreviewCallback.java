// Stands in for the camera view's preview callback: one call per preview frame.
package com.pingan.course.module.ai.face.views.cameraview.impl;

public interface PreviewCallback {

	void onPreviewFrame(byte[] data);
}
