/*
 * Receives a loaded bitmap together with the ImageView it was requested for.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 回调接口
 *
 */
public interface ImgCallBack {
    public void resultImgCall(ImageView imageView, Bitmap bitmap);
}
