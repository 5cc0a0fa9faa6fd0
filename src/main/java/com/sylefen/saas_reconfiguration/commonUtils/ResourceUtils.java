/*
 * Looks up resource ids by name. getResId uses the Context that the constructor stores in static
 * fields. getResourceByReflect reads R.drawable fields through reflection and falls back to a
 * fixed drawable.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;
import android.content.res.Resources;

import com.sylefen.saas_reconfiguration.R;

import java.lang.reflect.Field;

/**
 * 获取资源文件
 *
 */
public class ResourceUtils {

    private static Context mContext;
    private static Resources mResources;

    /**
     * Each construction overwrites the shared static context, and getResId reads it, so an
     * instance must be built before getResId is called.
     */
    public ResourceUtils(Context context) {
        mContext = context;
        mResources = mContext.getResources();
    }

    public static int getResId(String resName, String resType) {
        String packageName = mContext.getApplicationInfo().packageName;
        // getIdentifier returns 0 when no resource has this name and type.
        return mResources.getIdentifier(resName, resType, packageName);
    }

    /**
     * 根据图片名称获取Drawable文件夹下图片(类似java反射)
     *
     * @param imgName 图片名称
     * @return id
     */
    public static int getResourceByReflect(String imgName) {
        Class<R.drawable> draw = R.drawable.class;
        Field field;
        // Returned unchanged when no drawable field has this name or reading it fails.
        int r_id = R.drawable.ability_nothing;
        try {
            field = draw.getField(imgName);
            // The field is static, so the argument to getInt is ignored.
            r_id = field.getInt(field.getName());
        } catch (Exception e) {

        }
        return r_id;
    }
}
