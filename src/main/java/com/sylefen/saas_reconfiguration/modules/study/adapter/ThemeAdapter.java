/*
 * Abstract base for topic lists shown two per row: the count is rows, not topics, and subclasses
 * supply getView.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

public abstract class ThemeAdapter extends SchoBaseAdapter<NewTopicalVo>
{
	public ThemeAdapter(Context context, List<NewTopicalVo> themeInfoVoList)
	{
		super(context, themeInfoVoList);
	}

	@Override
	public int getCount()
	{
		// The count rounds up so an odd last topic still gets its own row. For example, 3 topics
		// give 1 + 1 = 2 rows.
		return (mItemList != null && !mItemList.isEmpty()) ? mItemList.size() / 2 + mItemList.size() % 2 : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return null;
	}

	@Override
	public void setData(List<NewTopicalVo> data)
	{

	}
}
