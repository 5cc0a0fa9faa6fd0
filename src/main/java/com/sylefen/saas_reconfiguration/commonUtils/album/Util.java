/*
 * Queries MediaStore for external images newest first and groups their paths by parent folder
 * name. It also decodes downscaled thumbnails on an AsyncTask and hands them to ImgCallBack on the
 * main thread.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本地图片：按文件夹列出相册，异步加载缩略图
 */
public class Util {
	/**
	 * Minimum edge kept by decodeThumb: sampling stops before either side would drop below it.
	 */
	private static final int THUMB_SIZE = 200;
	private Context context;

	public Util(Context context) {
		this.context = context;
	}

	/**
	 * 按所在文件夹分组的本地图片，无图片时返回空列表
	 */
	public List<FileTraversal> LocalImgFileList() {
		// Insertion order keeps albums ordered by their newest image, since rows arrive sorted by
		// modification time descending.
		LinkedHashMap<String, FileTraversal> folders = new LinkedHashMap<String, FileTraversal>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				File parent = new File(path).getParentFile();
				// Albums are keyed by folder name alone, so folders with the same name in
				// different places share one entry.
				String name = parent == null ? "" : parent.getName();
				FileTraversal ft = folders.get(name);
				if (ft == null) {
					ft = new FileTraversal();
					ft.filename = name;
					folders.put(name, ft);
				}
				ft.filecontent.add(path);
			}
		} catch (Exception e) {
			// A query failure is logged, and whatever was collected so far is still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<FileTraversal>(folders.values());
	}

	/**
	 * 异步解码缩略图，完成后回调
	 */
	public void imgExcute(final ImageView imageView, final ImgCallBack callBack, final String path) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return decodeThumb(path);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed decode skips the callback and leaves the ImageView unchanged.
				if (bitmap != null) {
					callBack.resultImgCall(imageView, bitmap);
				}
			}
		}.execute();
	}

	static Bitmap decodeThumb(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This first pass reads only the width and height, without allocating pixels.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while both halved sides stay at least 200, so a 1600x1200 image gets
		// sample 4 and decodes to 400x300.
		while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
