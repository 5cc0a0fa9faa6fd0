/*
 * Draws a ring progress indicator: a full background circle, a foreground arc that starts at
 * twelve o'clock and sweeps clockwise in proportion to progress over max, and a centred text
 * label. Every setter stores its value and calls invalidate, so onDraw rebuilds the whole picture
 * from the fields on the next pass.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：背景环、进度弧和中间文字
 */
public class MyCircleView extends View {

	/**
	 * One Paint is shared by the ring, the arc and the text; onDraw sets the style and color
	 * before each drawing step.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int max = 100;
	private int progress;
	private int bgColor = Color.LTGRAY;
	private int fgColor = Color.BLUE;
	private int textColor = Color.BLUE;
	private float strokeWidth = 10;
	private float textSizes = 30;
	private float mR = 0;
	private String mytext = "";

	public MyCircleView(Context context) {
		super(context);
	}

	public MyCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
		invalidate();
	}

	public void setFgColor(int fgColor) {
		this.fgColor = fgColor;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		invalidate();
	}

	public void setTextSizes(float textSizes) {
		this.textSizes = textSizes;
		invalidate();
	}

	/** 圆环半径（像素），0为按控件大小 */
	public void setmR(float mR) {
		this.mR = mR;
		invalidate();
	}

	public void setMytext(String mytext) {
		this.mytext = mytext;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// With no radius set, the ring fits within the smaller half-size minus half the stroke, so
		// the stroke is not clipped: a 200x100 view with stroke 10 gives r = 50 - 5 = 45.
		float r = mR > 0 ? mR : Math.min(cx, cy) - strokeWidth / 2;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(bgColor);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(fgColor);
		// A max of 0 or less skips the arc and avoids a division by zero. Progress above max is
		// capped, so the sweep never passes 360; progress 25 of 100 sweeps 90 degrees.
		if (max > 0) {
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
		if (mytext != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSizes);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Moves the baseline down by half of ascent plus descent, so the text is centred
			// vertically on cy instead of sitting on it.
			canvas.drawText(mytext, cx, cy - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
