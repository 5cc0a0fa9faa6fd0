/*
 * Draws a button whose background is a filled rounded rectangle, built from a stored color and
 * eight corner radii. The radius and color come from the CornerButtonAttr XML attributes in init,
 * or later from setCorner and setBackgroundColor. Both of those only update fields. onDraw turns
 * the fields into a ShapeDrawable background on every pass, so a change shows at the next draw.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.Button;

import com.sylefen.saas_reconfiguration.R;

public class CornerButton extends Button {

	/**
	 * Last uniform radius from XML or setCorner(float); drawing reads defaultOuterR instead.
	 */
	private float radius;// 外圆半径
	/**
	 * Eight values in RoundRectShape order: an x and a y radius for top-left, top-right,
	 * bottom-right and bottom-left. All zero gives square corners.
	 */
	private float[] defaultOuterR = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };

	private int defaultColor;
	private Context mContext;

	public CornerButton(Context context) {
		super(context);
		init(context, null);
	}

	public CornerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		if (attrs != null) {
			TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CornerButtonAttr);
			// Index 0 of the styleable is the radius and index 1 the color; if no color is set, it
			// falls back to opaque black.
			radius = typeArray.getDimension(0, 0);// 获取xml特定属性上的值
			defaultColor = typeArray.getColor(1, 0xff000000);// 获取xml特定属性上的值
			typeArray.recycle();
			// A zero radius leaves the array at its square default.
			if (radius != 0) {
				for (int i = 0; i < defaultOuterR.length; i++) {
					defaultOuterR[i] = radius;
				}
			}
		}
	}

	public void setCorner(float radius) {
		this.radius = radius;
		for (int i = 0; i < defaultOuterR.length; i++) {
			defaultOuterR[i] = radius;
		}
	}

	/**
	 * Each corner's value fills both its x and y slots, so the corners stay circular; for example,
	 * setCorner(8, 8, 0, 0) rounds only the top edge.
	 */
	public void setCorner(float top_left, float top_right, float bottom_right, float bottom_left) {
		defaultOuterR[1] = top_left;
		defaultOuterR[0] = top_left;
		defaultOuterR[3] = top_right;
		defaultOuterR[2] = top_right;
		defaultOuterR[5] = bottom_right;
		defaultOuterR[4] = bottom_right;
		defaultOuterR[7] = bottom_left;
		defaultOuterR[6] = bottom_left;
	}

	@SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	@Override
	public void setBackgroundColor(int color) {
		defaultColor = color;
	}

	@SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilds the shape from the current radii and color on each draw, then lets Button draw
		// its text.
		RoundRectShape rr = new RoundRectShape(defaultOuterR, new RectF(0, 0, 0, 0), null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(defaultColor);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		setBackground(drawable);
		super.onDraw(canvas);
	}
}
