package com.pingan.course.module.ai.face.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.io.ByteArrayOutputStream;

/**
 * Turns a captured preview frame (NV21) into a Base64 JPEG of at most maxBytes, lowering the quality as needed.
 */
public class FaceBitmapUtil {

	public static String frameToBase64(PaFaceDetectFrame frame, int maxBytes) {
		YuvImage image = new YuvImage(frame.data, ImageFormat.NV21, frame.width, frame.height, null);
		Rect rect = new Rect(0, 0, frame.width, frame.height);
		byte[] jpeg;
		int quality = 90;
		do {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			image.compressToJpeg(rect, quality, out);
			jpeg = out.toByteArray();
			quality -= 10;
		} while (jpeg.length > maxBytes && quality > 0);
		return Base64.encodeToString(jpeg, Base64.NO_WRAP);
	}
}
