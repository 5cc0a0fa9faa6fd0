/*
 * Holder filled by Util.LocalImgFileList with one folder name and its image paths, newest first.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册（文件夹）：名称和其中图片的路径
 */
public class FileTraversal {
	public String filename;
	public List<String> filecontent = new ArrayList<String>();
}
