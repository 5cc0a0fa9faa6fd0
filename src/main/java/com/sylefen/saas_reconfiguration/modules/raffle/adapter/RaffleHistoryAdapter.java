/*
 * Shows raffle award history as list rows. Each row shows a formatted time, a display name and an
 * award name from one AwardHistoryVo. Rows come from the list given to the base adapter.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardHistoryVo;

import java.util.List;

import org.joda.time.DateTime;

public class RaffleHistoryAdapter extends SchoBaseAdapter<AwardHistoryVo> {

	public RaffleHistoryAdapter(Context context, List<AwardHistoryVo> list) {
		super(context, list);
	}

	@Override
	public void setData(List list) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a brand-new row is inflated, and it gets no parent.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.act_raffle_history_item, null);
		}
		AwardHistoryVo itemVo = getItem(position);
		// A null time falls back to zero, so the row shows the epoch instant formatted as
		// "yyyy-MM-dd HH:mm" instead of failing.
		DateTime dateTime = new DateTime(itemVo.getDateTime() == null ? 0 : itemVo.getDateTime());
		((TextView) ViewHolder.get(convertView, R.id.tv_time)).setText(dateTime.toString("yyyy-MM-dd HH:mm"));
		((TextView) ViewHolder.get(convertView, R.id.tv_content)).setText(itemVo.getDisplayName());
		((TextView) ViewHolder.get(convertView, R.id.tv_title)).setText(itemVo.getAwardName());
		return convertView;
	}

}
