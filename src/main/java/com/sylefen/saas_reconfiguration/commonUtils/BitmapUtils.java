/*
 * Resolves image names to paths under FileUtils.getConfigDirectory() and checks whether such a
 * file exists on disk.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import java.io.File;

/**
 * 配置目录（FileUtils.getConfigDirectory）中保存的图片
 */
public class BitmapUtils {

	/**
	 * 图片的完整路径
	 */
	public static String getFile2Bitmap(String imgName) {
		// imgName is appended as given, so it may include subfolders.
		return FileUtils.getConfigDirectory() + File.separator + imgName;
	}

	public static boolean isExistImg(String imgName) {
		return new File(getFile2Bitmap(imgName)).exists();
	}
}
