/*
 * Static helpers that read bundled text into strings, convert between dp, sp and pixels from the
 * display metrics, and look up drawable ids by name. getFromRaw reads a raw resource by id.
 * getFromAssets picks an assets subfolder from a fixed edition code and falls back to the
 * "default" folder.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.sylefen.saas_reconfiguration.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class CommonUtils {

	/**
	 * 默认使用raw，可以替换成assets
	 * 
	 * @param context
	 * @param dialog_id
	 * @return 文件内容，读取出错时为null
	 */
	public static String getFromRaw(Context context, int dialog_id) {
		String result = "";
		InputStreamReader inputReader = null;
		try {
			inputReader = new InputStreamReader(context.getResources().openRawResource(dialog_id));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";

			// readLine strips line terminators, so a multi-line resource comes back as one joined
			// string.
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			result = Result;
		} catch (IOException e) {
			e.printStackTrace();
			// On a read error the partial text is dropped and null is returned, unlike
			// getFromAssets, which returns what it had read.
			result = null;
		} finally {
			try {
				inputReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取assets中的资源文件
	 * 
	 * @param context
	 * @param fileName
	 *            eg:"文件名"
	 * @return 文件 edition + "/" + fileName + ".cfg" 的内容
	 */
	public static String getFromAssets(Context context, String fileName) {
		AssetManager assetManager = context.getAssets();
		// The edition code is fixed at "2", so the switch below always picks "jlh/".
		String edition = "2";// 设备版本(标识)
		// 判断版本信息
		// 对2,1,14,13,4,8进行判断
		switch (Integer.parseInt(edition)) {
			case 2: {
				edition = "jlh" + "/";
				break;
			}
			case 1: {
				edition = "xsb" + "/";
				break;
			}
			case 14: {
				edition = "wdt" + "/";
				break;
			}
			case 13: {
				edition = "zd" + "/";
				break;
			}
			case 4: {
				edition = "zct" + "/";
				break;
			}
			case 8: {
				edition = "ggsj" + "/";
				break;
			}
			default: {
				edition = "default" + "/";
				break;
			}
		}

		StringBuilder sb = new StringBuilder();
		InputStream is = null;
		try {
			// If the edition folder lacks the file, the same name is tried under "default/"; if
			// that also fails, the outer catch logs it and an empty string is returned.
			try {
				is = assetManager.open(edition + fileName + ".cfg");
			}
			catch (FileNotFoundException e) {
				is = assetManager.open("default" + "/" + fileName + ".cfg");
			}
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			char[] buff = new char[1024];

			int len = 0;
			// Only the len chars filled by each read are appended, so a short final read adds no
			// stale characters.
			while ((len = isr.read(buff)) != -1) {
				sb.append(new String(buff, 0, len));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is pixels per dp: at 480 dpi that is 3, so 10 dp gives 30 px,
		// unrounded.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	// 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}


	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dp(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values: 100 px at density 3 is 33.33,
		// plus 0.5 is 33.83, cast to 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		// scaledDensity includes the user's font size setting, so sp conversions follow it while
		// dp ones do not.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}


	/**
	 * 利用反射，根据图片名称，获取对应的 图片资源Id 例如： 图片名字叫做 biaozhun 及 APP中的 drawable 下 那个
	 * biaozhun.png 或者 biaozhun.jpg 或者 biaozhun.gif 总之去掉后缀，就叫 biaozhun 那么这样调用：
	 * getResourceByReflect("biaozhun");
	 * 
	 */
	public static int getResourceByReflect(String imageName) {
		Class drawable = R.drawable.class;
		Field field;
		int resourceId;
		try {
			field = drawable.getField(imageName);
			// The field is static, so the argument to getInt is ignored.
			resourceId = field.getInt(field.getName());
		} catch (Exception e) {
			// Any lookup failure, such as no drawable by that name, yields the ability_nothing
			// placeholder instead of throwing.
			resourceId = R.drawable.ability_nothing;
		}
		return resourceId;
	}


}
