// Stand-in for xUtils 2's HttpUtils: file downloads over HTTP on a background thread, resumed with Range when asked.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "xutils-http");
		t.setDaemon(true);
		return t;
	});

	public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
		return download(url, target, false, callback);
	}

	public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
			final RequestCallBack<File> callback) {
		final HttpHandler<File> handler = new HttpHandler<>();
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			int code = 0;
			HttpURLConnection conn = null;
			try {
				File file = new File(target);
				if (file.getParentFile() != null)
					file.getParentFile().mkdirs();
				long have = autoResume && file.isFile() ? file.length() : 0;
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (have > 0)
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				code = conn.getResponseCode();
				// 416: the file is already complete.
				if (!(have > 0 && code == 416)) {
					if (code >= 300)
						throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
					try (InputStream in = conn.getInputStream();
						 OutputStream out = new FileOutputStream(file, code == 206)) {
						byte[] buf = new byte[8192];
						// No progress is reported while reading in this stub, whereas xUtils
						// passes it to the callback's onLoading.
						for (int n; (n = in.read(buf)) != -1 && !handler.isCancelled(); )
							out.write(buf, 0, n);
					}
				}
				final ResponseInfo<File> info = new ResponseInfo<>(file);
				main.post(() -> {
					// A cancelled download gets no callback at all in this stub, whereas xUtils
					// calls the callback's onCancelled.
					if (!handler.isCancelled())
						callback.onSuccess(info);
				});
			} catch (IOException | RuntimeException e) {
				final HttpException error = new HttpException(e.getMessage(), e);
				main.post(() -> {
					if (!handler.isCancelled())
						callback.onFailure(error, error.getMessage());
				});
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		});
		return handler;
	}
}
