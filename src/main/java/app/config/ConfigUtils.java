/*
 * Reads tuning values from ConfigStore with hard-coded defaults, maps the screen's height-to-width
 * ratio to the size key AppConfigLoader uses to pick images, and tells app variants apart by
 * package name.
 */
package app.config;

import android.content.Context;
import android.graphics.Point;

import app.core.base.util.StringUtils;
import app.core.base.config.store.ConfigStore;

/**
 * APP配置信息工具类
 */

public class ConfigUtils {

    /**
     * parseIntArray overwrites the steps array in place, so ignoring its return value still yields
     * the parsed values.
     */
    public static int[] getRateSteps() {
        String rate = ConfigStore.getString("V4M167", "");
        int[] steps = {10, 20, 30, 40, 50};
        parseIntArray(rate, steps);
        return steps;
    }

    public static int[] getReadTimeSteps() {
        String timeDES = ConfigStore.getString("V4M139", "");
        int[] steps = {3, 5, 10, 15, 20};
        parseIntArray(timeDES, steps);
        return steps;
    }

    /**
     * Defaults to 10 when the key is absent.
     */
    public static int getRetryLimit() {
        return ConfigStore.getInt("V4M136", 10);
    }

    /**
     * The ratio is computed in float and then widened to double. For example, 1080x2340 gives
     * about 2.167, which selects "2436*1125"; 1080x1920 gives about 1.778, which selects
     * "1920*1080".
     */
    public static String getScreenSizeKey(Context context) {
        Point screenSize = StringUtils.getScreenSize(context);
        // 按屏幕高宽比选择图片尺寸
        double screenRatio = screenSize.y * 1.0f / screenSize.x;
        if (screenRatio >= 2.111111111111111) {
            return "2436*1125";
        } else if (screenRatio >= 1.9444444444444444) {
            return "2160*1080";
        } else if (screenRatio >= 1.6666666666666667) {
            return "1920*1080";
        } else {
            return "960*640";
        }
    }

    public static int[] getReadRateSteps() {
        String rate = ConfigStore.getString("V4M137", "");
        int[] steps = {1, 3, 5, 7, 10};
        return parseIntArray(rate, steps);
    }

    public static boolean isZljyApp(Context context) {
        return StringUtils.isEqual(context.getPackageName(), "com.sylefen.manager_zljyscho");
    }

    public static boolean isDxtApp(Context context) {
        return StringUtils.isEqual(context.getPackageName(), "com.sylefen.manager_dxt");
    }

    /**
     * Either of two package names counts as this variant.
     */
    public static boolean isSaasApp(Context context) {
        return StringUtils.isEqual(context.getPackageName(), "com.sylefen.manager") ||
                StringUtils.isEqual(context.getPackageName(), "com.sylefen.saas_reconfiguration");
    }

    public static boolean isGqbtApp(Context context) {
        return StringUtils.isEqual(context.getPackageName(), "com.sylefen.manager_gqbt");
    }

    /**
     * Overwrites fallback position by position, taking the default as the second argument for each
     * entry. Extra entries are ignored, and missing ones keep their default. Split with -1 keeps
     * empty fields, so "5,,8" passes "" for slot 1 against default 20. The array passed in is
     * changed.
     */
    public static int[] parseIntArray(String csv, int[] fallback) {
        if (StringUtils.isEmpty(csv)) {
            return fallback;
        }
        try {
            String[] split = csv.split(",", -1);
            for (int i = 0; i < split.length && i < fallback.length; i++) {
                fallback[i] = StringUtils.parseInt(split[i], fallback[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallback;
    }
}
