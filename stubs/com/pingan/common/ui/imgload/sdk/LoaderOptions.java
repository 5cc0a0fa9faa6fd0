// Stands in for the pingan image loader's options: url, round corner and default image.
package com.pingan.common.ui.imgload.sdk;

public class LoaderOptions {

	public final String url;
	public final int roundDp;
	public final int defResId;

	private LoaderOptions(Builder builder) {
		url = builder.url;
		roundDp = builder.roundDp;
		defResId = builder.defResId;
	}

	public static class Builder {
		private final String url;
		private int roundDp;
		private int defResId;

		public Builder(String url) {
			this.url = url;
		}

		public Builder addRoundDp(int dp) {
			roundDp = dp;
			return this;
		}

		public Builder addDefResId(int resId) {
			defResId = resId;
			return this;
		}

		public LoaderOptions build() {
			return new LoaderOptions(this);
		}
	}
}
