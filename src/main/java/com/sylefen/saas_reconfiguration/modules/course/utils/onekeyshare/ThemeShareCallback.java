package com.sylefen.saas_reconfiguration.modules.course.utils.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 通过点击触发分享时的回调监听，用传入的参数作为分享内容进行分享
 */
public interface ThemeShareCallback {

	/**
	 * 参数说明：<br/>
	 * 每个平台对应的分享内容相关参数都存放在一个HashMap<String,Object>中， 所有平台的参数信息存放在一个总HashMap<Platform,HashMap<String,
	 * Object>>中。
	 * 
	 * @param sharedHashMap
	 *            作为分享时的内容参数来源
	 */
	void doShare(HashMap<Platform, HashMap<String, Object>> sharedHashMap);
}
