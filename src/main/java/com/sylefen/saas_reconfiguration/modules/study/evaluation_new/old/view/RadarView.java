/*
 * Draws a radar chart of one score per dimension onto the canvas: a filled web of four rings,
 * spokes with dimension labels, then a translucent score polygon and its outline. All geometry
 * centres on (2*radius, radius+50), with radius set from the measured width in onMeasure. onDraw
 * runs the four drawing steps in a fixed order. The score steps share state: drawPath1 fills
 * attrvt and drawLine2 reads it, so the outline needs the polygon step to run first in the same
 * pass. The paint pline is shared, so each step sets its own colour before drawing.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqLevelItemVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 雷达图View.
 */
public class RadarView extends View {
	/** 雷达图各维度名称、满分/最低分. */
	private List<CpCpqModelResultVo> list = new ArrayList<CpCpqModelResultVo>();
	/** 用于存储雷达图各个维度坐标的Vector对象. */
	private Vector<Point> vt = new Vector<Point>();
	/** 用于存储指标分值坐标的Vector对象. */
	private Vector<Point> attrvt = new Vector<Point>();
	/** 雷达的维度数.*/
	private int size;
	/** 雷达图画线依据的弧度.*/
	private double radian;
	/** 上下文对象. */
	private Context context;
	/** 画笔对象1. */
	private Paint pcenter;
	/** 画笔对象2. */
	private Paint pline;
	/** 画笔对象3. */
	private Paint attrpline;
	/** 雷达图大小. */
	private int radius;
	/** 文字画笔. */
	private Paint ptext;
	/** 控件宽度. */
	private int width;

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public RadarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * This is the only constructor that fills list and sets size and radian. With 5 dimensions,
	 * radian is 2π/5 ≈ 1.2566, so spoke i points 72·i degrees clockwise from straight up.
	 */
	public RadarView(Context context, List<CpCpqModelResultVo> list) {
		super(context);
		this.list = list;
		size = this.list.size();
		radian = 2 * Math.PI / size;// 弧度=2π/维度数
		this.context = context;
		initView();
	}

	/**
	 * 初始化View.
	 */
	private void initView() {
		pcenter = new Paint();
		pcenter.setColor(Color.parseColor("#efefef"));
		pcenter.setAntiAlias(true);

		pline = new Paint();
		pline.setStrokeWidth(2);
		pline.setAntiAlias(true);

		attrpline = new Paint();
		attrpline.setStrokeWidth(2);
		attrpline.setAntiAlias(true);
		attrpline.setColor(Color.parseColor("#3ec7a4"));
		// 153 out of 255 gives roughly 60% opacity for the score fill.
		attrpline.setAlpha(153);

		// The label size is 10dip scaled by a factor stored as a string under "percent",
		// defaulting to "1.0". For example, "1.5" gives 15dip, converted to pixels by
		// ScreenUtils.dip2px.
		final SharedPreferences sp = context.getSharedPreferences("width",
				Context.MODE_PRIVATE);
		String percent = sp.getString("percent", "1.0");
		double p = Double.parseDouble(percent);

		float size = ScreenUtils.dip2px((float) (10 * p));
		ptext = new Paint();
		ptext.setTextSize(size);
		ptext.setColor(Color.parseColor("#333333"));
		ptext.setAntiAlias(true);// 抗锯齿
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 获取控件宽度
		width = getMeasuredWidth();
		// Example: a measured width of 400 gives radius 100, so the chart centre is (200,150), the
		// top vertex is (200,50) and labels reach out to 1.2*radius.
		radius = width / 4;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The outline step reads the points that drawPath1 collects, so drawPath1 has to come
		// before drawLine2.
		drawpath(canvas);
		drawLine(canvas);
		drawPath1(canvas);
		drawLine2(canvas);
	}

	/**
	 * drawpath
	 * @param canvas
	 */
	private void drawpath(Canvas canvas) {
		// pline is shared and the previous step left it with another colour and alpha 153.
		// setColor replaces the whole ARGB value, which also restores full opacity.
		pline.setColor(Color.parseColor("#e0e7e8"));
		Path path = new Path();
		int start = 50;// 开始坐标
		// Each ring k is scaled by (1 - k/4), giving rings at 100%, 75%, 50% and 25% of radius.
		// With radius 100, ring k=1 starts at (200,75), which is 75px above the centre.
		for (float k = 0; k < 4; k++) {
			float percent = k / 4;
			float x1 = 2 * radius;
			float y1 = (radius * percent) + start;

			float sx = x1;
			float sy = y1;
			path.moveTo(sx, sy);
			for (int i = 1; i < size; i++) {
				double xList = radius * Math.sin(radian * i);
				double yList = radius * Math.cos(radian * i);
				float x = (float) (2 * radius + xList * (1 - percent));
				float y = (float) ((radius + start) - yList * (1 - percent));
				canvas.drawLine(x1, y1, x, y, pline);
				path.lineTo(x, y);
				x1 = x;
				y1 = y;
			}
			float ex = 2 * radius;
			float ey = start + radius * percent;
			canvas.drawLine(x1, y1, ex, ey, pline);
			path.lineTo(ex, ey);
		}
		// All four rings go into one Path, and close only ends the last contour. The path is then
		// filled with the default fill style as a pale translucent background behind the edge
		// lines.
		path.close();
		pline.setColor(Color.parseColor("#f0f5f5"));
		pline.setAlpha(153);
		canvas.drawPath(path, pline);
	}

	/**
	 * 画线.
	 */
	private void drawLine(Canvas canvas) {
		pline.setColor(Color.parseColor("#e0e7e8"));
		// 起点圆心 (2*radius, radius+50)
		// 终点坐标 (2*radius,50)
		canvas.drawLine(2 * radius, radius + 50, 2 * radius, 50, pline);
		// 添加线段的起始坐标
		vt.clear();
		// Only the top vertex is stored here; the loop below draws spokes and labels but adds no
		// points to vt.
		vt.add(new Point(2 * radius, 50));
		for (int i = 1; i < size; i++) {
			// 文字宽度
			float tWidth = ptext.measureText(list.get(i).getCpqModelName());
			// 终点横纵坐标
			double xr = radius * Math.sin(radian * i);
			double yr = radius * Math.cos(radian * i);
			// 画一条直线，开始坐标为圆心，结束坐标为终点
			double xlist = (2 * radius + xr);
			double ylist = ((radius + 50) - yr);
			canvas.drawLine(2 * radius, radius + 50, (int) xlist, (int) ylist,
					pline);
			//画文字
			// 文字横纵坐标
			double xr2 = 1.2 * radius * Math.sin(radian * i);
			double yr2 = 1.2 * radius * Math.cos(radian * i);
			// 微调坐标
			double x = ((2 * radius + xr2) - (tWidth / 2));
			double y = ((radius + 50) - yr2);
			// 画文字
			drawText(canvas, list.get(i).getCpqModelName(), (float) x,
					(float) y);
		}
		// 添加第一个文字
		drawText(canvas, list.get(0).getCpqModelName(), 2 * radius
				- (ptext.measureText(list.get(0).getCpqModelName()) / 2),
				(float) (20 * 1.5));
	}

	/**
	 * 画文字
	 * @param canvas
	 * @param text
	 * @param x
	 * @param y
	 */
	private void drawText(Canvas canvas, String text, float x, float y) {
		canvas.drawText(text, x, y, ptext);
	}

	/**
	 * 画线1
	 * @param canvas
	 */
	private void drawLine1(Canvas canvas) {
		pline.setColor(Color.parseColor("#e0e7e8"));
		for (int i = 0; i < size; i++) 
		{
			Point cpoint = vt.get(i);
			int x = cpoint.x;
			int y = cpoint.y;
			int nx = 0;
			int ny = 0;
			// 判断是否到终点
			if (i + 1 < size) 
			{
				Point npoint = vt.get(i + 1);
				nx = npoint.x;
				ny = npoint.y;
			} 
			else 
			{
				nx = 2 * radius;
				ny = 50;
			}
			for (int m = 4; m > 0; m--) 
			{
				int startx = (int) (2 * radius - (2 * radius - x) / 4 * m);
				int starty = (int) ((radius + 50) - (radius + 50 - y) / 4 * m);
				int endx = (int) (2 * radius - (2 * radius - nx) / 4 * m);
				int endy = (int) ((radius + 50) - (radius + 50 - ny) / 4 * m);
				canvas.drawLine(startx, starty, endx, endy, pline);
			}
		}
	}

	/**
	 * drawPath1
	 * @param canvas
	 */
	private void drawPath1(Canvas canvas) {
		Path attrpath = new Path();
		attrvt.clear();
		// The first dimension's ratio is taken up front so the path can start at its vertex. Each
		// dimension's range runs from the first level item's minScore to the last level item's
		// maxScore, so the code relies on the level items being in order.
		float score = Float.parseFloat(list.get(0).getScore());
		List<CpCpqLevelItemVo> levelItemVos = list.get(0).getCpCpqLevelItemVos();
		float maxScore = Float.parseFloat(levelItemVos.get(levelItemVos.size()-1).getMaxScore());
		float minScore = Float.parseFloat(levelItemVos.get(0).getMinScore());
		// 移动到坐标圆心线的顶点
		float cy = (Math.min(score, maxScore)-minScore)/(maxScore-minScore);
		// Because sin(0)=0 and cos(0)=1, this start point is the same as the point the loop
		// computes for i=0.
		attrpath.moveTo(2 * radius, (radius + 50) - radius*cy);
		for (int i = 0; i < size; i++) 
		{
			score = Float.parseFloat(list.get(i).getScore());
			levelItemVos = list.get(i).getCpCpqLevelItemVos();
			maxScore = Float.parseFloat(levelItemVos.get(levelItemVos.size()-1).getMaxScore());
			minScore = Float.parseFloat(levelItemVos.get(0).getMinScore());
			// Scores above the top of the range are capped at maxScore. A score below minScore is
			// not raised, so its ratio goes negative and the point lands past the centre, on the
			// opposite side of the spoke.
			if (score>maxScore)
				score = maxScore;
			// Example: min 0, max 100 and score 80 give 0.8; with radius 100 the point lies 80px
			// out along spoke i.
			float percent = (score-minScore)/(maxScore-minScore);
			double x1 = radius * percent * Math.sin(radian * i);
			double y1 = radius * percent * Math.cos(radian * i);
			attrpath.lineTo((float) (2 * radius + x1),
					(float) ((radius + 50) - y1));

			// These points are truncated to whole pixels and later joined by drawLine2 to outline
			// the filled polygon.
			Point point = new Point((int) (2 * radius + x1),
					(int) ((radius + 50) - y1));
			attrvt.add(point);
		}
		attrpath.lineTo(2 * radius, (radius + 50) - radius*cy);
		attrpath.close();
		canvas.drawPath(attrpath, attrpline);
	}

	/**
	 * 画线2
	 * @param canvas
	 */
	private void drawLine2(Canvas canvas) {
		pline.setColor(Color.parseColor("#3ec7a4"));
		for (int i = 0; i < size; i++) {
			Point cpoint = attrvt.get(i);
			int x = cpoint.x;
			int y = cpoint.y;
			int nx = 0;
			int ny = 0;
			// 判断是否到终点
			if (i + 1 < size) {
				Point npoint = attrvt.get(i + 1);
				nx = npoint.x;
				ny = npoint.y;
			} else {
				// The last point joins back to the first, which closes the outline.
				Point npoint = attrvt.get(0);
				nx = npoint.x;
				ny = npoint.y;
			}
			// 绘制线
			canvas.drawLine(x, y, nx, ny, pline);
		}
	}
}
