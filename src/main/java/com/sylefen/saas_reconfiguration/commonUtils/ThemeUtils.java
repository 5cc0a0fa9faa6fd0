/*
 * Keeps theme settings in static caches backed by SPUtils preferences. The theme color, the
 * decoded background drawable and the tab ColorStateList are each built once and then reused.
 * Setting the color updates its cache and preference but does not rebuild the tab list. The
 * two-argument getTabThemeColor resets that list. The custom background counts only when its
 * preference flag is set and BitmapUtils finds the image file.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sylefen.saas_reconfiguration.R;

import java.util.Map;

/**
 * 个性化界面修改工具类
 *
 */
public class ThemeUtils {
    /**
     * Keys and file name used for the stored background image and its flag.
     */
    public final static String imgUrl = "themebackgroundUrl";
    public final static String imgName = "themebackground.png";
    public final static String mTypeImgName = "mTypeImgName";
    /**
     * 选中的颜色
     */
    private static int mThemeColor = 0;
    /**
     * Decoded once by getThemeBackground and dropped by clearDrawable.
     */
    private static Drawable mDrawable = null;
    private static ColorStateList mColorStateList = null;
    /**
     * Read from system resources when the class loads and replaced by the two-argument
     * getTabThemeColor.
     */
    private static int mGray = Resources.getSystem().getColor(android.R.color.darker_gray);
    /**
     * 图片尺寸
     */
    public static final String BACKGROUND_SIZE = "1280*720";

    private ThemeUtils() {

    }

    /**
     * 检查是否有自定义
     *
     * @param mContxt
     * @return
     */
    public static boolean checkIsHaveThemeBackground(Context mContxt) {
        // Both the preference flag and the stored file are required.
        return SPUtils.getBoolean(mTypeImgName, false) && BitmapUtils.isExistImg(imgName);
    }

    /**
     * 清楚缓存的背景图
     */
    public static void clearDrawable(Context mContext) {
        SPUtils.setValue(mTypeImgName, false);
        // Clears the flag and the cached drawable so the next getThemeBackground decodes again;
        // the file itself is left in place.
        mDrawable = null;
    }

    /**
     * 获取存储的背景图
     *
     * @param mContext
     * @return
     */
    public static Drawable getThemeBackground(Context mContext) {
        if (mDrawable == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(BitmapUtils
                    .getFile2Bitmap(imgName));
            mDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        }
        return mDrawable;
    }

    public static String checkThemeBackgroundSize(Map<String, String> mMap) {
        // Returns the map's value for a fixed key, or null when the key is absent.
        return mMap.get("86*720");
    }

    /**
     * 存储主题色到本地
     *
     * @param context
     * @param color
     * @return
     */
    public static int setThemeColor(Context context, int color) {
        SPUtils.setValue("themeColor", color);
        // The cached tab ColorStateList keeps its old color until the two-argument
        // getTabThemeColor clears it.
        mThemeColor = color;
        return mThemeColor;
    }

    /**
     * 取出本地的主题色
     *
     * @param context
     * @return
     */
    public static int getThemeColor(Context context) {
        // 0 means nothing is cached, so a stored color of 0 always falls through to the preference
        // read.
        if (mThemeColor != 0) {
            return mThemeColor;
        }
        // Defaults to THEME_BLUE when no color is stored; this result is not cached.
        int mColor = SPUtils.getInt("themeColor",
                context.getResources().getColor(R.color.THEME_BLUE));
        return mColor;
    }

    /**
     * 未选中时的颜色
     *
     * @return
     */
    private static int unSelectThemeGray() {
        return mGray;
    }

    /**
     * 获取TAB字体变色ColorStateList
     *
     * @param context
     * @return
     */
    public static ColorStateList getTabThemeColor(Context context) {
        if (mColorStateList != null) {
            return mColorStateList;
        } else {
            // States are matched in order, so selected views get the theme color and all others
            // get the gray.
            int[][] state = {{android.R.attr.state_selected}, {-android.R.attr.state_selected}};
            int[] color = {getThemeColor(context), unSelectThemeGray()};
            mColorStateList = new ColorStateList(state, color);
            return mColorStateList;
        }
    }

    /**
     * 获取TAB字体变色ColorStateList 当没主题色时 使用noSelectColor作为默认颜色
     *
     * @param context
     * @return
     */
    public static ColorStateList getTabThemeColor(Context context, int noSelectColor) {
        mGray = noSelectColor;
        // Cleared so the list is rebuilt with the new unselected color and the current theme
        // color.
        mColorStateList = null;
        return getTabThemeColor(context);
    }
}
