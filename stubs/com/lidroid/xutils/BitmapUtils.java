// Stand-in for xUtils 2's BitmapUtils: loads an image (HTTP, disk-cached, or a local file) on a background thread into an ImageView or a view's background.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "xutils-bitmap");
		t.setDaemon(true);
		return t;
	});
	private final Context context;
	private final File diskCacheDir;
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/** The uri each view shows last, so a late result for an earlier uri is dropped. */
	private final Map<View, String> current = new WeakHashMap<>();
	private BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context.getApplicationContext();
		this.diskCacheDir = new File(diskCachePath);
	}

	public BitmapUtils configDefaultDisplayConfig(BitmapDisplayConfig displayConfig) {
		defaultConfig = displayConfig;
		return this;
	}

	/**
	 * The callBack argument is never used in this stub, whereas xUtils reports the load's start,
	 * completion and failure to it.
	 */
	public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
		final BitmapDisplayConfig config = defaultConfig;
		current.put(container, uri);
		if (TextUtils.isEmpty(uri)) {
			show(container, config.getLoadFailedDrawable());
			return;
		}
		final String key = uri + (config.isShowOriginal() ? "#original" : "");
		Bitmap cached = memory.get(key);
		if (cached != null) {
			show(container, new BitmapDrawable(context.getResources(), cached));
			return;
		}
		show(container, config.getLoadingDrawable());
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = decode(fetch(uri), config.isShowOriginal());
			} catch (Exception e) {
				android.util.Log.w("BitmapUtils", "load failed: " + uri, e);
			}
			final Bitmap result = bitmap;
			if (result != null)
				memory.put(key, result);
			main.post(() -> {
				if (uri.equals(current.get(container)))
					show(container, result != null ? new BitmapDrawable(context.getResources(), result) : config.getLoadFailedDrawable());
			});
		});
	}

	public void clearCache(String uri) {
		memory.remove(uri);
		memory.remove(uri + "#original");
		cacheFile(uri).delete();
	}

	private static void show(View container, Drawable drawable) {
		if (drawable == null)
			return;
		if (container instanceof ImageView)
			((ImageView) container).setImageDrawable(drawable);
		else
			container.setBackground(drawable);
	}

	private File cacheFile(String uri) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
			return new File(diskCacheDir, String.format("%032x", new BigInteger(1, md5)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The local file holding the image: the path itself, or the disk-cache copy of a URL. */
	private File fetch(String uri) throws Exception {
		if (!uri.startsWith("http://") && !uri.startsWith("https://"))
			return new File(uri.startsWith("file://") ? uri.substring(7) : uri);
		File file = cacheFile(uri);
		if (file.isFile() && file.length() > 0)
			return file;
		diskCacheDir.mkdirs();
		File tmp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; )
				out.write(buf, 0, n);
		} finally {
			conn.disconnect();
		}
		tmp.renameTo(file);
		return file;
	}

	/** Decodes the file, scaled down to about the screen size unless the original is asked for. */
	private Bitmap decode(File file, boolean original) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (!original) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), opts);
			int max = Math.max(context.getResources().getDisplayMetrics().widthPixels,
					context.getResources().getDisplayMetrics().heightPixels);
			int size = Math.max(opts.outWidth, opts.outHeight);
			opts.inSampleSize = 1;
			while (max > 0 && size / (opts.inSampleSize * 2) >= max)
				opts.inSampleSize *= 2;
			opts.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}
}
