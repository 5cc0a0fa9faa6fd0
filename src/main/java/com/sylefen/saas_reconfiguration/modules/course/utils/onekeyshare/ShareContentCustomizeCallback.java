/*
 * Single-method callback receiving the ShareSDK platform and its share parameters, so one
 * implementation can vary the content per platform.
 */
package com.sylefen.saas_reconfiguration.modules.course.utils.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	/**
	 * 当分享内容根据平台有区别时调用，调用该接口后，会传入相关参数，可根据条件编写响应逻辑
	 * 
	 * @param platform
	 *            执行分享的平台
	 * @param paramsToShare
	 *            平台当前分享内容
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
