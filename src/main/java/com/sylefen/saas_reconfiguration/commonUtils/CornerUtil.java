/*
 * Recolours a button's rounded background in place with a fixed grey, the theme colour or a colour
 * resource. Each overload needs the background to be a GradientDrawable, or the cast throws.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

public class CornerUtil {

    /**
     * 根据颜色值设置弧形button的颜色
     * @param bt
     */
    public static void setButtonColor(Button bt) {
        // mutate() gives this button its own drawable state, so the new colour does not spread to
        // other views sharing that background.
        GradientDrawable drawable_selected = (GradientDrawable) (bt.getBackground().mutate());
        drawable_selected.setColor(Color.parseColor("#cbcbcb"));
    }

    /**
     * 根据主题色设置弧形button的颜色
     * @param bt
     */
    public static void setButtonColor(Button bt, Context context) {
        GradientDrawable drawable_selectedd = (GradientDrawable) (bt.getBackground().mutate());
        drawable_selectedd.setColor(ThemeUtils.getThemeColor(context));
    }

    /**
     * 根据资源文件设置弧形button的颜色
     */
    public static void setButtonColor(Button bt, int color, Context context) {
        GradientDrawable drawable_selectedd = (GradientDrawable) (bt.getBackground().mutate());
        drawable_selectedd.setColor(context.getResources().getColor(color));
    }
}
