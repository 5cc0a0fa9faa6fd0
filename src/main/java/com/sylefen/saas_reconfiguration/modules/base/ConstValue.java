/*
 * Holds app-wide settings as statics: six ad-link codes "41" to "46", server addresses and the
 * socket port, channel and company ids, check intervals in milliseconds, and storage directories
 * under the external storage root. The non-final fields can be reassigned at run time by any
 * caller.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.os.Environment;

public class ConstValue {

	public final static String BAIBAOXIANG_GGLJ = "41";
	public final static String GONGKAIKE_GGLJ = "42";
	public final static String GUSHIHUI_GGLJ = "43";
	public final static String YUEDUHUI_GGLJ = "44";
	public final static String YINXIANGGUAN_GGLJ = "45";
	public final static String MANHUAXIU_GGLJ = "46";

	/**
	 * Never assigned here, so it reads null until other code sets it.
	 */
	public static String VERSION;
	public static String WEB_ADDRESS = "http://203.0.113.10:8080/demo/";
	public static String WEB_ADDRESS_CLASS = "http://203.0.113.10:8080/front_demo/";
	public static String CHAT_SERVER_ADDRESS = "chat.example";
	public static String WEB_ADDRESS_NEW = "http://192.168.1.116:8080/front/";
	public static int SOCKETPORT = 5469;

	// 渠道
	public static String CHANNEL_ID = "2";

	// 公司id，0表示值未被修改，不为0表示值已被修改
	public static String COMPANYID_STATIC = "0";

	public static String PACKAGE_NAME = "com.sylefen.lib";

	/**
	 * 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes.
	 */
	public static final long CHECK_TIME = 20 * 60 * 1000;

	public static final long CHECK_NEW_PRIVATE_LETTER_TIME = 60 * 1000;

	/**
	 * 10 * 60 * 1000 = 600,000 ms, which is 10 minutes.
	 */
	public static final long CHECK_NEWACTIONS_TIME = 10 * 60 * 1000;

	// APP存储根目录
	public final static String SCHO_DOWNLOAD = Environment.getExternalStorageDirectory() + "/scho/download/";
	/**
	 * Like the download path, each directory string is built once when the class loads, by
	 * appending a fixed suffix to the external storage root.
	 */
	public final static String SCHO_TEMP = Environment.getExternalStorageDirectory() + "/scho/temp/";
	public final static String SCHO_UIL_CACHE = Environment.getExternalStorageDirectory() + "/scho/uilcache/";
	public final static String SCHO_CHAT = Environment.getExternalStorageDirectory() + "/scho/chat/";
	public static final String SCHO_CRASH = Environment.getExternalStorageDirectory() + "/scho/crash/";
}
