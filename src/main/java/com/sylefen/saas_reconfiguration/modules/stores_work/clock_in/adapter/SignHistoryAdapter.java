/*
 * Turns a list of TaskSignHistoryVo records into rows of a sign-in history list. Each row shows a
 * state badge, the user's real name, the sign time, the sign type name and the address. Row views
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean.TaskSignHistoryVo;

import java.util.List;

import org.joda.time.DateTime;

public class SignHistoryAdapter extends SchoBaseAdapter<TaskSignHistoryVo>{
	public List<TaskSignHistoryVo> signhistorylist;
	//正常状态
	public int NORMAL_STATE = 1;
	//异常状态
	public int ABNORMAL_STATE = 999;
	
	public SignHistoryAdapter(Context mContext,
			List<TaskSignHistoryVo> signhistorylist) {
		super(mContext, signhistorylist);
		// The adapter keeps its own reference to the list; getView reads rows from this field.
		this.signhistorylist = signhistorylist;
	}
	
	@Override
	public void setData(List<TaskSignHistoryVo> signhistorylist) {
		// Only replaces the field that getView reads from; nothing else is updated here.
		this.signhistorylist = signhistorylist;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The holder's lookups run once per inflated view; recycled views reuse them from the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_sign_history_item, null);
			vh.initview(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		TaskSignHistoryVo taskSignHistoryVo = signhistorylist.get(position);
		//签到状态 正常还是异常
		if(taskSignHistoryVo.getState()==NORMAL_STATE){
			//正常
			vh.tv_sign_state.setText(R.string.normal);
			vh.tv_sign_state.setBackgroundResource(R.drawable.bg_sign_normal);
		}else if(taskSignHistoryVo.getState()==ABNORMAL_STATE){
			//异常
			vh.tv_sign_state.setText(R.string.abnormal);
			vh.tv_sign_state.setBackgroundResource(R.drawable.bg_sign_notnormal);
		}
        vh.tv_username.setText(taskSignHistoryVo.getRealName());		
		//签到时间
		Long taskSignTime = taskSignHistoryVo.getTaskSignTime();
		// Joda builds the time from epoch milliseconds in the default time zone. The pattern gives
		// month/day and a 24-hour time, e.g. 09:05 in the evening shows as 21:05.
		DateTime time = new DateTime(taskSignTime);
		vh.tv_sign_time.setText(time.toString("MM/dd HH:mm"));
		//签到类型
		vh.tv_sign_type.setText(taskSignHistoryVo.getTaskSignName()); 
		vh.tv_address.setText(taskSignHistoryVo.getAddress());
		return convertView;
	}
	class ViewHolder{
		/**签到状态*/
		TextView tv_sign_state;
		/**用户名*/
		TextView tv_username;
		/**签到时间*/
		TextView tv_sign_time;
		
		TextView tv_sign_type;
		
		/**位置*/
		TextView tv_address;
		public void initview(View v){
			tv_sign_state = (TextView) v.findViewById(R.id.tv_sign_state);
			tv_username = (TextView) v.findViewById(R.id.tv_username);
			tv_sign_time = (TextView) v.findViewById(R.id.tv_sign_time);
			tv_sign_type = (TextView) v.findViewById(R.id.tv_sign_type);
			tv_address = (TextView) v.findViewById(R.id.tv_address);
		}
	}
}
