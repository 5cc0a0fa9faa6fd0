package com.sylefen.saas_reconfiguration.modules.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.sylefen.saas_reconfiguration.modules.usercenter.view.FileParser;

import java.io.File;

/**
 * Cover pictures: a photo (8001) or a gallery pick (8002) goes on to the system crop (8003), which
 * writes the crop file; handleResult of 8003 returns it as a bitmap.
 */
public class ImagePicker {
	public static final int TAKE_PHOTO = 8001;
	public static final int PICK_IMAGE = 8002;
	public static final int CROP_IMAGE = 8003;

	private static File dir(Activity act) {
		File dir = act.getExternalFilesDir("pictures");
		if (dir == null) dir = new File(act.getFilesDir(), "pictures");
		dir.mkdirs();
		return dir;
	}

	private static String imagePath = "";
	private static String cropPath = "";

	public static void takePhoto(Activity act) {
		File file = new File(dir(act), "photo_" + System.currentTimeMillis() + ".jpg");
		imagePath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri(act, file));
		act.startActivityForResult(intent, TAKE_PHOTO);
	}

	public static void choosePhoto(Activity act) {
		pickFromGallery(act);
	}

	public static void pickFromAlbum(Activity act) {
		pickFromGallery(act);
	}

	public static void pickFromGallery(Activity act) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		act.startActivityForResult(intent, PICK_IMAGE);
	}

	/** Starts the crop for 8001/8002 (returns null); for 8003 returns the cropped picture (null if none). */
	public static Bitmap handleResult(Activity act, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) return null;
		switch (requestCode) {
			case TAKE_PHOTO:
				crop(act, uri(act, new File(imagePath)));
				return null;
			case PICK_IMAGE:
				if (data != null && data.getData() != null) {
					imagePath = FileParser.getPath(act, data.getData());
					crop(act, data.getData());
				}
				return null;
			case CROP_IMAGE:
				return BitmapFactory.decodeFile(cropPath);
		}
		return null;
	}

	private static void crop(Activity act, Uri uri) {
		cropPath = new File(dir(act), "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 9);
		intent.putExtra("return-data", false);
		Uri out = uri(act, new File(cropPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, out));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		act.startActivityForResult(intent, CROP_IMAGE);
	}

	/** Files are handed to the camera and crop apps as content Uris (a file:// Uri throws from Android 7 on). */
	private static Uri uri(Activity act, File file) {
		return FileProvider.getUriForFile(act, "com.sylefen.manager_gqbt.fileProvider", file);
	}

	/** The photo or picked picture. */
	public static String getImagePath() {
		return imagePath;
	}

	public static String getCropImagePath() {
		return cropPath;
	}
}
