/*
 * Draws the two-per-row topic grid whose row count comes from ThemeAdapter, using a layout that
 * holds only an icon and a name per cell. The left cell of row p shows topic 2p and the right cell
 * shows topic 2p+1, or is hidden when that topic does not exist. Tapping a cell opens
 * CourseThemeActivity with the topic under "topitem".
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

public class ThemeAdapterInSeries extends ThemeAdapter
{

	public ThemeAdapterInSeries(Context context, List<NewTopicalVo> themeInfoVoList)
	{
		super(context, themeInfoVoList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_theme_item_in_series, null);

		// Row p covers topics 2p and 2p+1. For example, row 1 shows topics 2 and 3.
		final int index1 = position * 2;
		final NewTopicalVo item1 = getItem(index1);

		View left_item = ViewHolder.get(convertView, R.id.ll_left);
		ImageView iv_icon_left = (ImageView) ViewHolder.get(convertView, R.id.iv_icon_left);
		TextView tv_desc_left = (TextView) ViewHolder.get(convertView, R.id.tv_desc_left);

		View right_item = ViewHolder.get(convertView, R.id.ll_right);
		ImageView iv_icon_right = (ImageView) ViewHolder.get(convertView, R.id.iv_icon_right);
		TextView tv_desc_right = (TextView) ViewHolder.get(convertView, R.id.tv_desc_right);

		tv_desc_left.setText(item1.getTopicalName());
		// Resets a recycled row's icon to the blank drawable before requesting this topic's icon.
		iv_icon_left.setImageResource(R.drawable.none);
		ImageUtils.LoadImg(iv_icon_left, item1.getSmallIconUrl());
		left_item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				jumpToThemeInfoActivity(item1);
			}
		});

		// With 3 topics, row 1 has index1 = 2, and 3 >= 3 hides the right cell; INVISIBLE keeps
		// its layout space.
		if (index1 + 1 >= mItemList.size())
		{
			right_item.setVisibility(View.INVISIBLE);
		}
		else
		{
			final NewTopicalVo item2 = getItem(index1 + 1);
			// The cell is shown again explicitly because a recycled row may have been hidden while
			// serving as a last row.
			right_item.setVisibility(View.VISIBLE);
			tv_desc_right.setText(item2.getTopicalName());
			iv_icon_right.setImageResource(R.drawable.none);
			ImageUtils.LoadImg(iv_icon_right, item2.getSmallIconUrl());
			right_item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					jumpToThemeInfoActivity(item2);
				}
			});
		}
		return convertView;

	}

	private void jumpToThemeInfoActivity(NewTopicalVo item)
	{
		// Opens the same screen as SeriesAdapter, with the topic under the same "topitem" key.
		Intent intent = new Intent(mContext, CourseThemeActivity.class);
		intent.putExtra("topitem", item);
		mContext.startActivity(intent);
	}
}
