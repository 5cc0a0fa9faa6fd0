/*
 * Draws one equal-width segment per level item across the view, with the item's name centered
 * above each line. onMeasure saves the width and two thirds of the height. Each onDraw recreates
 * the paints, the dp-based text size scaled by a stored "percent" preference, and the slot Points,
 * whose x is the start and y is the end, before drawLine paints the names and lines.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqLevelItemVo;

import java.util.List;
import java.util.Vector;

/**
 * 
 * 根据创建的数据画直线
 * 
 */
public class LevelView2 extends View {

	private Context context;

	private List<CpCpqLevelItemVo> itemlist;
	private Vector<Point> vpoint = new Vector<Point>();

	private Paint pline;
	private Paint ptext;

	private int width;
	private int height;

	public LevelView2(Context context, List<CpCpqLevelItemVo> itemlist) {
		super(context);
		this.context = context;
		this.itemlist = itemlist;
	}

	private void initView() {
		pline = new Paint();
		ptext = new Paint();
		pline.setStrokeWidth(5); // 线宽

		SharedPreferences prefs = context.getSharedPreferences("width", 0);
		// Missing preference yields "1.0", so the text stays at 10dp.
		String percent = prefs.getString("percent", "1.0");
		double per = Double.parseDouble(percent);
		float textSize = ScreenUtils.dip2px((float) (10 * per));
		ptext.setTextSize(textSize);
		ptext.setAntiAlias(true);
		ptext.setTextAlign(Paint.Align.CENTER);
		int size = itemlist.size();

		int stopx = 0;
		int startx = 0;
		// Slots use integer division: 4 items over 810px give 202px each, ending at 808.
		int slot = width / size;
		vpoint.clear();
		for (int i = 0; i < size; i++) {
			startx = stopx;
			stopx = slot * (i + 1);
			// x and y carry the segment's start and end x positions.
			Point point = new Point(startx, stopx);
			vpoint.add(point);
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Slots depend on the measured width, so they are recomputed at draw time.
		initView(); // 初始化数据
		drawLine(canvas);
	}

	/**
	 * 画线
	 */
	private void drawLine(Canvas canvas) {
		int size = itemlist.size();
		for (int i = 0; i < size; i++) {
			pline.setColor(Color.parseColor("#1a8bdf"));
			ptext.setColor(Color.parseColor("#666666"));

			CpCpqLevelItemVo result = itemlist.get(i);
			Point point = vpoint.get(i);
			int start = point.x;
			int stop = point.y;
			// Centered label with its baseline 5px above two thirds of the view height.
			canvas.drawText(result.getName(), start + (stop - start) / 2,
					height - 5, ptext);

			// With a measured height of 120, the stored height is 80 and the line is drawn at y
			// 110, 10px above the bottom.
			canvas.drawLine(start, 3 * height / 2 - 10, stop, 3 * height / 2
					- 10, pline);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// Keeps two thirds of the measured height; drawLine scales it back up by 3/2 for the line.
		height = height * 2 / 3;
	}
}
