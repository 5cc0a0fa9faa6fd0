package com.sylefen.saas_reconfiguration.modules.circle.picture;

import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;

import java.io.File;

/**
 * The pictures of a topic are compressed into FileUtils' CompressedUrl folder before upload.
 */
public class CircleFileUtils {

	/**
	 * Deletes the compressed copies once the topic has been sent (or has failed for good).
	 */
	public static void deleteDir() {
		File dir = new File(FileUtils.getCompressedUrlDirectory());
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
