/*
 * Converts a detector frame to a Base64 JPEG string. The NV21 bytes become ARGB pixels, the bitmap
 * is compressed at falling quality until it fits maxBytes, and the JPEG bytes are encoded without
 * line breaks.
 */
package com.pingan.course.module.ai.face.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.io.ByteArrayOutputStream;

/**
 * Turns a captured preview frame (NV21) into a Base64 JPEG of at most maxBytes, lowering the quality as needed.
 */
public class FaceBitmapUtil {

	public static String frameToBase64(PaFaceDetectFrame frame, int maxBytes) {
		Bitmap bitmap = Bitmap.createBitmap(nv21ToArgb(frame.data, frame.width, frame.height),
				frame.width, frame.height, Bitmap.Config.ARGB_8888);
		byte[] jpeg;
		int quality = 90;
		// The qualities tried are 90, 80 and so on down to 10. After the attempt at 10, quality
		// reaches 0 and the loop ends whatever the size, so at most nine compressions run.
		do {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			jpeg = out.toByteArray();
			quality -= 10;
		} while (jpeg.length > maxBytes && quality > 0);
		bitmap.recycle();
		return Base64.encodeToString(jpeg, Base64.NO_WRAP);
	}

	private static int[] nv21ToArgb(byte[] nv21, int width, int height) {
		int[] argb = new int[width * height];
		int frameSize = width * height;
		for (int j = 0; j < height; j++) {
			// The chroma rows follow the width*height luma plane, and two pixel rows share one
			// chroma row; each pair in it stores V then U and serves two neighbouring pixels.
			int uvp = frameSize + (j >> 1) * width;
			int u = 0;
			int v = 0;
			for (int i = 0; i < width; i++) {
				int y = Math.max(0, (0xff & nv21[j * width + i]) - 16);
				if ((i & 1) == 0) {
					v = (0xff & nv21[uvp++]) - 128;
					u = (0xff & nv21[uvp++]) - 128;
				}
				int y1192 = 1192 * y;
				// Each channel is clamped to 18 bits, and the shifts below take bits 10 to 17 of
				// it as the 8-bit colour value.
				int r = Math.min(262143, Math.max(0, y1192 + 1634 * v));
				int g = Math.min(262143, Math.max(0, y1192 - 833 * v - 400 * u));
				int b = Math.min(262143, Math.max(0, y1192 + 2066 * u));
				argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
			}
		}
		return argb;
	}
}
