/*
 * An ImageView whose top corners are rounded and whose bottom corners stay square, built by
 * compositing offscreen layers in draw. onLayout sizes two rectangles: the whole view and its
 * lower half. draw paints a white rounded rect, covers the lower half with white to square off
 * those corners, then draws the image through a SRC_IN layer so only pixels inside that white
 * shape survive. The radius is stored in dp and multiplied by density at draw time.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;

/**
 * @Title: RoundImageView
 * @Package com.sylefen.saas_reconfiguration.modules.usercenter.view
 * @Description: 上方圆角的图片控件
 */
public class RoundImageView extends ImageView {

    private final RectF roundRect = new RectF();
    /**
     * The lower half of the view; painting it over the rounded rect fills in the bottom corners.
     */
    private final RectF roundRect2 = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint maskPaint2 = new Paint();
    private final Paint zonePaint = new Paint();
    /**
     * Radius in dp, 5 dp unless the layout attribute or setRectAdius changes it.
     */
    private float rectRadius = 5;

    private float density;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute index 0 of the RoundView styleable is read as a pixel dimension.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundView, 0, 0);
        if (arr != null) {
            float d = context.getResources().getDisplayMetrics().density;
            // Converts pixels back to dp; at density 2 the 5 dp default is passed as a 10 px
            // fallback and divides back to 5.
            rectRadius = arr.getDimension(0, rectRadius * d) / d;
            arr.recycle();
        }

        init();
    }

    private void init() {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the layer below already has alpha, which clips the
        // image to the white mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint2.setAntiAlias(true);
        maskPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        maskPaint2.setColor(Color.WHITE);

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);

        density = getResources().getDisplayMetrics().density;
    }

    /**
     * 设置圆角半径
     *
     * @param radius_dp
     */
    public void setRectAdius(int radius_dp) {
        // Stored as dp and scaled by density in draw, the same unit the constructor produces.
        rectRadius = radius_dp;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        roundRect.set(0, 0, w, h);
        // h / 2 is integer division; for example, a height of 101 starts the lower rect at 50.
        roundRect2.set(0, h / 2, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer means the later transfer modes blend against the mask rather than
        // against whatever the window already shows.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rectRadius * density, rectRadius * density, zonePaint);

        // 让下面部分不显示圆角
        canvas.saveLayer(roundRect, maskPaint2, Canvas.ALL_SAVE_FLAG);
        // On restore this layer merges onto the rounded rect with SRC_OVER, making the lower half
        // solid white.
        canvas.drawRect(roundRect2, maskPaint2);
        canvas.restore();

        // 绘制（图片部分）
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        // The image is drawn normally into this layer, and restore composites it onto the mask
        // with maskPaint's SRC_IN.
        super.draw(canvas);
        canvas.restore();
    }

}
