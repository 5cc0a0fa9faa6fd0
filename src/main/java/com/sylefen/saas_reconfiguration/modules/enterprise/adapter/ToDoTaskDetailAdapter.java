/*
 * Binds each task detail item to a reused list row. A row layout is inflated only when no recycled
 * view is passed in. The row's required-level tag, object name and type label are then filled from
 * the item. The mode fixed at construction decides whether an item's state dims its title, and
 * setType maps the numeric object type to label text, colour and background. setData swaps the
 * backing list and asks the list to redraw.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;

import java.util.List;

// 待办任务详情适配器
public class ToDoTaskDetailAdapter extends SchoBaseAdapter<TaskDetailItemVo> {
	
	/**
	 * Only the value 0 turns on the grey title for items whose state is above 1. The field is
	 * public, so it can be changed later, and a change takes effect on the next getView.
	 */
	public int mType;
	
	public ToDoTaskDetailAdapter(Context context, List<TaskDetailItemVo> itemList, int type) {
		super(context, itemList);
		this.mType = type;
	}
	
	/**
	 * Assigns the caller's list by reference instead of copying it, so later edits to that list
	 * show up on the next redraw; notifyDataSetChanged makes the attached list view rebuild its
	 * rows.
	 */
	public void setData(List<TaskDetailItemVo> list) {
		this.mItemList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Passing the parent with attachToRoot false lets the row take its layout params from the
		// list without being added to it here.
		if (view == null) {
			view = mInflater.inflate(R.layout.listview_taskdetail_item, parent, false);
		}
		
		TextView tv_tag = ViewHolder.get(view, R.id.tv_tag);
		TextView tv_title = ViewHolder.get(view, R.id.tv_title);
		TextView tv_type = ViewHolder.get(view, R.id.tv_type);
		
		TaskDetailItemVo bean = getItem(position);
		if (null != bean) {
			// Only a require level of exactly 1 shows the tag; any other value, including 0, hides
			// it.
			tv_tag.setVisibility(bean.getRequireLevel()==1 ? View.VISIBLE:View.GONE);
			tv_title.setText(bean.getObjName());
			// In mode 0, an item with state 2 gets the grey title, while state 1 or 0 gets the
			// normal colour; in any other mode state is ignored. Both branches set a colour
			// because a recycled row keeps the colour from its previous item.
			if(mType==0 && bean.getState()>1){
				tv_title.setTextColor(mContext.getResources().getColor(R.color.gray));
			}else{
				tv_title.setTextColor(mContext.getResources().getColor(R.color.integral_color));
			}
			setType(tv_type, bean.getObjType());
		}
		return view;
	}
	
	/**
	 * 设置类型标签的文字、颜色和背景，未知类型时隐藏标签
	 * @param target 类型标签
	 * @param type 类型
	 * @return 始终为0
	 */
	public int setType(TextView target, int type) {
		// Visibility is reset first because the default branch may have hidden this label while it
		// showed an earlier row.
		target.setVisibility(View.VISIBLE);
		switch (type) {
		case 1:
			target.setText(mContext.getString(R.string.type_course));
			target.setTextColor(mContext.getResources().getColor(R.color.task_course_color));
			target.setBackgroundResource(R.drawable.task_detail_type_course);
			break;
		case 2:
			target.setText(mContext.getString(R.string.type_exam));
			target.setTextColor(mContext.getResources().getColor(R.color.task_exam_color));
			target.setBackgroundResource(R.drawable.task_detail_type_exam);
			break;
		case 3:
			target.setText(mContext.getString(R.string.type_exercise));
			target.setTextColor(mContext.getResources().getColor(R.color.task_practice_color));
			target.setBackgroundResource(R.drawable.task_detail_type_exercise);
			break;
		case 4:
			target.setText(mContext.getString(R.string.type_research));
			target.setTextColor(mContext.getResources().getColor(R.color.task_research_color));
			target.setBackgroundResource(R.drawable.task_detail_type_research);
			break;
		case 5:
			target.setText(mContext.getString(R.string.type_vote));
			target.setTextColor(mContext.getResources().getColor(R.color.task_vote_color));
			target.setBackgroundResource(R.drawable.task_detail_type_vote);
			break;
		case 6:
			target.setText(mContext.getString(R.string.type_evalution));
			target.setTextColor(mContext.getResources().getColor(R.color.task_measure_color));
			target.setBackgroundResource(R.drawable.task_detail_type_evalution);
			break;
		// Types 7 through 11 share the course colour and background and differ only in their text.
		case 7:
			target.setText(mContext.getString(R.string.type_contant_package));
			target.setTextColor(mContext.getResources().getColor(R.color.task_course_color));
			target.setBackgroundResource(R.drawable.task_detail_type_course);
			break;
		case 8:
			target.setText(mContext.getString(R.string.type_pass));
			target.setTextColor(mContext.getResources().getColor(R.color.task_course_color));
			target.setBackgroundResource(R.drawable.task_detail_type_course);
			break;
		case 9:
			target.setText(mContext.getString(R.string.type_circle));
			target.setTextColor(mContext.getResources().getColor(R.color.task_course_color));
			target.setBackgroundResource(R.drawable.task_detail_type_course);
			break;
		case 10:
			target.setText(mContext.getString(R.string.type_theme));
			target.setTextColor(mContext.getResources().getColor(R.color.task_course_color));
			target.setBackgroundResource(R.drawable.task_detail_type_course);
			break;
		case 11:
			target.setText(mContext.getString(R.string.type_column));
			target.setTextColor(mContext.getResources().getColor(R.color.task_course_color));
			target.setBackgroundResource(R.drawable.task_detail_type_course);
			break;
		case 12:
			target.setText(mContext.getString(R.string.type_feedback));
			target.setTextColor(mContext.getResources().getColor(R.color.task_feedback_color));
			target.setBackgroundResource(R.drawable.task_detail_type_feedback);
			break;
		case 13:
			target.setText(mContext.getString(R.string.type_multiple));
			target.setTextColor(mContext.getResources().getColor(R.color.task_multiple_color));
			target.setBackgroundResource(R.drawable.task_detail_type_multiple);
			break;
		// Any type outside 1 to 13, such as 0 or a negative value, hides the label.
		default:
			target.setVisibility(View.GONE);
			break;
		}
		return 0;
	}
}
