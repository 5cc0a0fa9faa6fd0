/*
 * Draws a custom seek bar: a thin centred track, the secondary (buffered) progress as a set of
 * possibly separate segments, the primary progress and a thumb bitmap. onDraw works out the bar
 * geometry on each frame and hands the secondary layer to drawSecondary. drawSecondary keeps a
 * Region holding every segment seen so far, across draws. When the view width changes, onDraw
 * stores the width ratio in scale, and drawSecondary rescales the stored region and the open
 * segment once before adding the new secondary progress.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.sylefen.saas_reconfiguration.R;

public class SeekBarExt extends SeekBar {

	/**
	 * Bar thickness in pixels, centred vertically by onDraw; with a view height of 45 the bar
	 * spans 20 to 25.
	 */
	int barHeight = 5;
	Paint trackPaint;
	Paint secondaryPaint;
	Paint progressPaint;
	private Bitmap thumbBitmap;
	int lastWidth = 0;
	int lastHeight = 0;
	/**
	 * Pending width ratio from the last resize, where 0 means nothing to rescale; drawSecondary
	 * applies it once and resets it to 0.
	 */
	private float scale;
	private int lastSecondaryProgress = 0;
	private Rect secondaryRect;
	/**
	 * Union of all secondary segments drawn so far, kept across frames so that earlier segments
	 * stay painted.
	 */
	private Region clipRegion;

	public SeekBarExt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public SeekBarExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public SeekBarExt(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		trackPaint = new Paint();
		trackPaint.setColor(getResources().getColor(R.color.seekbar_shap1));

		secondaryPaint = new Paint();
		secondaryPaint.setColor(getResources().getColor(R.color.seekbar_shap2));

		progressPaint = new Paint();
		progressPaint.setColor(getResources().getColor(R.color.seekbar_shap3));

		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.course_icon_point);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas) {

		// rescale the buffered region when the view width changes
		if (lastWidth != 0 && lastWidth != getWidth()) {
			scale = (float) getWidth() / lastWidth;
		}

		lastWidth = getWidth();
		lastHeight = getHeight();

		int barTop = (lastHeight - barHeight) / 2;
		int barBottom = barTop + barHeight;

		// width * current / max gives the x position used both for the right end of the progress
		// rectangle and for the thumb's left edge; the thumb is centred vertically, not
		// horizontally.
		int max = getMax();
		int current = getProgress();

		// draw bar
		canvas.drawRect(new Rect(0, barTop, lastWidth, barBottom), trackPaint);
		drawSecondary(canvas, lastWidth, barTop, barBottom);
		// draw progress
		canvas.drawRect(
				new Rect(0, barTop, lastWidth * current / max, barBottom),
				progressPaint);

		// draw thumb
		canvas.drawBitmap(thumbBitmap,
				lastWidth * current / max, lastHeight / 2
						- thumbBitmap.getHeight() / 2, null);
	}

	private void drawSecondary(Canvas canvas, int lastWidth, int barTop,
			int barBottom) {
		if (scale != 0) {
			Region newRegion = getClipRegion(barTop, barBottom);
			// Rebuilds the region from a 1-pixel strip, then unions each old rectangle with its
			// left and right edges multiplied by scale. For example, a resize from 500 to 1000
			// gives a scale of 2.0 and turns 0..200 into 0..400.
			clipRegion = new Region(0, barTop, 1, barBottom);
			RegionIterator iterator = new RegionIterator(newRegion);
			Rect rect = new Rect();
			while (iterator.next(rect)) {
				rect.set((int) (rect.left * scale), rect.top,
						(int) (rect.right * scale), rect.bottom);
				clipRegion.op(rect, Region.Op.UNION);
			}
			if (secondaryRect != null) {
				secondaryRect.left = (int) (secondaryRect.left * scale);
			}
			scale = 0;
		}
		int secondary = getSecondaryProgress();
		// The 2000 limit is in progress units. With max 10000 and width 1000, going from 3000 to
		// 4000 moves the right edge to 400. A jump from 4000 to 8000, or any backward step, opens
		// a new 1-pixel segment at 800, and 0..400 stays in the region. With no segment yet, a
		// large jump adds nothing.
		float rate = (float) secondary / getMax();
		// a small forward step extends the current segment, anything else starts a new one
		if (secondary - lastSecondaryProgress >= 0
				&& secondary - lastSecondaryProgress <= 2000) {
			if (secondaryRect == null) {
				secondaryRect = new Rect(0, barTop, (int) (lastWidth * rate),
						barBottom);
			}
			secondaryRect.right = (int) (rate * lastWidth);
		} else if (secondaryRect != null) {
			secondaryRect.left = (int) (lastWidth * rate);
			secondaryRect.right = (int) (rate * lastWidth) + 1;
		}

		lastSecondaryProgress = secondary;
		if (secondaryRect != null) {
			getClipRegion(barTop, barBottom).op(secondaryRect, Region.Op.UNION);
		}
		drawRegion(canvas, getClipRegion(barTop, barBottom), secondaryPaint);
	}

	private static void drawRegion(Canvas canvas, Region rgn, Paint paint) {
		RegionIterator iter = new RegionIterator(rgn);
		Rect r = new Rect();

		while (iter.next(r)) {
			canvas.drawRect(r, paint);
		}
	}

	private Region getClipRegion(int barTop, int barBottom) {
		if (clipRegion == null) {
			clipRegion = new Region(0, barTop, 1, barBottom);
		}
		return clipRegion;
	}
}
