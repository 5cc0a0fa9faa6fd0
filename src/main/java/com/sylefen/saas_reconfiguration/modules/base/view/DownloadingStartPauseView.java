/*
 * A round download button that draws a ring border and a pie slice filling clockwise from the top
 * in proportion to progress. Inside, it shows a percentage label while downloading or a start icon
 * while paused. Callers drive it with setStartState, setPauseState and setProgress, and each
 * stores its value and calls invalidate so onDraw repaints from the fields. One Paint is reused
 * for every shape, so each drawing step sets its own style and color first.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;

public class DownloadingStartPauseView extends View {

	/**
	 * Pixel sizes converted from dp once in init: 12 for the text, 2 for the ring stroke, 4 for
	 * the pie inset.
	 */
	private int textSize;
	private int borderWidth;
	private int centerRadiusOffset;

	private Paint p;

	/**
	 * Starts paused, so the start icon shows until setStartState is called.
	 */
	private int state = STATE_PAUSE;

	private static final int STATE_PAUSE = 0;
	private static final int STATE_START = 1;

	/**
	 * Percent in the range 0..100, kept there by setProgress.
	 */
	private int progress = 0;
	private Bitmap bmStart;

	public DownloadingStartPauseView(Context context) {
		super(context);
		init(context);
	}

	public DownloadingStartPauseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DownloadingStartPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		textSize = ScreenUtils.dip2px(context, 12);
		borderWidth = ScreenUtils.dip2px(context, 2);
		centerRadiusOffset = ScreenUtils.dip2px(context, 4);

		p = new Paint();
		p.setAntiAlias(true);
		p.setStrokeWidth(borderWidth);

		bmStart = BitmapFactory.decodeResource(getResources(), R.drawable.course_download_item_btn_start);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 画最外层的边框
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor("#81a0bb"));
		// The border oval is inset by the stroke width so the stroke is not cut off at the view
		// edge.
		RectF borderRect = new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
		canvas.drawArc(borderRect, 0, 360, false, p);

		// 画中间的填充色
		p.setStyle(Paint.Style.FILL);
		RectF centerRect = new RectF(centerRadiusOffset, centerRadiusOffset, getWidth() - centerRadiusOffset, getHeight()
				- centerRadiusOffset);

		if (state == STATE_START) {
			p.setColor(Color.parseColor("#4de25b"));
		} else {
			p.setColor(Color.parseColor("#bed0dc"));
		}
		// The sweep starts at 270 degrees, the top, and runs clockwise. Integer math multiplies
		// first, so 25 gives 90 degrees and 1 gives 3 (360 / 100 truncated).
		canvas.drawArc(centerRect, 270, progress * 360 / 100, true, p);

		if (state == STATE_START) {
			p.setColor(Color.parseColor("#6f6f6f"));
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(textSize);
			Paint.FontMetrics fontMetrics = p.getFontMetrics();
			// Moves the baseline so the text box is centered on the view's middle: half the text
			// height minus the part below the baseline.
			float offY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
			canvas.drawText(progress + "%", getWidth() / 2, getHeight() / 2 + offY, p);
		} else {
			// Centers the icon using integer halves of the leftover width and height.
			canvas.drawBitmap(bmStart, (getWidth() - bmStart.getWidth()) / 2, (getHeight() - bmStart.getHeight()) / 2, p);
		}

	}

	public void setStartState() {
		state = STATE_START;
		invalidate();
	}

	public void setPauseState() {
		state = STATE_PAUSE;
		invalidate();
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0.
		if (progress > 100) {
			this.progress = 100;
		} else if (progress < 0) {
			this.progress = 0;
		} else {
			this.progress = progress;
		}
		invalidate();
	}

}
