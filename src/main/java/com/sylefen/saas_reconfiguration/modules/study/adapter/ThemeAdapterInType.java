/*
 * Draws the two-per-row topic grid with a series header above the first row of each group. Groups
 * are found by comparing the first topic of each row with the first topic of the row before it, so
 * the list is expected to be ordered by parent series. A divider appears above every header except
 * the one on row 0. The right cell is hidden when getItem returns null for topic 2p+1, and tapping
 * a cell opens CourseThemeActivity with its topic.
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
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

/**
 * 专题列表适配器
 */
public class ThemeAdapterInType extends ThemeAdapter
{
	public ThemeAdapterInType(Context context, List<NewTopicalVo> themeInfoVoList)
	{
		super(context, themeInfoVoList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_theme_item_in_type, null);
		
		final int index1 = position * 2;
		final NewTopicalVo item1 = getItem(index1);
		// This is fetched before the range check; the null result is what decides below whether
		// the right cell is drawn.
		final NewTopicalVo item2 = getItem(index1 + 1);
		
		View view_divider = ViewHolder.get(convertView, R.id.view_divider);
		View type_item = ViewHolder.get(convertView, R.id.ll_type);
		View view_tag = ViewHolder.get(convertView, R.id.view_tag);
		TextView tv_type = (TextView) ViewHolder.get(convertView, R.id.tv_type);
		
		// Row 0 always shows a header with no divider above it, since there is no earlier row to
		// compare with.
		if (position == 0){
			view_divider.setVisibility(View.GONE);
			type_item.setVisibility(View.VISIBLE);
			tv_type.setText(item1.get_parentSeriesName());
		} else {
			// The previous row's first topic sits two places back. For example, row 3 compares
			// topic 6 with topic 4, and only the left topics of consecutive rows are compared.
			NewTopicalVo lastItem = getItem(index1 - 2);
			boolean sameParent = (item1.get_parentSeriesId() == lastItem.get_parentSeriesId());
			// When the series is the same, both the header and the divider are hidden, so the row
			// joins the group above it.
			if (sameParent){
				view_divider.setVisibility(View.GONE);
				type_item.setVisibility(View.GONE);
			} else {
				view_divider.setVisibility(View.VISIBLE);
				type_item.setVisibility(View.VISIBLE);
				tv_type.setText(item1.get_parentSeriesName());
			}
		}
		
		// The tag colour is set from ThemeUtils.getThemeColor on every bind, so it follows
		// whatever colour that call returns at the time.
		view_tag.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
		
		View left_item = ViewHolder.get(convertView, R.id.ll_left);
		ImageView iv_icon_left = (ImageView) ViewHolder.get(convertView, R.id.iv_icon_left);
		TextView tv_desc_left = (TextView) ViewHolder.get(convertView, R.id.tv_desc_left);

		View right_item = ViewHolder.get(convertView, R.id.ll_right);
		ImageView iv_icon_right = (ImageView) ViewHolder.get(convertView, R.id.iv_icon_right);
		TextView tv_desc_right = (TextView) ViewHolder.get(convertView, R.id.tv_desc_right);

		tv_desc_left.setText(item1.getTopicalName());
		// Resets a recycled row's icon before loading this topic's icon.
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

		// A null second topic means the last row of an odd-length list, so the right cell is
		// hidden while keeping its space.
		if (item2 == null)
		{
			right_item.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Visibility is restored because a recycled row may have been hidden earlier.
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
		// The same target and "topitem" key as the other topic adapters.
		Intent intent = new Intent(mContext, CourseThemeActivity.class);
		intent.putExtra("topitem", item);
		mContext.startActivity(intent);
	}
}
