/*
 * Draws a row of labelled bars. The measured width is split evenly among the items, and each item
 * gets its description centred above a thick horizontal bar across its share. Every onDraw
 * rebuilds the paints and the segment list through initView before drawLine reads them, so
 * drawLine needs initView to run first in the same pass.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.view.View;

import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamTestResultItemVo;

import java.util.List;
import java.util.Vector;

public class LevelView extends View {
	private int width, height;
	private Paint pline, ptext;
	/**
	 * Each Point holds one segment's left edge in x and its right edge in y, not a screen
	 * coordinate.
	 */
	private Vector<Point> vpoint = new Vector<Point>();
	private Context context;
	private String[] colors;
	private List<ExamTestResultItemVo> itemlist;

	public LevelView(Context context, List<ExamTestResultItemVo> itemlist,String[] colors) {
		super(context);

		this.context = context;
		this.itemlist = itemlist;
		this.colors = colors;
	}

	// 初始化View
	private void initView() {
		pline = new Paint();
		ptext = new Paint();
		pline.setStrokeWidth(5);
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"width", Activity.MODE_PRIVATE);
		// Text size is 10 dp scaled by a percent stored in the "width" preferences, or by 1.0 when
		// no percent is stored.
		String pencent = sharedPreferences.getString("percent", "1.0");
		double per = Double.parseDouble(pencent);
		float size = ScreenUtils.dip2px((float) (10 * per));
		ptext.setTextSize(size);
		ptext.setAntiAlias(true);
		ptext.setTextAlign(Align.CENTER);
		int x = 0, y = 0;
		int itemcount = itemlist.size();
		vpoint.clear();
		// With no items, vpoint stays empty and drawLine's loop draws nothing.
		if (itemcount == 0) {
			return;
		}
		// This replaces the full width stored by onMeasure with the width of one segment; 300 px
		// and 3 items give segments 0–100, 100–200 and 200–300, with labels centred at 50, 150 and
		// 250.
		width = getMeasuredWidth() / itemcount;
		int i = 0;
		for (i = 0; i < itemcount; ++i) {
			x = width * i;
			y = width * (i + 1);
			Point point = new Point(x, y);
			vpoint.add(point);
		}
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initView();
		drawLine(canvas);
	}

	private void drawLine(Canvas canvas) {
		int itemcount = itemlist.size();
		for (int i = 0; i < itemcount; ++i) {
			pline.setColor(Color.parseColor("#1a8bdf"));
			ptext.setColor(Color.parseColor("#666666"));
			ExamTestResultItemVo result = itemlist.get(i);
			Point point = vpoint.get(i);
			int x = point.x;
			int y = point.y;
			canvas.drawText(result.getDescription(), (y - x) / 2 + x, height
					- 5, ptext);
			// Since height is two thirds of the measured height, height*3/2 is about the full
			// height; a 90 px view puts the text baseline at 55 and the bar at 80.
			canvas.drawLine(x, height * 3 / 2 - 10, y, height * 3 / 2 - 10,
					pline);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		height = height * 2 / 3;
	}
}
