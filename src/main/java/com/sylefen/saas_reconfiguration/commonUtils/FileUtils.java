/*
 * Builds and manages the app's folders under "/Scho", rooted on external storage when mounted and
 * otherwise on the cache directory recorded by the constructor. Static getters compose paths from
 * getBaseStorageDirectory and mostly create folders on demand; instance methods add bitmap
 * caching, Java-serialized object files, existence and size checks and deletion. mDataRootPath is
 * static and set only in the constructor, so a FileUtils must be constructed before the unmounted
 * branch yields a real path.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;

public class FileUtils {

	/**
	 * 文件夹名称
	 */
	public static final String CACHE = "/cache";
	public static final String KJCACHE = "/KJCache";
	public static final String COMPRESSED_URL = "/CompressedUrl";
	public static final String DOWNLOAD = "/Download";//下载
	public static final String CONFIG = "/config";//设置文件缓存
	public static final String DECRYPT_CACHE = "/decryptCache";
	public static final String DOWNLOAD_DECRYPTION = "/offline";
	public static final String TEMP = "/temp";//零时文件夹，用来存放拍摄的图片、视频等零时文件
	
	/**
	 * 内部存储基路径             /Scho
	 */
	private static final String mAppRootPath = "/Scho";
	
	/**
	 * 图片缓存文件夹名称          /ImageCache
	 */
    private final static String IMAGE_FOLDER_NAME = "/ImageCache";

	/**
	 * sd卡上面的文件夹
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory()+ "/formats/";
	
    /**
     * 缓存根目录路径   /mnt/sdcard
     */
	private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * 数据路径 /data/data/com.xxx.xxx/cache
	 */
	private static String mDataRootPath = null;
	
	/**
	 * Writes the shared static field, so every instance and static caller sees the cache dir from
	 * the latest construction.
	 */
	public  FileUtils(Context context){
		mDataRootPath = context.getCacheDir().getPath();
	}
	
	/**
	 * 获取sdcard基本路径   /mnt/sdcard/Scho || /data/data/com.xxx.xxx/cache/Scho     
	 */
	public static String getBaseStorageDirectory() {
		// Checked on every call, so the root follows the current mount state; mounted with root
		// /mnt/sdcard gives /mnt/sdcard/Scho.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return mSdRootPath + mAppRootPath;
		} else {
			return mDataRootPath + mAppRootPath;
		}
	}
	/**
	   * @return        mnt/sdcard/Scho/CompressedUrl
	   */
	public static String getCompressedUrlDirectory() {
		// Unlike the getters below, this does not create the folder.
		return getBaseStorageDirectory() + COMPRESSED_URL;
	}


	/**
	   * @return        mnt/sdcard/Scho/KJCache 没有则创建
	   */
	public static String getKjCacheDirectory() {
		File file = new File(getBaseStorageDirectory() + KJCACHE);
		if (!file.exists()){
			file.mkdirs();
		}
		return getBaseStorageDirectory() + KJCACHE;
	}

	/**
	 * 获取sdcard基本路径  mnt/sdcard/Scho/cache 没有则创建
	 */
	public static String getCacheDirectory() {
		File file = new File(getBaseStorageDirectory() + CACHE);
		if (!file.exists()) {
			file.mkdirs();
		}
		return getBaseStorageDirectory() + CACHE;
	}
	/**
	 * 获取download基本路径  mnt/sdcard/Scho/Download 没有则创建
	 */
	public static String getDownloadDDirectory() {
		File file = new File(getBaseStorageDirectory() + DOWNLOAD);
		if (!file.exists()) {
			file.mkdirs();
		}
		return getBaseStorageDirectory() + DOWNLOAD;
	}
	
	/**
	 * 获取temp基本路径  mnt/sdcard/Scho/temp 没有则创建
	 */
	public static String getTempDirectory() {
		File file = new File(getBaseStorageDirectory() + TEMP);
		if (!file.exists()) {
			file.mkdirs();
		}
		return getBaseStorageDirectory() + TEMP;
	}
	/**
	 * 获取config基路径 mnt/sdcard/Scho/config 没有则创建
	 */
	public static String getConfigDirectory() {
		File file = new File(getBaseStorageDirectory() + CONFIG);
		if (!file.exists()) {
			file.mkdirs();
		}
		return getBaseStorageDirectory() + CONFIG;
	}
    /**
     * 获取图片缓存路径 mnt/sdcard/Scho/ImageCache 没有则创建
     */
    public static String getImageStorageDirectory() {
        // If the path exists as a plain file, it is deleted and replaced by a directory so saves
        // can write inside it.
        File file = new File(getBaseStorageDirectory() + IMAGE_FOLDER_NAME);
        if (!file.exists()){
        	file.mkdirs();
        } else if(!file.isDirectory()){
        	file.delete();
        	file.mkdirs();
        }
        return getBaseStorageDirectory() + IMAGE_FOLDER_NAME;
    }
	
    /**
     * 保存图片
     */
	public void savaBitmap(String fileName, Bitmap bitmap) throws IOException {
		// A null bitmap returns without creating any file.
		if (bitmap == null) {
			return;
		}
		String path = getImageStorageDirectory();
		Log.d("cache path", path);
	
		File folderFile = new File(path);
		if(folderFile != null && !folderFile.exists()){
			folderFile.mkdirs();
		}
	
		File file = new File(path+File.separator+fileName);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		// JPEG at quality 100; an existing file of the same name is overwritten.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();
	}

	/**
	 * 获取已下载的图片
	 * 
	 * @param fileName
	 *            eg: "2349.jpg"
	 * @return Bitmap 如果null，则文件不存在
	 */
	public Bitmap getBitmap(String fileName) {
		String path = getImageStorageDirectory() + File.separator + fileName;
		Log.d("local path", path);
		
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inTempStorage = new byte[12 * 1024];
		bfOptions.inJustDecodeBounds = false;
		// Decodes at half width and half height, so a 1000x800 image returns as 500x400.
		bfOptions.inSampleSize = 2;
		
		File file = new File(getImageStorageDirectory() + File.separator + fileName);
		
		Bitmap bmp = null;
		// Returns null when the file is missing or decoding fails; the exception is only logged.
		if(file.exists()) {
			FileInputStream fs;
			try {
				fs = new FileInputStream(file);
 			if (fs != null) {
				bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
			}
 			fs.close();
 			fs = null;
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
		} 
		return bmp;
	}

	/**
	 * fileName 包含后缀名
	 * @return 是否存在
	 */
	public boolean isFileExists(String filePath, String fileName) {
		File file = new File(getBaseStorageDirectory() + filePath + File.separator + fileName);
		return file.exists();
	}
	
	
	/**
	 * fileName 包含后缀名
	 * @return 文件是否存在
	 */
	public static boolean isFileExists(String fullFilePath) {
		File file = new File(fullFilePath);
		return file.exists();
	}
	

	/**
	 * @return 文件大小
	 */
	public long getFileSize(String filePath, String fileName) {
		File file = new File(getBaseStorageDirectory() + filePath + File.separator + fileName);
		return file.length();
	}
	
	/**
	 * 递归删除指定路径的文件夹
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			File files[] = file.listFiles();
			// listFiles is null for a plain file, so passing a file deletes nothing.
			if (files == null) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteFile(files[i]);
				} else {
					files[i].delete();
				}
			}
			// The folder is removed only if every child was deleted; otherwise it stays with what
			// remains.
			if (file.listFiles().length == 0) {
				file.delete();
			}
		}
	}
	
	/**
	 * 递归删除指定路径的文件夹下的所有文件(不包括当前文件夹)
	 */
	public static void deleteAllFile(File file) {
		// Files are deleted; a folder is removed only if already empty when visited, so a folder
		// that held files stays as an empty folder, and an empty top folder is itself deleted.
		if (file != null && file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else {
				File[] files = file.listFiles();
				if (files != null) {
					if (files.length == 0) {
						file.delete();
					}else {
						for (int i = 0; i < files.length; i++) {
							deleteAllFile(files[i]);
						}
					}
				}
			}
		}
	}
	

	/**
	 * 删除指定文件
	 */
	public boolean deleteFile(String filePath, String fileName) {
		File file = new File(getBaseStorageDirectory() + filePath + File.separator + fileName);
		// A missing file counts as deleted and returns true.
		if (isFileExists(filePath, fileName)) {
			return file.delete();
		}
		return true;
	}

	/**
     * 删除指定文件
     */
    public static boolean deleteFile(String fullFilePath) {
        File file = new File(fullFilePath);
        if (isFileExists(fullFilePath)) {
            return file.delete();
        }
        return true;
    }
	/**
	 * 创建指定路径文件
	 */
	public File createFile(String filePath, String fileName) throws IOException {
		File file = new File(getBaseStorageDirectory() + filePath + File.separator + fileName);
		if (!file.exists()) {
			// Parent folders are created first so createNewFile does not fail on a missing path.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		return file;
	}

	/**
	 * 获取指定文件内容
	 */
	public Object getObject(String filePath, String fileName)
			throws IOException, ClassNotFoundException {
		Object obj = null;
		// createFile leaves an empty file when none existed; an empty file yields null instead of
		// a deserialization error.
		File temp = createFile(filePath, fileName);
		if (temp.length() > 0) {
			FileInputStream fin = new FileInputStream(temp);
			try {
				ObjectInputStream oin = new ObjectInputStream(fin);
				obj = oin.readObject();
			} finally {
				fin.close();
			}
		}
		return obj;
	}

	/**
	 * 保存数据到指定路径的文件夹
	 */
	public void saveObject(String filePath, String fileName, Object obj) throws IOException {
		// Overwrites earlier content; obj and everything it references must be Serializable, or
		// writeObject throws.
		File file = createFile(filePath, fileName);
		FileOutputStream fout = new FileOutputStream(file);
		try {
			ObjectOutputStream oout = new ObjectOutputStream(fout);
			oout.writeObject(obj);
			oout.flush();
			oout.close();
		} finally {
			fout.close();
		}
	}
	
	// 取得文件夹大小
	public long getFolderSize(File file) {
		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}
	
	public long getImageCacheSize() {
		long size = 0;
		File file = new File(getImageStorageDirectory());
		// getImageStorageDirectory creates its folder, so only the CompressedUrl folder can be
		// absent here.
		File file2 = new File(getCompressedUrlDirectory());
		if(file.exists()) {
			size = size + getFolderSize(file);
		}
		if(file2.exists()) {
			size = size + getFolderSize(file2);
		}
		
		return size;
	}
	
	public static String formatSize(long size, String pattern) {
		String fileSizeString = "";
		String wrongSize = "0B";
		if (pattern == null || pattern.length() == 0) {
			pattern = "##0.00";
		}
		DecimalFormat df = new DecimalFormat(pattern);
		// Negative sizes give "0B"; 1 TiB and up gives ">1TB" unformatted.
		if (size < 0) {
			return wrongSize;
		}
		// With the default pattern, 1536 gives 1.50KB; the MB and GB tiers divide as integers
		// first, so 1572864 becomes 1536 then 1.50MB.
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((float) size / 1024) + "KB";
		} else if (size < 1073741824) {
			fileSizeString = df.format((float) (size / 1024) / 1024) + "MB";
		} else if (size < 1099511627776L) {
			fileSizeString = df.format((float) (size / 1024 / 1024) / 1024) + "GB";
		} else {
			fileSizeString = ">1TB";
		}
		return fileSizeString;
	}

	public static String formatSize(long size) {
		return formatSize(size, null);
	}

	public static void deleteDir() {
		File dir = new File(SDPATH);
		// Returns early when SDPATH is missing or not a listable folder.
		if (dir == null || !dir.exists() || !dir.isDirectory() || dir.listFiles() == null){
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isFile()){
				file.delete(); // 删除所有文件
			} else if (file.isDirectory()){
				deleteFile(file); // 递规的方式删除文件夹
			}
		}
		// Succeeds only if all children were removed; deleteFile keeps a subfolder that still has
		// content.
		dir.delete(); // 删除目录本身
	}
	
	public static String getDataRootPath() {
		return mDataRootPath;		
	}
}
