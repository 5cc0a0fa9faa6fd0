/*
 * Draws a horizontal progress bar as two round-capped strokes, a full-width track with a filled
 * part over it, centred vertically in the view. The colors, the maximum and the current progress
 * are read from XML attributes when the view is built, and the setters can change them later.
 * onDraw works out the stroke thickness from the view's measured size and scales the filled length
 * by progress divided by maximum.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;

public class LineProgressView extends View {
	
	/**
	 * A single Paint shared by both strokes, so its color is reset before each one is drawn.
	 */
	private Paint paint;
	
	private int lineBackgroundColor;
	private int lineForegroundColor;
	private int lineMaxProgress;
	private int lineProgress;
	
	public LineProgressView(Context context) {
		super(context);
		initFromAttributes(null);
	}
	
	public LineProgressView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(attrs);
	}
	
	public LineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(attrs);
	}
	
	@RequiresApi(api = 21)
	public LineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initFromAttributes(attrs);
	}
	
	private void initFromAttributes(@Nullable AttributeSet attrs){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		
		// The attribute values are read by index, so indices 0 to 3 must match the order of the
		// attributes in R.styleable.LineProgressView; a missing attribute falls back to the
		// default given in each call.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineProgressView);
		lineBackgroundColor = typedArray.getColor(0, Color.parseColor("#E0E5E8"));
		lineForegroundColor = typedArray.getColor(1, Color.parseColor("#00CC82"));
		lineMaxProgress = typedArray.getInt(2, 100);
		lineProgress = typedArray.getInt(3, 0);
		typedArray.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		
		// radius is half the stroke thickness. Round caps extend each end by radius, so the line
		// runs from radius to width minus radius and the caps reach the view's edges.
		int radius;
		if (width <= height) {
			// If the view is no wider than it is tall, the thickness comes from the width, less 2
			// px when half the width is over 2. For example, width 10 and height 20 give a radius
			// of 3 and a stroke of 6.
			if (width / 2 > 2) {
				radius = width / 2 - 2;
			} else {
				radius = width / 2;
			}
		} else {
			// Example for a wide view: width 200 and height 10 give a radius of 5 and a stroke of
			// 10, with the track drawn from x=5 to x=195 at y=5.
			radius = height / 2;
		}
		
		paint.setStrokeWidth(radius * 2);
		
		paint.setColor(lineBackgroundColor);
		canvas.drawLine(radius, height / 2, width - radius, height / 2, paint);
		
		paint.setColor(lineForegroundColor);
		// The end x moves from radius across the usable width in proportion to progress. With the
		// numbers above and progress 30 of 100, the end is 5 + 0.3 * 190 = 62.
		canvas.drawLine(radius,
			height / 2,
			radius + 1.f * lineProgress / lineMaxProgress * (width - 2 * radius),
			height / 2,
			paint);
	}
	
	/**
	 * The stored color is used on the next draw. Only setLineProgress requests that draw itself.
	 */
	public void setLineBackgroundColor(int lineBackgroundColor) {
		this.lineBackgroundColor = lineBackgroundColor;
	}
	
	public void setLineForegroundColor(int lineForegroundColor) {
		this.lineForegroundColor = lineForegroundColor;
	}
	
	public void setLineMaxProgress(int lineMaxProgress) {
		this.lineMaxProgress = lineMaxProgress;
	}
	
	/**
	 * A value above the current maximum is clamped to the maximum, and lower values are kept as
	 * given. invalidate then schedules onDraw so the new length shows.
	 */
	public void setLineProgress(int lineProgress) {
		this.lineProgress = lineProgress;
		
		if (this.lineProgress > lineMaxProgress) {
			this.lineProgress = lineMaxProgress;
		}
		invalidate();
	}
}
