/*
 * Drives an expandable list of class courses. Group rows come from the couseGroupInfos headers,
 * and child rows come from the courseItems of the entry at the same index in allCourseLists, so
 * the two lists must line up by group position. Each child row shows the resource name, a type
 * badge, a compulsory label and state-based colors, and gets a GoTOCourseListener. A click must
 * pass a network check, a start-time check and ClassUtil.isCoursenable. It then opens a course or
 * task activity, or for the pass type fetches data over HTTP before opening PassActivity.
 * initGroupExpandState must fill groupExpandStateList before any child row is built.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CouseGroupTitleVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.util.ClassUtil;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class CourseExpandableAdapter extends BaseExpandableListAdapter {

	private List<CourseGroupVo> allCourseLists;
	private List<CouseGroupTitleVo> couseGroupInfos;
	private Context mContext;
	/**
	 * Formats the group's start time, given in epoch milliseconds, for the not-started tip shown
	 * by the click listener.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy年MM月dd日HH:mm");
	/**
	 * Holds one flag per group, read by index in getChildrenCount and getChildView. It starts
	 * empty, and getChildView throws IndexOutOfBoundsException for any group without an entry.
	 */
	private List<Boolean> groupExpandStateList = new ArrayList<Boolean>();
	private String orgId, userId;

	public CourseExpandableAdapter(Context mContext,
			List<CouseGroupTitleVo> couseGroupInfos,
			List<CourseGroupVo> allCourseLists, String userId, String orgId) {
		super();
		this.couseGroupInfos = couseGroupInfos;
		this.allCourseLists = allCourseLists;
		this.mContext = mContext;
		this.userId = userId;
		this.orgId = orgId;
	}

	/**
	 * Appends length false entries without clearing the list, so calling it twice with 3 leaves 6
	 * entries.
	 */
	public void initGroupExpandState(int length) {
		for (int i = 0; i < length; i++) {
			groupExpandStateList.add(false);
		}
	}

	@Override
	public int getGroupCount() {
		return couseGroupInfos.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int childCount = 0;
		// Returns 0 when there are no course lists or no expand flags yet; otherwise it returns
		// the size of that group's courseItems whatever its expand flag.
		if (Utils.listIsNullOrEmpty(allCourseLists)) {
			return childCount;
		}
		childCount = allCourseLists.get(groupPosition).courseItems.size();
		if (Utils.listIsNullOrEmpty(groupExpandStateList)) {
			return 0;
		}
		boolean isGroupOpen = groupExpandStateList.get(groupPosition);
		if (isGroupOpen) {
			childCount = allCourseLists.get(groupPosition).courseItems.size();
		} else {
			childCount = allCourseLists.get(groupPosition).courseItems.size();
		}
		return childCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return couseGroupInfos.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return allCourseLists.get(groupPosition).courseItems.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, so a group id is its index and a child id repeats
		// across groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row is inflated on every call and the passed convertView is not reused, so header
		// state never carries over between groups.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.course_expandable_item, null);
		CouseGroupTitleVo couseGroupInfo = couseGroupInfos.get(groupPosition);
		TextView tv_class_group_title = (TextView) convertView
				.findViewById(R.id.tv_class_group_title);
		TextView tv_course_num = (TextView) convertView
				.findViewById(R.id.tv_course_num);
		View view_margin = convertView.findViewById(R.id.view_margin);
		ImageView iv_class_group_more = (ImageView) convertView
				.findViewById(R.id.iv_class_group_more);
		tv_class_group_title.setText(couseGroupInfo.getCourseGroupTitle());
		tv_course_num.setText("" + couseGroupInfo.getCourseItemsCount());
		// An expanded group shows the drop icon and hides the spacer view; a collapsed group shows
		// the pack icon and the spacer.
		if (isExpanded) {
			iv_class_group_more.setImageResource(R.drawable.drop);
			view_margin.setVisibility(View.GONE);
		} else {
			view_margin.setVisibility(View.VISIBLE);
			iv_class_group_more.setImageResource(R.drawable.pack);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		boolean isExpand = groupExpandStateList.get(groupPosition);
		// A recycled view is reused only if its tag is a ChildViewHolder; anything else is
		// replaced by a fresh inflation.
		if (convertView == null || !(convertView.getTag() instanceof ChildViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lv_childercoures_items, null);
			childViewHolder = new ChildViewHolder(convertView);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		CourseItemVo courseInfo = (CourseItemVo) getChild(groupPosition,
				childPosition);
		// 如果该节点为发布停止，则显示为灰色字体
		if (courseInfo.state == 2) {
			// This color lasts only until setCompleteCourseGray below, which sets the title color
			// again from the same state.
			childViewHolder.class_detial_title.setTextColor(mContext
					.getResources().getColor(R.color.gray));
		} else {
			childViewHolder.class_detial_title.setTextColor(mContext
					.getResources().getColor(R.color.black));
		}
		childViewHolder.class_detial_title.setText(courseInfo.resourceName);
		// The badge text, color and background follow resourceType: 1 course, 2 exam, 3 exercise,
		// 4 survey, 5 vote and 8 pass, matching the cases in the click listener.
		if (courseInfo.resourceType == 1) {
			childViewHolder.iv_type.setText(mContext.getString(R.string.enterprise_courseExpandable_curriculum));
			childViewHolder.iv_type.setTextColor(mContext.getResources()
					.getColor(R.color.class_course_color));
			childViewHolder.iv_type.setBackgroundResource(R.drawable.class_course_shape);
		} else if (courseInfo.resourceType == 2) {
			childViewHolder.iv_type.setText(mContext.getString(R.string.enterprise_courseExpandable_exam));
			childViewHolder.iv_type.setTextColor(mContext.getResources()
					.getColor(R.color.class_exam_color));
			childViewHolder.iv_type.setBackgroundResource(R.drawable.class_exam_shape);
		} else if (courseInfo.resourceType == 3) {
			childViewHolder.iv_type.setText(mContext.getString(R.string.enterprise_courseExpandable_exercises));
			childViewHolder.iv_type.setTextColor(mContext.getResources()
					.getColor(R.color.class_practice_color));
			childViewHolder.iv_type.setBackgroundResource(R.drawable.class_practice_shape);
		} else if (courseInfo.resourceType == 4) {
			childViewHolder.iv_type.setText(mContext.getString(R.string.enterprise_courseExpandable_research));
			childViewHolder.iv_type.setTextColor(mContext.getResources()
					.getColor(R.color.class_survey_color));
			childViewHolder.iv_type.setBackgroundResource(R.drawable.class_survey_shape);
		} else if (courseInfo.resourceType == 5) {
			childViewHolder.iv_type.setText(mContext.getString(R.string.enterprise_courseExpandable_vote));

			childViewHolder.iv_type.setTextColor(mContext.getResources()
					.getColor(R.color.class_vote_color));
			childViewHolder.iv_type.setBackgroundResource(R.drawable.class_vote_shape);
		} else if (courseInfo.resourceType == 8) {
			childViewHolder.iv_type.setText(mContext.getString(R.string.enterprise_courseExpandable_pass));

			childViewHolder.iv_type.setTextColor(mContext.getResources()
					.getColor(R.color.class_pass_color));
			childViewHolder.iv_type.setBackgroundResource(R.drawable.class_pass_shape);
		}
		// 是否显示必修
		if (courseInfo.isCompulsory.equals("Y")) {
			// Only the exact string Y shows the compulsory label, and isCompulsory must not be
			// null. INVISIBLE keeps the label's space in the layout.
			childViewHolder.item_task_detail_required.setVisibility(View.VISIBLE);
		} else {
			childViewHolder.item_task_detail_required.setVisibility(View.INVISIBLE);
		}

		// 此方法用于改变已完成课程的基本信息
		setCompleteCourseGray(courseInfo.state, childViewHolder);
		// A new listener is set on each bind, so a reused row always opens the item it now shows.
		convertView.setOnClickListener(new GoTOCourseListener(groupPosition,
				courseInfo));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Row taps are handled by the OnClickListener set in getChildView rather than by list
		// selection.
		return false;
	}

	/**
	 * Holds the group index and item of one child row; the group index selects the CourseGroupVo
	 * whose start time and checks gate the click.
	 */
	class GoTOCourseListener implements View.OnClickListener {
		CourseItemVo courseItem;
		int groupPos;

		public GoTOCourseListener(int groupPos, CourseItemVo courseItem) {
			this.groupPos = groupPos;
			this.courseItem = courseItem;
		}

		@Override
		public void onClick(View v) {
			// The checks run in order, and each failing one stops the click. No network shows a
			// toast. A state of 3 from ClassUtil.getClassState shows a one-button dialog with the
			// formatted start time. A false result from ClassUtil.isCoursenable returns silently.
			if (!SystemTools.checkNetworkAvailable()) {
				ViewInject.toast(mContext.getString(R.string.netWork_error));
				return;
			} else if (ClassUtil.getClassState(
					allCourseLists.get(groupPos).startTime,
					allCourseLists.get(groupPos).startTime) == 3) {
				// 未开始状态，不能点击进入课程
				String tips = String
						.format(mContext
								.getString(R.string.classmanager_notstart_tips),
								simpleDateFormat.format(new Date(
										allCourseLists.get(groupPos).startTime)));
				final SchoDialog schoDialog = new SchoDialog(mContext, 1,
						mContext.getString(R.string.Warm_prompt),
						tips,
						mContext.getString(R.string.work_determine), null,
						null);
				// The OK button only closes the dialog.
				schoDialog.setOkListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						schoDialog.dismiss();
					}
				});
				schoDialog.show();
				return;
			} else if (!ClassUtil.isCoursenable(mContext, groupPos,
					allCourseLists)) {
				return;
			}
			// Types 2 to 5 share one detail activity and differ only in the examType extra. Type 8
			// loads data first, and any other type does nothing.
			switch (courseItem.resourceType) {
			case 1: // 课程
				Intent intent = new Intent(mContext, CourseInfoActivity.class);
				intent.putExtra("flag", "classmanager");
				intent.putExtra("courseItemId", courseItem.id);
				intent.putExtra("courseid", courseItem.resourceId);
				mContext.startActivity(intent);
				break;
			case 2: // 考试
			case 3: // 练习
			case 4: // 调查
			case 5: // 投票
				Intent intent1 = new Intent(mContext,
						TaskAndClassDetailActivity.class);
				intent1.putExtra("objId", courseItem.resourceId);
				intent1.putExtra("examType", courseItem.resourceType);
				intent1.putExtra("fromWhere", 2);
				intent1.putExtra("courseItemId", courseItem.id);
				intent1.putExtra("classState", courseItem.state);
				intent1.putExtra("examTitle", courseItem.resourceName);
				mContext.startActivity(intent1);
				break;
			case 8: // 闯关
				getPass(courseItem.resourceId);
				break;
			}
		}

		/**
		 * 获取闯关信息
		 */
		private void getPass(long questId) {
			// Shows a progress dialog and requests the pass data for questId with the user and org
			// ids; both callbacks dismiss the dialog.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("questId", questId);
			params.put("userId", userId);
			params.put("orgId", orgId);
			ToastUtils.showProgressDialog(mContext, "正在加载中");
			HttpUtils.getBreakThrough(questId, userId, orgId,
					new HttpCallBack() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							JSONObject json = JsonUtils.getObject(t);
							ToastUtils.dismissProgressDialog();
							// When the body does not parse, the dialog has already closed and
							// nothing else happens. A false flag shows the server's msg as a
							// toast.
							if (json != null) {
								boolean flag = json.optBoolean("flag");
								String result = json.optString("result");
								String msg = json.optString("msg");
								if (flag) {
									try {
										// On a true flag, the result JSON becomes a PassTwoVo, and
										// a TaskBean marked fromclass carries the item id, state
										// and resource id as strings. Both go to PassActivity as
										// Serializable extras, and any exception here shows a
										// load-failure toast instead.
										PassTwoVo passTwo = JsonUtils
												.jsonToObject(result,
														PassTwoVo.class);
										Intent intent = new Intent(mContext,
												PassActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("passTwo",
												passTwo);
										TaskBean task = new TaskBean();
										task.setFromclass("fromclass");
										task.setCourseItemId(String
												.valueOf(courseItem.id));
										task.setStates(String
												.valueOf(courseItem.state));
										task.setInstId(String
												.valueOf(courseItem.resourceId));
										bundle.putSerializable("TaskBean", task);
										intent.putExtras(bundle);
										mContext.startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
										ToastUtils.showToast(mContext, "加载失败");
									}
								} else {
									ToastUtils.showToast(mContext, msg);
								}
							}
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							// Failure only closes the progress dialog, with no message to the
							// user.
							super.onFailure(errorNo, strMsg);
							ToastUtils.dismissProgressDialog();
						}

					});
		}
	}

	private class ChildViewHolder {
		public TextView iv_type;
		public TextView class_detial_title;
		public TextView item_task_detail_required;// 标识必修和选修

		public ChildViewHolder(View convertView) {
			// The ids must exist in lv_childercoures_items; otherwise the field is null and
			// binding the row fails.
			class_detial_title = (TextView) convertView
					.findViewById(R.id.tv_coursename);
			iv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			item_task_detail_required = (TextView) convertView
					.findViewById(R.id.item_task_detail_required);
		}
	}

	/**
	 * set complete course textView and text Color
	 **/
	private void setCompleteCourseGray(int state, ChildViewHolder viewHolder) {
		// State 2 disables the title and turns it gray. Every other state enables it with
		// integral_color, replacing the black set earlier in getChildView.
		if (state == 2) {
			viewHolder.class_detial_title.setEnabled(false);
			viewHolder.class_detial_title.setTextColor(mContext.getResources()
					.getColor(R.color.gray));
		} else {
			viewHolder.class_detial_title.setEnabled(true);
			viewHolder.class_detial_title.setTextColor(mContext.getResources()
					.getColor(R.color.integral_color));
		}
	}
}
