/*
 * Static helpers that derive names and keys for course downloads from the course's download URL:
 * the file name, its extension, a per-user tag and the path of the encrypted copy.
 */
package com.sylefen.saas_reconfiguration.modules.download;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

public class DownloadUtils
{
	/**
	 * 获取下载文件的名字（包含扩展名）
	 */
	public static String getFileName(CourseVo course)
	{
		String url = course.getDownloadUrl();
		if (!TextUtils.isEmpty(url))
		{
			// A URL with no slash is returned whole, and one ending in a slash gives an empty
			// name.
			return url.substring(url.lastIndexOf('/') + 1);
		}
		return null;
	}

	public static String getSuffix(CourseVo course)
	{
		return getSuffix(getFileName(course));
	}

	public static String getSuffix(String fileName)
	{
		// With no dot, lastIndexOf gives -1 and the whole name is returned. A null name from
		// getFileName throws.
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	public static String getTagFromCourse(CourseVo course)
	{
		StringBuilder sb = new StringBuilder();
		// Joining course id, URL and the stored user id with colons gives the same course a
		// different tag for each user id.
		sb.append(course.getCourseId()).append(":").append(course.getDownloadUrl()).append(":").append(SPUtils.getString("userid", ""));
		return sb.toString();
	}
	
	public static String getEncryptedFileFullPath(DownloadInfo dInfo)
	{
		return getEncryptedFileFullPath(dInfo.getStorePath());
	}
	
	/**
	 * 将文件扩展名替换为 .schosec
	 */
	public static String getEncryptedFileFullPath(String fileFullPath)
	{
		int dot = fileFullPath.lastIndexOf('.');
		// A dot counts as an extension only after the last slash. So /a.b/file becomes
		// /a.b/file.schosec, while /a/file.mp4 becomes /a/file.schosec.
		if (dot <= fileFullPath.lastIndexOf('/'))
		{
			return fileFullPath + ".schosec";
		}
		return fileFullPath.substring(0, dot) + ".schosec";
	}
}
