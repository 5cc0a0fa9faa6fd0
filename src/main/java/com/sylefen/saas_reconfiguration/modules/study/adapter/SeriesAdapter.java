/*
 * Shows topics two per row in a list: getCount returns the number of rows, and getView fills the
 * left cell of row p from topic 2p and the right cell from topic 2p+1. When the list has an odd
 * length, the right cell of the last row is hidden. Tapping either cell opens CourseThemeActivity
 * with that topic attached under the "topitem" extra.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

/**
 * 专题列表适配器
 */
public class SeriesAdapter extends SchoBaseAdapter<NewTopicalVo>
{
	private boolean mShowTopTitle = true;

	public SeriesAdapter(Context context, List<NewTopicalVo> courseInfoVoList, boolean showTopTitle)
	{
		super(context, courseInfoVoList);
		mShowTopTitle = showTopTitle;
	}

	@Override
	public int getCount()
	{
		// The row count is the item count divided by two, rounded up. For example, 5 topics give
		// 5/2 + 5%2 = 2 + 1 = 3 rows, and a null or empty list gives 0 rows.
		return (mItemList != null && !mItemList.isEmpty()) ? mItemList.size() / 2 + mItemList.size() % 2 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row view is reused as it is, so every field below must be set again on each
		// call or it keeps values from the topic it showed before.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.act_series_item, null);
		
		// Row p pairs topics 2p and 2p+1. For example, row 2 shows topics 4 and 5.
		final int index1 = position * 2;
		final NewTopicalVo item1 = getItem(index1);
		
		View left_item = ViewHolder.get(convertView, R.id.ll_left);
		ImageView iv_icon_left = (ImageView) ViewHolder.get(convertView, R.id.iv_icon_left);
		TextView tv_desc_left = (TextView) ViewHolder.get(convertView, R.id.tv_desc_left);
		TextView tv_name_left = (TextView) ViewHolder.get(convertView, R.id.tv_name_left);
		ImageView iv_avatar_left = (ImageView) ViewHolder.get(convertView, R.id.iv_avatar_left);

		View right_item = ViewHolder.get(convertView, R.id.ll_right);
		ImageView iv_icon_right = (ImageView) ViewHolder.get(convertView, R.id.iv_icon_right);
		TextView tv_desc_right = (TextView) ViewHolder.get(convertView, R.id.tv_desc_right);
		TextView tv_name_right = (TextView) ViewHolder.get(convertView, R.id.tv_name_right);
		ImageView iv_avatar_right = (ImageView) ViewHolder.get(convertView, R.id.iv_avatar_right);
		
		left_item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				jumpToSeriesDetailActivity(item1);
			}
		});
		// Clears the picture left from the recycled row's previous topic before this topic's icon
		// is requested.
		iv_icon_left.setImageResource(R.drawable.none);
		ImageUtils.LoadImg(iv_icon_left, item1.getSmallIconUrl());
		tv_desc_left.setText(item1.getTopicalName());
		tv_name_left.setText(item1.getTeacherName());
		iv_avatar_left.setImageResource(R.drawable.none);
		// With no teacher name the avatar stays blank; otherwise the teacher head image is loaded,
		// with acq_teacher shown if loading fails.
		if (TextUtils.isEmpty(item1.getTeacherName())) {
			iv_avatar_left.setImageResource(R.drawable.none);
		} else {
			ImageUtils.LoadImgWithErr(iv_avatar_left, item1.getTeacherHead(), R.drawable.acq_teacher);
		}
		

		// This is the last row of an odd-length list. For example, with 5 topics row 2 has index1
		// = 4, and 4 + 1 >= 5 hides the right cell; INVISIBLE keeps the cell's layout space.
		if (index1 + 1 >= mItemList.size())
		{
			right_item.setVisibility(View.INVISIBLE);
		}
		else
		{
			final NewTopicalVo item2 = getItem(index1 + 1);
			// The cell must be made visible again because a recycled row may have been hidden as a
			// last row.
			right_item.setVisibility(View.VISIBLE);
			right_item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					jumpToSeriesDetailActivity(item2);
				}
			});
			iv_icon_right.setImageResource(R.drawable.none);
			ImageUtils.LoadImg(iv_icon_right, item2.getSmallIconUrl());
			tv_desc_right.setText(item2.getTopicalName());
			tv_name_right.setText(item2.getTeacherName());
			iv_avatar_right.setImageResource(R.drawable.none);
			if (TextUtils.isEmpty(item2.getTeacherName())) {
				iv_avatar_right.setImageResource(R.drawable.none);
			} else {
				ImageUtils.LoadImgWithErr(iv_avatar_right, item2.getTeacherHead(), R.drawable.acq_teacher);
			}
		}
		return convertView;
	}

	private void jumpToSeriesDetailActivity(NewTopicalVo item1)
	{
		// Both cells route here, so every topic opens the same screen and only the "topitem" extra
		// differs.
		Intent intent = new Intent(mContext, CourseThemeActivity.class);
		intent.putExtra("topitem", item1);
		mContext.startActivity(intent);
	}

	@Override
	public void setData(List<NewTopicalVo> item)
	{
	}

}
