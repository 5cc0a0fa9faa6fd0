/*
 * List adapter for patrol tasks the current user received. Each row shows the sender's avatar and
 * name, send time, description, department path, appraise and comment counts, and a comment
 * marker. Views are recycled through a ViewHolder kept in each row's tag. A click either opens
 * CustomFormActivity with the whole item when taskItemUserId is 0, or opens PatrolDetailsActivity
 * with menu set to false.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.stores_work.CustomFormActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.activity.PatrolDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Function:店务巡查我接收的 Adapter
 */
public class MyReceivedPatrolAdapter extends SchoBaseAdapter<TaskItemExtVo> {

	/**
	 * The list getView indexes into; setData replaces it.
	 */
	private List<TaskItemExtVo> patrollist;

	public MyReceivedPatrolAdapter(Context context, List<TaskItemExtVo> datas) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_received_work, null);
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TaskItemExtVo taskItemExtVo = patrollist.get(position);
		// The avatar is loaded from the item's URL, with sex also passed to the loader.
		ImageUtils.LoadAvatar(viewHolder.civ_report, taskItemExtVo.getAvatarUrl(), taskItemExtVo.getSex());
		viewHolder.tv_username.setText(taskItemExtVo.getRealName());
		// 得到巡查创建时间
		DateTime dt = new DateTime(taskItemExtVo.getSendTime());
		viewHolder.tv_patrol_time.setText(dt.toString("MM/dd HH:mm"));
		viewHolder.tv_patrol_content.setText(taskItemExtVo.getItemDesc());
		viewHolder.tv_address.setText(taskItemExtVo.getDeptPath());
		// Counts are turned into text by concatenating with "", because setText(int) would treat
		// the number as a resource id.
		viewHolder.tv_thumb_num.setText(taskItemExtVo.getAppraiseCount() + "");
		viewHolder.tv_report_num.setText(taskItemExtVo.getCommentCount() + "");
		// State 2 shows the comment marker and 1 hides it. Other values keep the recycled row's
		// previous visibility.
		if(taskItemExtVo.getCommentState()==2){
			viewHolder.tv_comment.setVisibility(View.VISIBLE);
		}else if(taskItemExtVo.getCommentState()==1){
			viewHolder.tv_comment.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An item with taskItemUserId 0 opens the form in edit_type 1 with the item
				// attached. Any other id goes to the detail screen using string extras.
				if(taskItemExtVo.getTaskItemUserId()==0){
					Intent intent = new Intent(mContext,CustomFormActivity.class);
					intent.putExtra("edit_type", 1);
					intent.putExtra("taskItemExtVo", taskItemExtVo);
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(mContext, PatrolDetailsActivity.class);
					intent.putExtra("sendUser", taskItemExtVo.getSendUser()+"");
					intent.putExtra("taskitemid", taskItemExtVo.getTaskItemId()+"");
					intent.putExtra("taskItemUserId", taskItemExtVo.getTaskItemUserId()+"");
					intent.putExtra("objId", taskItemExtVo.getObjId()+"");
					intent.putExtra("type", taskItemExtVo.getType()+"");
					intent.putExtra("title", taskItemExtVo.getItemDesc());
					intent.putExtra("sex", taskItemExtVo.getSex());
					// False here, while the posted-patrol adapter passes true for the same detail
					// screen.
					intent.putExtra("menu", false);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView civ_report;
		TextView tv_username;
		TextView tv_patrol_time;
		TextView tv_patrol_content;
		TextView tv_address;
		ImageView iv_report_thumb;
		TextView tv_thumb_num;
		TextView tv_report_num;
		TextView tv_comment;

		public void initView(View view) {
			civ_report = (CircleImageView) view.findViewById(R.id.civ_report);
			tv_username = (TextView) view.findViewById(R.id.tv_username);
			// The time and content fields are bound to the layout ids tv_report_time and
			// tv_report_content, which differ from the field names.
			tv_patrol_time = (TextView) view.findViewById(R.id.tv_report_time);
			tv_patrol_content = (TextView) view.findViewById(R.id.tv_report_content);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			iv_report_thumb = (ImageView) view.findViewById(R.id.iv_report_thumb);
			tv_thumb_num = (TextView) view.findViewById(R.id.tv_thumb_num);
			tv_report_num = (TextView) view.findViewById(R.id.tv_report_num);
			tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		}
	}
}
