/*
 * AsyncTask that decodes the file at path in the background, downsampled toward a 200px minimum
 * edge. On success it hands the bitmap and target ImageView to ImgCallBack on the main thread.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.commonUtils.album.ImgCallBack;

/**
 * 解码一张图片的缩略图，完成后交给回调
 */
public class LoadBitampAsynK extends AsyncTask<Void, Void, Bitmap> {
	private static final int THUMB_SIZE = 200;
	private ImageView imageView;
	private ImgCallBack callBack;
	private String path;

	public LoadBitampAsynK(ImageView imageView, ImgCallBack callBack, String path) {
		this.imageView = imageView;
		this.callBack = callBack;
		this.path = path;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// A 4000x3000 photo gets sample 8 and decodes to 500x375, because halving again would
		// leave 187 on the short side.
		while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// No callback is made when decoding fails, such as for a missing file.
		if (bitmap != null) {
			callBack.resultImgCall(imageView, bitmap);
		}
	}
}
