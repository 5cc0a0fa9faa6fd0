/*
 * List adapter for patrol tasks the current user posted. Each row shows who was sent feedback, the
 * send time, the description, and comment and recall markers. Rows are recycled: a ViewHolder
 * built on first inflation is kept in the view's tag and reused. Tapping a row opens
 * PatrolDetailsActivity for that task with menu set to true.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.activity.PatrolDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Function:我发布的巡查Adapter 
 */
public class MyPostPatrolAdapter extends SchoBaseAdapter<TaskItemExtVo> {
	/**
	 * getView reads rows from this field, and setData swaps in a new list here.
	 */
	private List<TaskItemExtVo> patrollist;

	public MyPostPatrolAdapter(Context context, List<TaskItemExtVo> datas) {
		super(context, datas);
		patrollist = datas;
	}
	@Override
	public void setData(List<TaskItemExtVo> datas) {
		patrollist = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the new row view is not attached to the list during
			// inflation.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_post_work, null);
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TaskItemExtVo taskItemExtVo = patrollist.get(position);
		viewHolder.tv_postedmens.setText(taskItemExtVo.getFeedbackUsernames());
		//得到发布时间
		DateTime dt = new DateTime(taskItemExtVo.getSendTime());
		viewHolder.tv_time.setText(dt.toString("MM/dd HH:mm"));
		viewHolder.tv_content.setText(taskItemExtVo.getItemDesc());
		// Comment state 2 shows the marker and 1 hides it. Any other value leaves whatever
		// visibility the recycled row last had.
		if(taskItemExtVo.getCommentState()==2){
			viewHolder.tv_comment.setVisibility(View.VISIBLE);
		}else if(taskItemExtVo.getCommentState()==1){
			viewHolder.tv_comment.setVisibility(View.GONE);
		}
		// Only state 4 shows the recall marker. Every other state hides it, so recycled rows are
		// always reset.
		if(taskItemExtVo.getState()==4){
			viewHolder.tv_recall.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_recall.setVisibility(View.GONE);
		}
		// The listener is reattached on each bind so the click captures the item now shown, not
		// the one this recycled view held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
					intent.setClass(mContext, PatrolDetailsActivity.class);
					// Numeric ids are passed as strings through concatenation with "", while title
					// and sex are passed unchanged.
					intent.putExtra("sendUser", taskItemExtVo.getSendUser()+"");
					intent.putExtra("taskitemid", taskItemExtVo.getTaskItemId()+"");
					intent.putExtra("taskItemUserId", taskItemExtVo.getTaskItemUserId()+"");
					intent.putExtra("objId", taskItemExtVo.getObjId()+"");
					intent.putExtra("type", taskItemExtVo.getType()+"");
					intent.putExtra("title", taskItemExtVo.getItemDesc());
					intent.putExtra("sex", taskItemExtVo.getSex());
					intent.putExtra("menu", true);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder {
		TextView tv_postedmens;
		TextView tv_time;
		TextView tv_content;
		TextView tv_recall;
		TextView tv_comment;

		public void initView(View view) {
			tv_postedmens = (TextView) view.findViewById(R.id.tv_postedmens);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_recall = (TextView) view.findViewById(R.id.tv_recall);
			tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		}
	}
}
