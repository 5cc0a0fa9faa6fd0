/*
 * Loads images into views through one shared xUtils BitmapUtils, created on first use from the
 * application and the image storage directory. Each public shortcut passes its choices to the
 * eight-argument LoadImg. That method builds a new BitmapDisplayConfig, installs it as the
 * loader's default config and then starts the display. The loader and the last config are static
 * and shared by every call. saveImage works apart from the loader and downloads a file through
 * HttpUtils.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.io.File;

/**
 * @Title: ImageUtils.java
 * @Desc: 图片加载工具类
 */
public class ImageUtils {

    public static final int LOADFAIL_IMG = R.drawable.pic_load_failed;//图片加载失败时显示的默认图片
    public static final int LOADING_IMG = R.drawable.default_img;//图片加载中显示的默认图片
    /**
     * Used by LoadImgInSilence as the image shown while loading.
     */
    public static final int NONE = R.drawable.none;

    /**
     * Built lazily by getImgLoader and reused by every load and by clearCache.
     */
    private static com.lidroid.xutils.BitmapUtils imgLoader;

    private static com.lidroid.xutils.BitmapUtils getImgLoader() {

        if (imgLoader == null)
            imgLoader = new com.lidroid.xutils.BitmapUtils(SaasApplication._app,
                    FileUtils.getImageStorageDirectory());

        return imgLoader;
    }

    /**
     * Replaced by a new config on each eight-argument LoadImg call, so it only holds the most
     * recent settings.
     */
    private static BitmapDisplayConfig bitmapDisplayConfig;

    /**
     * 图片加载工具，默认图片设置为 default_img ，加载失败时设置为pic_load_failed
     */
    private ImageUtils() {

    }

    /**
     * 设置图片
     *
     * @param container
     * @param url
     */
    public static void LoadImgInSilence(View container, String url) {

        // The error resource is 0 and the error bitmap is null, so no failure image is set and a
        // failed load shows no fallback.
        LoadImg(container, url, 0, null, NONE, null, false, null);
    }

    /**
     * 设置图片
     *
     * @param container
     * @param url
     */
    public static void LoadImg(View container, String url) {

        LoadImg(container, url,
                R.drawable.pic_load_failed,
                null,
                R.drawable.default_img,
                null,
                false,
                null);
    }

    /**
     * 设置图片
     * 加载失败时设置为errorBitmap
     *
     * @param container
     * @param errorBitmap
     */

    public static void LoadImgWithErr(View container, String url, int errorBitmap) {

        LoadImg(container, url,
                errorBitmap,
                null,
                R.drawable.default_img,
                null,
                false,
                null);
    }

    /**
     * 设置图片
     *
     * @param container
     * @param errorBitmap
     */
    public static void LoadImgWithErr(View container, String url, Bitmap errorBitmap) {

        // The error resource is 0, so only the given Bitmap becomes the failure image.
        LoadImg(container, url,
                0,
                errorBitmap,
                R.drawable.default_img,
                null,
                false,
                null);
    }

    /**
     * 设置图片
     *
     * @param container
     * @param loadingBitmap 加载过程中显示的图片
     */
    public static void LoadImgWithLoading(View container, String url, int loadingBitmap) {

        LoadImg(container, url,
                R.drawable.pic_load_failed,
                null,
                loadingBitmap,
                null,
                false,
                null);
    }

    /**
     * 设置图片
     *
     * @param container
     * @param loadingBitmap 加载过程中显示的图片
     */
    public static void LoadImgWithLoading(View container, String url, Bitmap loadingBitmap) {

        // The loading resource is 0, so the given Bitmap becomes the loading image.
        LoadImg(container, url,
                R.drawable.pic_load_failed,
                null,
                0,
                loadingBitmap,
                false,
                null);
    }

    /**
     * 设置原图
     *
     * @param container
     */
    public static void LoadOriginalImg(View container, String url) {

        // The loading resource is 0 and the bitmap is null, so nothing is shown while loading, and
        // showOriginal is true.
        LoadImg(container, url,
                R.drawable.pic_load_failed,
                null,
                0,
                null,
                true,
                null);
    }

    /**
     * 设置原图获取图片回调
     *
     * @param container
     * @param callBack
     */
    public static void LoadOriginalImgWithCallBack(View container, String url, BitmapLoadCallBack callBack) {

        LoadImg(container, url,
                R.drawable.pic_load_failed,
                null,
                0,
                null,
                true,
                callBack);
    }

    /**
     * 显示头像
     *
     * @param container
     * @param avatarUrl
     */
    public static void LoadAvatar(View container, String avatarUrl) {

        // Sex 0 selects the neutral head_person image as the failure image.
        LoadAvatar(container, avatarUrl, 0);
    }

    /**
     * 显示头像
     *
     * @param container
     * @param avatarUrl
     */
    public static void LoadAvatar(View container, String avatarUrl, int sex) {

        // 0 gives head_person, 2 gives head_women, and any other value (for example 1) gives
        // head_man; only the failure image changes.
        if (sex == 0) {
            LoadImgWithErr(container, avatarUrl, R.drawable.head_person);
        } else {
            LoadImgWithErr(container, avatarUrl, sex == 2 ? R.drawable.head_women : R.drawable.head_man);
        }

    }

    /**
     * configDefaultDisplayConfig changes the shared loader's default, so the config stays in
     * effect for later displays that don't set their own.
     */
    public static void LoadImg(View container, String url, BitmapDisplayConfig config, BitmapLoadCallBack callBack) {

        getImgLoader()
                .configDefaultDisplayConfig(config)
                .display(container, url, callBack);
    }

    /**
     * A resource id of 0 or a null Bitmap means that image is not set; when both are given, the
     * Bitmap wins because it is set second.
     */
    public static void LoadImg(View container, String url, int errorBitmapRes, Bitmap errorBitmap, int loadingBitmapRes, Bitmap loadingBitmap, boolean showOriginal, BitmapLoadCallBack callBack) {

        bitmapDisplayConfig = new BitmapDisplayConfig();

        if (loadingBitmapRes != 0)
            bitmapDisplayConfig.setLoadingDrawable(SaasApplication._app.getResources().getDrawable(loadingBitmapRes));

        // Runs after the resource branch, so a non-null loadingBitmap overrides loadingBitmapRes.
        if (loadingBitmap != null)
            bitmapDisplayConfig.setLoadingDrawable(new BitmapDrawable(SaasApplication._app.getResources(), loadingBitmap));

        if (errorBitmapRes != 0)
            bitmapDisplayConfig.setLoadFailedDrawable(SaasApplication._app.getResources().getDrawable(errorBitmapRes));

        // Runs after the resource branch, so a non-null errorBitmap overrides errorBitmapRes.
        if (errorBitmap != null)
            bitmapDisplayConfig.setLoadFailedDrawable(new BitmapDrawable(SaasApplication._app.getResources(), errorBitmap));

        bitmapDisplayConfig.setShowOriginal(showOriginal);

        LoadImg(container, url, bitmapDisplayConfig, callBack);
    }

    public static void clearCache(String uri) {
        // Clears the cached entry for this uri only, through the shared loader.
        getImgLoader().clearCache(uri);
    }

    /**
     * 下载图片
     *
     * @param url             图片的url
     * @param filePath        下载到本地的路径
     * @param requestCallBack 下载回调
     */
    public static void saveImage(String url, String filePath,
                                 RequestCallBack<File> requestCallBack) {
        // A null or empty URL does nothing, and requestCallBack is never called.
        if (!TextUtils.isEmpty(url)) {
            // A new HttpUtils is created for each download.
            HttpUtils http = new HttpUtils();
            http.download(url, filePath, requestCallBack);
        }
    }
}
