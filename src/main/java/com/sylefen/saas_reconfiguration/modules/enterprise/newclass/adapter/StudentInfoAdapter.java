/*
 * Lists students with name, company and avatar, and opens PersonInfoActivity for the tapped
 * student, passing its user id and name as extras. The list is kept by the reference passed in and
 * read directly by getCount and getView, so changes to it show only after the adapter is notified.
 * Rows are recycled, with their child views looked up once and kept in a ViewHolder stored as the
 * row's tag.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StudentInfoVo;

import java.util.List;

public class StudentInfoAdapter extends BaseAdapter{
	
	private Context mContext;
	
	private List<StudentInfoVo> studentInfos;
	
	public StudentInfoAdapter(Context mContext,List<StudentInfoVo> studentInfo){
		this.mContext = mContext;
		this.studentInfos = studentInfo;
	}

	@Override
	public int getCount() {
		return studentInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return studentInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflate and cache the child views only when there is no recycled row; a recycled row's
		// tag already holds its ViewHolder.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_stdinfo_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = ((TextView)convertView.findViewById(R.id.tv_stu_name));
			viewHolder.tv_company = ((TextView)convertView.findViewById(R.id.tv_stu_company));
			viewHolder.iv_head = ((CircleImageView)convertView.findViewById(R.id.student_icon));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		StudentInfoVo studentinfo = studentInfos.get(position);
		viewHolder.tv_name.setText(studentinfo.getName());
		viewHolder.tv_company.setText(studentinfo.getCompany());
		String imUrl = studentinfo.getImageurl();
		// The avatar is chosen from the image URL and the student's sex by ImageUtils.LoadAvatar.
		ImageUtils.LoadAvatar(viewHolder.iv_head, imUrl, studentinfo.getSex());
		// A fresh listener is set on every bind so a recycled row opens the student at its current
		// position, not the one it showed before.
		convertView.setOnClickListener(new MyClickListener(position));
		return convertView;
	}
	
	public class ViewHolder{
		public TextView tv_name;
		public TextView tv_company;
		public CircleImageView iv_head;
	}
	
	class MyClickListener implements View.OnClickListener{
		 
		private int position;
		 
		public MyClickListener(int i){
			this.position = i;
		}
		 
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, PersonInfoActivity.class);
			// The list is read at click time, so if it changed after binding, the stored position
			// can name a different student or fall out of range.
			intent.putExtra("userId", studentInfos.get(position).getUserid());
			intent.putExtra("name", studentInfos.get(position).getName());
			mContext.startActivity(intent);
		}
	 }
	
}
