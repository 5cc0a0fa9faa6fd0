/*
 * Extracts every entry of a zip file under a target folder, creating directories as needed and
 * streaming each file through one 8 KB buffer.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压zip文件
 */
public class ZipUtils {

	/**
	 * 把zipFile解压到folderPath目录下（保留其中的目录结构）
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		File folder = new File(folderPath);
		// The trailing separator stops a sibling such as /data/out2 from passing the prefix check
		// for /data/out.
		String root = folder.getCanonicalPath() + File.separator;
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(folder, entry.getName());
				// 不解压到目标目录之外
				if (!out.getCanonicalPath().startsWith(root)) {
					continue;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are created here because a file entry can come before its
				// directory entry, or have none.
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				// An existing file at the same path is overwritten.
				OutputStream os = new FileOutputStream(out);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
				} finally {
					in.close();
					os.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
