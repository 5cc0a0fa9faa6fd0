/*
 * Adapter that builds each row in code from maps keyed filename, filecount, imgpath and current: a
 * 60dp square cover followed by a "name (count)" label. Covers load asynchronously through
 * Util.imgExcute.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 相册列表：封面、名称与张数，当前相册（current为"1"）文字高亮
 */
public class picDirectoryListAdapter extends SchoBaseAdapter<HashMap<String, String>> {
	private Util util;

	public picDirectoryListAdapter(Context context) {
		super(context);
		util = new Util(context);
	}

	@Override
	public void setData(List<HashMap<String, String>> list) {
		// Keeps the caller's list itself, not a copy.
		mItemList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = ScreenUtils.dip2px(mContext, 60);
		if (convertView == null) {
			LinearLayout row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Row height is the image size plus 10dp.
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size + ScreenUtils.dip2px(mContext, 10)));
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(iv, new LinearLayout.LayoutParams(size, size));
			TextView tv = new TextView(mContext);
			// The quarter-size left padding puts 15dp between cover and text.
			tv.setPadding(size / 4, 0, 0, 0);
			row.addView(tv);
			convertView = row;
		}
		final HashMap<String, String> map = getItem(position);
		LinearLayout row = (LinearLayout) convertView;
		// Depends on the row built above: child 0 is the image, child 1 the text.
		ImageView iv = (ImageView) row.getChildAt(0);
		TextView tv = (TextView) row.getChildAt(1);
		tv.setText(map.get("filename") + " (" + map.get("filecount") + ")");
		tv.setTextColor("1".equals(map.get("current")) ? Color.parseColor("#168be1") : Color.DKGRAY);
		// Clears the recycled cover so the previous album's image does not show while the new one
		// loads.
		iv.setImageBitmap(null);
		iv.setTag(map.get("imgpath"));
		util.imgExcute(iv, new ImgCallBack() {
			@Override
			public void resultImgCall(ImageView imageView, Bitmap bitmap) {
				// A recycled row may have been rebound before decoding finished, so the tag check
				// drops a bitmap for a path the row no longer shows.
				if (imageView.getTag() != null && imageView.getTag().equals(map.get("imgpath"))) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}, map.get("imgpath"));
		return convertView;
	}
}
