/*
 * Lists the activities linked to one course, each row showing a coloured type label and the
 * activity name. Rows are bound by showItemInfo, which maps the activity type code to a label text
 * and shape. It then switches the label and row to a done style when the activity has an attend
 * time. A row click asks ActivityUtils for that activity's info, passing the entry object type and
 * id held by the shared ObjectRelateActivityVo.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoOfObjectVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;
import com.sylefen.saas_reconfiguration.modules.activitys.utils.ActivityUtils;

/**
 * 课程活动列表适配器
 */
public class CourseActivityAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * The container must be non-null before the list is first drawn, because getCount and getItem
	 * call into it directly.
	 */
	public CourseActivityAdapter(Context context, ObjectRelateActivityVo relateActivityVo) {
		mContext = context;
		this.relateActivityVo = relateActivityVo;
	}

	/**
	 * Only swaps the container reference; rows redraw after notifyDataSetChanged is called.
	 */
	public void setData(ObjectRelateActivityVo relateActivityVo){
		this.relateActivityVo = relateActivityVo;
	}
	/**
	 * Declared after the constructor, but its initializer still runs before the constructor body,
	 * so the value assigned there is kept.
	 */
	private ObjectRelateActivityVo relateActivityVo = null;
	
	@Override
	public int getCount() {
		// A null or empty activity list gives a count of 0.
		return Utils.listIsNullOrEmpty(relateActivityVo.getObjActVoLs()) ? 0 : relateActivityVo.getObjActVoLs().size();
	}

	@Override
	public ActivityInfoOfObjectVo getItem(int position) {
		return relateActivityVo.getObjActVoLs().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_course_activity_item, null);
			holder.rl_activity = (RelativeLayout) convertView.findViewById(R.id.rl_activity);
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs on every call, for new and recycled rows alike, because the holder only
		// caches views.
		showItemInfo(position, holder);
		return convertView;
	}

	/** 
	 * 显示每个item内容
	 * @param position
	 * @param holder  
	 */
	private void showItemInfo(int position, ViewHolder holder){
		
		final ActivityInfoOfObjectVo actinfo = getItem(position);
		String objType = actinfo.getActivityType();
		// The type must be non-null, since a switch on a null String throws NullPointerException;
		// any unlisted code falls to the default label with the course shape. Example: "KS" shows
		// the exam label on the exam shape.
		switch (objType) {
		case "KC":
			holder.tv_label.setText(mContext.getString(R.string.enterprise_courseExpandable_curriculum));
			holder.tv_label.setBackgroundResource(R.drawable.task_course_shape);
			break;
		case "KS":
			holder.tv_label.setText(mContext.getString(R.string.enterprise_courseExpandable_exam));
			holder.tv_label.setBackgroundResource(R.drawable.task_exam_shape);
			break;
		case "LX":
			holder.tv_label.setText(mContext.getString(R.string.enterprise_courseExpandable_exercises));
			holder.tv_label.setBackgroundResource(R.drawable.task_practice_shape);
			break;
		case "DY":
			holder.tv_label.setText(mContext.getString(R.string.enterprise_courseExpandable_research));
			holder.tv_label.setBackgroundResource(R.drawable.task_research_shape);
			break;
		case "TP":
			holder.tv_label.setText(mContext.getString(R.string.enterprise_courseExpandable_vote));
			holder.tv_label.setBackgroundResource(R.drawable.task_vote_shape);
			break;
		case "CP":
			holder.tv_label.setText(mContext.getString(R.string.evaluation));
			holder.tv_label.setBackgroundResource(R.drawable.task_measure_shape);
			break;
		//关联活动兼容
		case "CJ":
			holder.tv_label.setText(mContext.getString(R.string.course_activity_cj));
			holder.tv_label.setBackgroundResource(R.drawable.task_course_shape);
			break;
		case "GG":
			holder.tv_label.setText(mContext.getString(R.string.course_activity_gg));
			holder.tv_label.setBackgroundResource(R.drawable.task_exam_shape);
			break;
		case "LINK":
			holder.tv_label.setText(mContext.getString(R.string.course_activity_lj));
			holder.tv_label.setBackgroundResource(R.drawable.task_course_shape);
			break;
		default:
			holder.tv_label.setText("未知");
			holder.tv_label.setBackgroundResource(R.drawable.task_course_shape);
			break;
		}
		
		// Runs after the switch so that a non-zero attend time replaces the type-specific label
		// shape with the done shape; a zero attend time keeps the type shape.
		if(actinfo.getAttendTime() != 0){//学过了
			holder.tv_label.setBackgroundResource(R.drawable.course_activity_pass);
			holder.rl_activity.setBackgroundResource(R.drawable.ll_course_activitys_item_pass);
		}else{
			holder.rl_activity.setBackgroundResource(R.drawable.ll_course_activitys_item);
		}
		
		holder.tv_content.setText(actinfo.getActivityName());
		// The listener is reset on every bind and captures this row's item, so a recycled row
		// opens the activity it currently shows.
		holder.rl_activity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The entry object type and id are read from the container at click time, so a
				// setData call after binding changes them.
				ActivityUtils.getActivityInfo(mContext,actinfo.getActivityId(), relateActivityVo.getEnterObjType(), relateActivityVo.getEnterObjId());
			}
		});
	}
	
	private class ViewHolder {
		TextView tv_label, tv_content;
		ImageView iv_go_activity;
		RelativeLayout rl_activity;
	}
}
