/*
 * Draws each NewsVo as a row with its title, content and formatted creation time, reusing recycled
 * row views where the list offers them.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.NewsVo;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageAdapter extends SchoBaseAdapter<NewsVo> {

	public SystemMessageAdapter(Context context, List<NewsVo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is none to recycle; otherwise the old row's text
			// views are overwritten below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_system_message_item, null);
		}
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		// dataBean is a field of the base class and is reassigned for every row drawn.
		dataBean = mItemList.get(position);
		tv_title.setText(dataBean.getTitle());
		tv_content.setText(dataBean.getContent());
		// createTime is a long passed straight to Utils.format.
		tv_time.setText(Utils.format(dataBean.getCreateTime()));
		return convertView;
	}
}
