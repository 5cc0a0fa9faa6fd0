// Stand-in for ShareSDK's Platform: share() reports, without any network, onComplete (with the shared values) or onCancel when there is nothing to share.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		final HashMap<String, Object> res = params.toMap();
		final boolean empty = params.getText() == null && params.getUrl() == null
				&& params.getImagePath() == null && params.getImageUrl() == null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener == null)
				return;
			if (empty)
				listener.onCancel(this, ACTION_SHARE);
			else
				listener.onComplete(this, ACTION_SHARE, res);
		});
	}

	/** What to share, kept by the keys ShareSDK uses. */
	public static class ShareParams {
		private final HashMap<String, Object> map;

		public ShareParams() {
			this(new HashMap<String, Object>());
		}

		public ShareParams(HashMap<String, Object> map) {
			this.map = new HashMap<>(map);
		}

		public HashMap<String, Object> toMap() {
			return new HashMap<>(map);
		}

		private String get(String key) {
			Object v = map.get(key);
			return v == null || "".equals(v) ? null : String.valueOf(v);
		}

		public String getTitle() {
			return get("title");
		}

		public void setTitle(String title) {
			map.put("title", title);
		}

		public String getText() {
			return get("text");
		}

		public void setText(String text) {
			map.put("text", text);
		}

		public String getImagePath() {
			return get("imagePath");
		}

		public void setImagePath(String imagePath) {
			map.put("imagePath", imagePath);
		}

		public String getImageUrl() {
			return get("imageUrl");
		}

		public void setImageUrl(String imageUrl) {
			map.put("imageUrl", imageUrl);
		}

		public String getUrl() {
			return get("url");
		}

		public void setUrl(String url) {
			map.put("url", url);
		}

		public void setTitleUrl(String titleUrl) {
			map.put("titleUrl", titleUrl);
		}
	}
}
