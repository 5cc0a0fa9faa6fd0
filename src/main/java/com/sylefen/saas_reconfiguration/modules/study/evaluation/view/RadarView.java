/*
 * Draws a radar chart with one spoke per item, spaced clockwise from the top, and fills the
 * polygon of each item's score-to-total ratio over a grid. The centre is (2·mcenter, mcenter+50)
 * and the radius is mcenter, a quarter of the measured width, so the chart is centred
 * horizontally. onDraw runs its passes in a fixed order: drawLine fills vt for the grid rings in
 * drawLine1, and drawPath1 fills attrvt for the outline in drawLine2.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.view;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamTestSuitResultVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RadarView extends View {
	private int width;
	private List<ExamTestSuitResultVo> list = new ArrayList<ExamTestSuitResultVo>();
	/**
	 * Outer vertex of each spoke in item order, where index 0 is the top vertex at y 50; drawLine
	 * rebuilds it on every draw.
	 */
	private Vector<Point> vt = new Vector<Point>();
	/**
	 * Each item's clamped score point on its spoke; drawPath1 rebuilds it.
	 */
	private Vector<Point> attrvt = new Vector<Point>();
	private Paint pline, pcenter, ptext, attrpline;
	private int size;
	private Context context;
	/**
	 * Chart radius in px, and also half of the centre's x coordinate.
	 */
	private int mcenter;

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

	public RadarView(Context context, List<ExamTestSuitResultVo> list) {
		super(context);
		this.list = list;
		size = this.list.size();
		this.context = context;
		initView();
	}

	// 初始化View
	private void initView() {
		// 初始化中心
		pcenter = new Paint();
		pcenter.setColor(Color.parseColor("#efefef"));
		pcenter.setAntiAlias(true);

		// 初始化网格线
		pline = new Paint();
		pline.setStrokeWidth(2);
		pline.setAntiAlias(true);

		// 初始化属性值
		attrpline = new Paint();
		attrpline.setStrokeWidth(2);
		attrpline.setAntiAlias(true);
		attrpline.setColor(Color.parseColor("#3ec7a4"));
		attrpline.setAlpha(153);
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"width", Activity.MODE_PRIVATE);
		String pencent = sharedPreferences.getString("percent", "1.0");
		double per = Double.parseDouble(pencent);
		// This local size shadows the item count field; labels are 10 dp scaled by the stored
		// percent, or by 1.0 when no percent is stored.
		float size = ScreenUtils.dip2px((float) (10 * per));
		ptext = new Paint();
		ptext.setTextSize(size);
		ptext.setColor(Color.parseColor("#333333"));
		ptext.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		mcenter = width / 4;

	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawpath("#f0f5f5", mcenter, canvas);

		drawLine(canvas, mcenter);

		// 画对应的位置线
		drawLine1(canvas);

		// 画属性区域
		drawPath1(canvas);

		// 画属性值得对应位置线
		drawLine2(canvas);
	}

	private void drawpath(String colors, int width, Canvas canvas) {
		pline.setColor(Color.parseColor(colors));
		// Angle step between spokes; 4 items give π/2, which puts the vertices at the top, right,
		// bottom and left.
		double r = Math.PI * 2 / size;
		// 首先画出中心点所在区域
		Path path = new Path();
		path.moveTo(mcenter * 2, mcenter + 50);
		path.lineTo(mcenter * 2, mcenter + 50 - width);
		for (int i = 0; i < size; i++) {
			// Angle 0 points up and grows clockwise, and y is subtracted because screen y grows
			// downward; with centre (200,150), radius 100 and 4 items, the vertices are (200,50),
			// (300,150), (200,250) and (100,150).
			double xz1 = width * Math.sin(i * r);
			double yz1 = width * Math.cos(i * r);
			path.lineTo((int) (mcenter * 2 + xz1),
					(int) (mcenter + 50 - yz1));
		}
		path.lineTo(mcenter * 2, mcenter + 50 - width);
		path.close();
		canvas.drawPath(path, pline);
	}

	private void drawLine(Canvas canvas, int width) {
		double r = Math.PI * 2 / size;
		pline.setColor(Color.parseColor("#e0e7e8"));
		// 画出中心点和顶点的连线
		canvas.drawLine(mcenter * 2, mcenter + 50, mcenter * 2, 50, pline);

		// 先将各个点的位置保存下来
		vt.clear();
		// The top vertex is added before the loop, which starts at 1; it matches the loop formula
		// at i 0 because width equals mcenter.
		vt.add(new Point(mcenter * 2, 50));

		// 画出其它点的位置
		for (int i = 1; i < size; i++) {
			float strWidth = ptext.measureText(list.get(i).getName());
			double xy1 = width * Math.sin(i * r);
			double yz1 = width * Math.cos(i * r);
			double x = mcenter * 2 + xy1;
			double y = mcenter + 50 - yz1;
			// 画出这条线段
			canvas.drawLine(mcenter * 2, mcenter + 50, (int) x,
					(int) y, pline);
			// 保存属性点刀vector中对应的位置中，为下一步的属性连线做准备
			Point point = new Point((int) x, (int) y);
			vt.add(point);

			// 画出文本的提示
			double xy2 = 1.2 * width * Math.sin(i * r);
			// Labels sit at 1.2 times the radius and are shifted left by half their measured
			// width, so each is centred on its spoke's direction.
			double yz2 = 1.2 * width * Math.cos(i * r);
			x = mcenter * 2 + xy2 - strWidth / 2;
			y = mcenter + 50 - yz2;
			drawText(canvas, list.get(i).getName(), (int) x, (int) y);
		}
		// 绘制顶点文本
		drawText(canvas, list.get(0).getName(),
				mcenter * 2 - ptext.measureText(list.get(0).getName()) / 2, 30);

	}

	// 绘制文本
	private void drawText(Canvas canvas, String string, float xx, float yy) {
		canvas.drawText(string, xx, yy, ptext);
	}

	// 画各个点的细线
	private void drawLine1(Canvas canvas) {
		pline.setColor(Color.parseColor("#e0e7e8"));
		// 取相邻两个顶点的坐标
		for (int i = 0; i < size; i++) {
			Point pt = vt.get(i);
			int x = pt.x;
			int y = pt.y;
			int ptx, pty;
			if ((i + 1) < size) {
				Point pt1 = vt.get((i + 1));
				ptx = pt1.x;
				pty = pt1.y;
			} else {
				ptx = mcenter * 2;
				pty = 50;
			}

			// 因为从中心点到属性点的间隔都是一样的，每五个点符合一个直线方程，所以，只用找出每一x，y的间隔
			for (int j = 4; j > 0; j--) {
				// j from 4 down to 1 draws rings at 4/4, 3/4, 2/4 and 1/4 of the radius by joining
				// the same fraction on adjacent spokes. Each offset is divided by 4 as an integer
				// first, so an offset of 101 steps by 25 and the outer ring lands at 100.
				int x1 = mcenter * 2 - (mcenter * 2 - x) / 4 * j;
				int y1 = mcenter + 50 - (mcenter + 50 - y) / 4 * j;
				int ptx1 = mcenter * 2 - (mcenter * 2 - ptx) / 4 * j;
				int pty1 = mcenter + 50 - (mcenter + 50 - pty) / 4 * j;
				canvas.drawLine(x1, y1, ptx1, pty1, pline);
			}
		}
	}

	// 画属性区域
	private void drawPath1(Canvas canvas) {
		double r = Math.PI * 2 / size;
		Path path = new Path();
		int width = mcenter;
		attrvt.clear();
		// 首先画出中心点所在区域
		path.moveTo(mcenter * 2, mcenter + 50);
		// The path runs from the centre to item 0's clamped score point, and the loop's first
		// vertex repeats that point.
		path.lineTo(
				mcenter * 2,
				(int) (mcenter + 50 - mcenter
						* (Math.min(list.get(0).getScore(), list.get(0).getTotalScore()) * 1.0 / list.get(0)
								.getTotalScore())));
		for (int i = 0; i < size; i++) {
			int score = list.get(i).getScore();
			int totalscore = list.get(i).getTotalScore();
			if (score > totalscore)
				score = totalscore;
			// Clamping caps the ratio at 1, so a score above the total stays on the outer edge; a
			// score of 30 out of 60 puts the vertex halfway along its spoke.
			float percent =(float)( score * 1.0 / totalscore);
			double xz1 = width * percent * Math.sin(i * r);
			double yz1 = width * percent * Math.cos(i * r);
			path.lineTo((int) (mcenter * 2 + xz1),
					(int) (mcenter + 50 - yz1));
			Point point = new Point((int) (mcenter * 2 + xz1),
					(int) (mcenter + 50 - yz1));
			attrvt.add(point);
		}
		path.lineTo(
				mcenter * 2,
				(int) (mcenter + 50 - mcenter
						* (Math.min(list.get(0).getScore(), list.get(0).getTotalScore()) * 1.0 / list.get(0)
								.getTotalScore())));
		path.close();
		canvas.drawPath(path, attrpline);
	}

	private void drawLine2(Canvas canvas) {
		pline.setColor(Color.parseColor("#3ec7a4"));
		for (int i = 0; i < size; i++) {
			Point pt = attrvt.get(i);
			int x = pt.x;
			int y = pt.y;
			int ptx, pty;
			if ((i + 1) < size) {
				Point pt1 = attrvt.get((i + 1));
				ptx = pt1.x;
				pty = pt1.y;
			} else {
				// Recomputes item 0's clamped score point to close the outline, which matches
				// attrvt[0] apart from rounding.
				ptx = mcenter * 2;
				pty = (int) (mcenter + 50 - ((1.0) * Math.min(list.get(0).getScore(), list.get(0).getTotalScore()) / list
						.get(0).getTotalScore() * mcenter));
			}
			canvas.drawLine(x, y, ptx, pty, pline);
		}
	}
}
