/*
 * Draws a circular progress ring in the largest square that fits at the view's top-left corner. A
 * full background circle is drawn first, then a foreground arc that starts at the top and sweeps
 * clockwise in proportion to progress divided by maximum. Stroke width, colors, maximum and
 * progress come from XML attributes at construction, and the setters can change them later. One
 * Paint and one RectF are created once in initFromAttributes and reused on every draw, so no
 * objects are allocated in onDraw.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;

public class RoundProgressView extends View {
	
	private Paint paint;
	/**
	 * Holds the oval that both arcs use. It is reset on each draw from the current size and stroke
	 * width.
	 */
	private RectF arcBounds;
	
	/**
	 * Stroke width in pixels. The XML attribute is already in pixels, while setRoundStrokeWidth
	 * takes dp and converts it.
	 */
	private int roundStrokeWidth;
	private int roundBackgroundColor;
	private int roundForegroundColor;
	private int roundMaxProgress;
	private int roundProgress;
	
	public RoundProgressView(Context context) {
		super(context);
		initFromAttributes(null);
	}
	
	public RoundProgressView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(attrs);
	}
	
	public RoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(attrs);
	}
	
	@RequiresApi(api = 21)
	public RoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initFromAttributes(attrs);
	}
	
	private void initFromAttributes(@Nullable AttributeSet attrs) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		arcBounds = new RectF();
		
		// The values are read by index, so indices 0 to 4 must follow the attribute order in
		// R.styleable.RoundProgressView. The default stroke width is 6 dp converted to pixels.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
		roundBackgroundColor = typedArray.getColor(0, Color.parseColor("#E0E5E8"));
		roundForegroundColor = typedArray.getColor(1, Color.parseColor("#00CC82"));
		roundStrokeWidth = typedArray.getDimensionPixelOffset(2, dpToPx(6));
		roundMaxProgress = typedArray.getInt(3, 100);
		roundProgress = typedArray.getInt(4, 0);
		typedArray.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		int size = Math.min(height, width);
		
		// The bounds are inset by half the stroke, because a stroke is centred on the arc's path
		// and would otherwise be cut off at the edges. For example, size 100 and stroke 12 give
		// bounds from 6 to 94.
		arcBounds.set(roundStrokeWidth / 2, roundStrokeWidth / 2, size - roundStrokeWidth / 2, size - roundStrokeWidth / 2);
		
		paint.setStrokeWidth(roundStrokeWidth);
		paint.setColor(roundBackgroundColor);
		canvas.drawArc(arcBounds, 0, 360, false, paint);
		
		paint.setColor(roundForegroundColor);
		// A start angle of -90 degrees is the top of the circle. Progress 25 of 100 gives a sweep
		// of 90 degrees, a quarter ring ending at the right side.
		canvas.drawArc(arcBounds, -90, 360 * (roundProgress * 1.f / roundMaxProgress), false, paint);
	}
	
	/**
	 * The value is in dp and is stored in pixels. It is used on the next draw and does not request
	 * one itself.
	 */
	public void setRoundStrokeWidth(float roundStrokeWidth) {
		this.roundStrokeWidth = dpToPx(roundStrokeWidth);
	}
	
	public void setRoundBackgroundColor(int roundBackgroundColor) {
		this.roundBackgroundColor = roundBackgroundColor;
	}
	
	public void setRoundForegroundColor(int roundForegroundColor) {
		this.roundForegroundColor = roundForegroundColor;
	}
	
	public void setRoundMaxProgress(int roundMaxProgress) {
		this.roundMaxProgress = roundMaxProgress;
	}
	
	/**
	 * A value above the maximum is clamped to it, and lower values are stored unchanged.
	 * invalidate then redraws the ring.
	 */
	public void setRoundProgress(int roundProgress) {
		this.roundProgress = roundProgress;
		
		if (this.roundProgress > roundMaxProgress) {
			this.roundProgress = roundMaxProgress;
		}
		invalidate();
	}
	
	/**
	 * Scales by the screen density and adds 0.5 before the int cast, so positive values round to
	 * the nearest pixel. For example, 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px.
	 */
	private int dpToPx(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
