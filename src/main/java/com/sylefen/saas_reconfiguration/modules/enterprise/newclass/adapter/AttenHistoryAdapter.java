/*
 * Binds sign-in history records to rows of lv_attenhistory_item and reuses row views through a
 * ViewHolder kept in each view's tag. Each row shows the record's name, its start time after a
 * label, the sign time, a signed or unsigned label taken from the state, and how many minutes late
 * the sign time was compared with the end time.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.etputil.EtpUtil;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;

import java.util.List;

/**
 * 课程签到适配器
 */
public class AttenHistoryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, not copied, so the caller changes this list and then calls
	 * notifyDataSetChanged.
	 */
	private List<AttenHistoryVo> attenHistorys;

	public AttenHistoryAdapter(Context context, List<AttenHistoryVo> attenHistorys) {
		mContext = context;
		this.attenHistorys = attenHistorys;
	}

	@Override
	public int getCount() {
		return attenHistorys.size();
	}

	@Override
	public Object getItem(int position) {
		return attenHistorys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_attenhistory_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewHolder.item_tv_classtime = (TextView) convertView.findViewById(R.id.item_tv_classtime);
			viewHolder.item_tv_attendanceTime = (TextView) convertView.findViewById(R.id.item_tv_attendanceTime);
			viewHolder.item_tv_type = (TextView) convertView.findViewById(R.id.attend_type_tv);
			viewHolder.item_tv_late_minute = (TextView) convertView.findViewById(R.id.attend_type_late_minite);
			// Storing the holder lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AttenHistoryVo attenHistory = attenHistorys.get(position);
		viewHolder.item_tv_title.setText(attenHistory.getSignDefineName());
		// Both times are turned into month, day and time text by EtpUtil.timestamp2String with the
		// same pattern.
		viewHolder.item_tv_classtime.setText(mContext.getString(R.string.enterprise_attenHistory_classTime) + ":  " + EtpUtil.timestamp2String(attenHistory.getStartTime(), "MM月dd日HH:mm:ss"));
		viewHolder.item_tv_attendanceTime.setText(EtpUtil.timestamp2String(attenHistory.getSignTime(), "MM月dd日HH:mm:ss"));
		// State "1" shows the signed text and any other non-empty value shows the unsigned text. A
		// null or empty state clears this label.
		String state = attenHistory.getState();
		if (!TextUtils.isEmpty(state)) {
			if ("1".equals(state)) {
				viewHolder.item_tv_type.setText(mContext.getString(R.string.classmanager_AttendHistoryAdapter_tv_Sign));
			} else {
				viewHolder.item_tv_type.setText(mContext.getString(R.string.classmanager_AttendHistoryAdapter_tv_unSign));
			}
		} else {
			viewHolder.item_tv_type.setText("");
		}
		// The times are treated as milliseconds: the difference is divided by 60000 to get
		// minutes. For example, a sign time 330000 ms after the end time shows 5 minutes, because
		// integer division drops the leftover 30 seconds.
		long latetime = attenHistory.getSignTime() - attenHistory.getEndTime();
		// A zero or negative difference hides the label. A sign time less than one minute late is
		// still positive, so the label shows 0 minutes.
		if (latetime > 0){
			String ss = String.format(mContext.getString(R.string.classmanager_AttendHistoryAdapter_tv_late_time), (latetime / (1000 * 60)));
			viewHolder.item_tv_late_minute.setText(ss);
			viewHolder.item_tv_late_minute.setVisibility(View.VISIBLE);
		} else {
			// The label has to be hidden explicitly, or a recycled row would keep the late label
			// of the record it last showed.
			viewHolder.item_tv_late_minute.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView item_tv_title; // 签到主题
		public TextView item_tv_classtime; // 上课时间
		public TextView item_tv_attendanceTime; // 签到时间
		public TextView item_tv_type; // 上课签到类型
		public TextView item_tv_late_minute; //迟到时间
	}
}
