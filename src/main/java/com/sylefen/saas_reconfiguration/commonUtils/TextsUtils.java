/*
 * Enlarges text in an Activity's layout by a fixed pixel step. setSizeAp stores the step in a
 * static field. change walks the view tree under the content root and adds the step to the current
 * size of each TextView, Buttons included. Screen size is read once and cached.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class TextsUtils {


    public static final int FONT_TYPE_SIZE = 5;
    /**
     * 小
     */
    public static final int FONT_TYPE_SMALL = 0;
    /**
     * 中
     */
    public static final int FONT_TYPE_MIDDLE = 1;
    /**
     * 大
     */
    public static final int FONT_TYPE_BIG = 2;
    /**
     * 最大
     */
    public static final int FONT_TYPE_BIGGEST = 3;
    /**
     * Filled on the first change call and reused after that.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Pixels added to each text size: 0 leaves sizes unchanged and a negative value shrinks text.
     */
    private static int sizeAp = 0;

    /**
     * 设置字体大小
     *
     * @param sizeap
     */
    public static void setSizeAp(int sizeap) {
        sizeAp = sizeap;
    }

    public static void clearSizeAp() {
        sizeAp = 0;
    }

    /**
     * The step is added to the current size, so each call grows text again; with 42px text and
     * sizeAp 6, one call gives 48px and a second gives 54px.
     */
    public static void change(Activity context) {

        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();

            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        // Takes the first child of the android.R.id.content frame and casts it, so the layout root
        // must be a ViewGroup.
        ViewGroup v = (ViewGroup) ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
        changeViewSize(v, screenWidth, screenHeight);
        v.invalidate();

    }

    private static void changeViewSize(ViewGroup viewGroup, int screenWidth,
                                       int screenHeight) {
        adjustFontSize(screenWidth, screenHeight);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            // Child groups are handled by recursion, so the whole subtree is covered.
            if (v instanceof ViewGroup) {
                changeViewSize((ViewGroup) v, screenWidth, screenHeight);
            } else {
                // Button extends TextView, so both branches apply the same change.
                if (v instanceof Button) {

                    float s = ((Button) v).getTextSize();
                    ((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizeAp + s));
                    v.refreshDrawableState();
                } else if (v instanceof TextView) {
                    float s = ((TextView) v).getTextSize();
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizeAp + s));
                    v.refreshDrawableState();
                }
            }
        }
    }


    public static void changeTextViewSize(View v) {
        if (v instanceof TextView) {
            float s = ((TextView) v).getTextSize();
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizeAp + s));
        }
    }

    /**
     * Uses the larger screen side, computes 5 × side / 320 and raises the result to at least 15;
     * 720×1280 gives 20, and 480×800 gives 12, which becomes 15.
     */
    public static int adjustFontSize(int screenWidth, int screenHeight) {
        if (screenWidth <= screenHeight) {
            screenWidth = screenHeight;
        }
        int rate = (int) (5f * screenWidth / 320);

        if (rate < 15)
            rate = 15;

        return rate;
    }
}
