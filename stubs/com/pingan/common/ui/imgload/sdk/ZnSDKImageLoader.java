// Stands in for the pingan image loader: fetches nothing, shows the default image.
package com.pingan.common.ui.imgload.sdk;

import android.widget.ImageView;

public class ZnSDKImageLoader {

	private static final ZnSDKImageLoader INSTANCE = new ZnSDKImageLoader();

	public static ZnSDKImageLoader getInstance() {
		return INSTANCE;
	}

	public void loadRoundImg(ImageView view, LoaderOptions options) {
		if (options.defResId != 0) {
			view.setImageResource(options.defResId);
		}
	}
}
