/*
 * Starts background AES encryption or decryption of a file into a destination path, using one key
 * for both directions, so anything encrypted here decrypts here while the package name stays the
 * same.
 */
package com.sylefen.saas_reconfiguration.commonUtils.secure;

import com.sylefen.saas_reconfiguration.commonUtils.MD5Util;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;

import java.io.File;

/**
 * 离线课程文件的AES加解密（异步），密钥由应用包名生成（16字节）
 */
public class SecureUtils {

	private static String getKey() {
		// The key is the first 16 characters of MD5Util's digest string of Config.packageName; a
		// different package name gives a different key.
		return MD5Util.getMD5(Config.packageName).substring(0, 16);
	}

	public static void encryptFileAsync(File sourceFile, String destFilePath, EncryptFileAsyncTask.EncryptCallback callback) {
		new EncryptFileAsyncTask(sourceFile, destFilePath, getKey(), callback).execute();
	}

	public static void decryptFileAsync(File sourceFile, String destFilePath, DecryptFileAsyncTask.DecryCallback callback) {
		new DecryptFileAsyncTask(sourceFile, destFilePath, getKey(), callback).execute();
	}
}
