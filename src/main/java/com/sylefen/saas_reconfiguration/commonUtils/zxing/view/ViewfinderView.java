/*
 * Draws the scan overlay on each redraw: a translucent dark mask around a centred square and a
 * green outline on the square, both sized from the view's current width and height.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：四周半透明遮罩，中间方框
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The square's side is two thirds of the shorter dimension, centred; on 1080 x 1920 the
		// side is 720, giving a frame of 180, 600, 900, 1320.
		int side = Math.min(width, height) * 2 / 3;
		frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
		paint.setStyle(Paint.Style.FILL);
		// Black with alpha 0x60 gives the translucent mask.
		paint.setColor(0x60000000);
		// Four strips: full width above and below the frame, and left and right strips only
		// between its top and bottom, so no area is painted twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(frame, paint);
	}

	public void drawViewfinder() {
		// Only requests a redraw; the frame is recomputed from the view size every time.
		invalidate();
	}
}
