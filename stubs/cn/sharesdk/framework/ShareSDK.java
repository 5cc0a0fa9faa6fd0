// Stand-in for ShareSDK's ShareSDK: hands out the stand-in platforms; nothing is registered or sent.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static final String[] NAMES = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	public static Platform[] getPlatformList() {
		Platform[] list = new Platform[NAMES.length];
		for (int i = 0; i < NAMES.length; i++)
			list[i] = new Platform(NAMES[i]);
		return list;
	}
}
