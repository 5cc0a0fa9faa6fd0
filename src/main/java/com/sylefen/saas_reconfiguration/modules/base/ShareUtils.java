package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.course.utils.onekeyshare.OnekeyShare;

import java.io.File;

/**
 * 分享相关工具类
 */
public class ShareUtils {

    /**
     * Every share writes this same temp file, so a later share overwrites the image of an earlier
     * one.
     */
    public static final String SHARE_IMG_NAME = "share_image.png";

    /**
     * 分享功能
     *
     * @param context
     * @param title    分享标题
     * @param content  内容
     * @param imageUrl 图片地址
     * @param shareUrl 分享路径
     */
    public static void showShare(final Context context, String title, String content, String imageUrl, final String shareUrl) {

        // Initialised on every call, before the share panel is built.
        ShareSDK.initSDK(context);
        final OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        if (title != null && !title.equals("")) {
            // A null or empty title leaves the title unset.
            oks.setTitle(title);
        }

        // text是分享文本，为空时设为空串
        if (content != null) {
            oks.setText(content);
        } else {
            // A null content is replaced with "" so the text is never null.
            oks.setText("");
        }

        // 将分享缩略图保存到本地，保存成功后再打开分享
        ImageUtils.saveImage(imageUrl, FileUtils.getTempDirectory() + File.separator + SHARE_IMG_NAME, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // imagePath是图片的本地路径，已在上面保存，这里直接设置地址
                oks.setImagePath(FileUtils.getTempDirectory() + File.separator + SHARE_IMG_NAME);
                oks.setUrl(shareUrl);
                // On success the panel opens with the saved image.
                oks.show(context);
            }

            // If saving the image fails, the share panel still opens, without an image.
            @Override
            public void onFailure(HttpException e, String s) {
                oks.setUrl(shareUrl);
                oks.show(context);
            }
        });

    }
}
