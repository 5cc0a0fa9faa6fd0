/*
 * Adds username and sign query parameters to H5 game links that have a type parameter. The sign is
 * the MD5Util digest of the URL-encoded username followed by GAME_KEY.
 */
package com.sylefen.saas_reconfiguration.modules.course.utils;

import android.util.Log;

import com.sylefen.saas_reconfiguration.commonUtils.MD5Util;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 为H5游戏链接追加用户名和签名
 * 
 */
public class H5GameUtils {

	private static final String GAME_KEY = "YOUR_GAME_KEY";

	public static String checkUrl(String url) {// 检查url是否包含type字段
		// A null or empty url gives "", never null.
		if (url == null || url.equals("")) {
			return "";
		}
		if (url.contains("type")) {
			// 定义一个样式模板，此中使用正则表达式，括号中是要匹配的内容
			Pattern pattern = Pattern.compile("(&|\\?)type=");
			// 定义一个matcher用来做匹配
			Matcher matcher = pattern.matcher(url.toString());
			// 如果找到了
			if (matcher.find()) {
				// The pattern has one group, so this check passes whenever find succeeds. For
				// example, "g?x=1&type=2" gets "&username=…&sign=…" appended, while "g?subtype=2"
				// does not match and is returned unchanged.
				if (matcher.groupCount() > 0) {// 很可能会包含有type字段了
					StringBuilder sb = new StringBuilder(url);
					sb.append("&username=");
					sb.append(toURLEncoded(SPUtils.getString("username")));
					sb.append("&sign=");
					String sign = toURLEncoded(SPUtils.getString("username"))
							+ GAME_KEY;
					sb.append(MD5Util.getMD5(sign));
					url = sb.toString();
				}
			}
		}
		return url;
	}

	public static String toURLEncoded(String paramString) {
		if ((paramString == null) || (paramString.equals("")))
			return "";
		try {
			// The string is encoded to bytes in the platform charset, read back as UTF-8 and then
			// percent-encoded. Any exception is logged and gives "".
			String str = new String(paramString.getBytes(), "UTF-8");
			str = URLEncoder.encode(str, "UTF-8");
			return str;
		} catch (Exception localException) {
			Log.e("H5GameUtils", localException.toString());
		}
		return "";
	}

}
