/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import java.security.MessageDigest;

/**
 * MD5（32位小写十六进制）
 */
public class MD5Util {

	public static String getMD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff prints byte -1 as ff, and %02x pads 10 to 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure yields an empty string, including a null input.
			return "";
		}
	}
}
