/*
 * Builds circle list rows for MyCircleVo items. Each row shows an icon, name, description and
 * topic count. Group type AT00 shows the all-member label instead of the member count. Tapping a
 * row opens CircleCircleInfoActivity with the item in the "circle" extra. When the adapter is
 * built with showState true, the row also shows a join button or a status label, and taps on the
 * join button are passed to OnJoinGroupListener.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleCircleInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import java.util.List;

public class CircleListAdapter extends SchoBaseAdapter<MyCircleVo> {

	/**
	 * Set only in the constructor; when false, the join button and the status label stay hidden on
	 * every row.
	 */
	private boolean mShowState = false;
	private OnJoinGroupListener mOnJoinGroupListener;

	public CircleListAdapter(Context context,List<MyCircleVo> list,boolean showState,OnJoinGroupListener onJoinGroupListener) {
		super(context,list);
		this.mShowState = showState;
		this.mOnJoinGroupListener = onJoinGroupListener;
	}

	public CircleListAdapter(Context context,List<MyCircleVo> list,boolean showState) {
		// With no listener, join taps do nothing.
		this(context,list,showState,null);
	}

	@Override
	public void setData(List<MyCircleVo> list) {
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.circle_list_item,null);
		}

		// The item is used without a null check, so every position must hold a non-null item.
		MyCircleVo itemCircleVo = getItem(position);

		ImageUtils.LoadImgWithErr((ImageView) ViewHolder.get(convertView,R.id.iv_icon),itemCircleVo.getIconURL(),
								  R.drawable.circle_defaultpic);
		((TextView) ViewHolder.get(convertView,R.id.tv_name)).setText(itemCircleVo.getName());
		((TextView) ViewHolder.get(convertView,R.id.tv_desc)).setText(itemCircleVo.getDesc());

		TextView tvTopicCount = (TextView) ViewHolder.get(convertView,R.id.tv_topic_num);		// 圈子话题数
		TextView tvPeopleCount = (TextView) ViewHolder.get(convertView,R.id.tv_people_num); 	// 人数
		TextView tvPeopleCountPeople = (TextView) ViewHolder.get(convertView,R.id.tv_people_num_people); 	// 获得人数字样
		TextView tvAllPeople = (TextView) ViewHolder.get(convertView,R.id.tv_all_people); 	// 全员圈

		tvTopicCount.setText(itemCircleVo.getSubjectsCount());

		// Written as "AT00".equals(...) so that a null group type falls through to the
		// member-count branch.
		if ("AT00".equals(itemCircleVo.getGroupType())) {
			Utils.showView(tvAllPeople);
			Utils.hideView(tvPeopleCount,tvPeopleCountPeople);
		} else {
			Utils.hideView(tvAllPeople);
			Utils.showView(tvPeopleCount,tvPeopleCountPeople);
			tvPeopleCount.setText(itemCircleVo.getMembersCount());
		}

		View viewJoin = (View) ViewHolder.get(convertView,R.id.iv_join);
		TextView tvState = (TextView) ViewHolder.get(convertView,R.id.tv_state);

		// OnItemClickListener reads the item back from this tag.
		convertView.setTag(itemCircleVo);
		convertView.setOnClickListener(new OnItemClickListener());

		// Both views are hidden first because the row may be reused; the branch below turns on at
		// most one of them.
		tvState.setVisibility(View.GONE);
		viewJoin.setVisibility(View.GONE);

		if (mShowState) {
			// Cleared first so a reused row's join button doesn't keep the previous item.
			viewJoin.setTag(null);
			String state = itemCircleVo.getJoinStatus();
			// For example, state "0" shows the join button, state "2" shows the "added" status
			// text, and state "1" shows the pending text.
			if ("0".equals(state)) {
				viewJoin.setVisibility(View.VISIBLE);
				viewJoin.setTag(itemCircleVo);
				viewJoin.setOnClickListener(new JoinCircleClickListener());
			} else {
				tvState.setVisibility(View.VISIBLE);
				if ("1".equals(state)) {
					tvState.setText(mContext.getString(R.string.circle_myCircle_pending));
				} else if ("2".equals(state)) {
					tvState.setText(mContext.getString(R.string.circle_myCircle_added));
				} else if ("3".equals(state)) {
					tvState.setText(mContext.getString(R.string.circle_myCircle_fail_pass));
				}
			}
		}

		return convertView;
	}

	private class OnItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null) {
				mContext.startActivity(new Intent(mContext,CircleCircleInfoActivity.class).putExtra("circle",(MyCircleVo) v.getTag()));
			}
		}
	}

	private class JoinCircleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Does nothing without a listener or a tagged item; only join state "0" sets the tag.
			if (mOnJoinGroupListener != null && v.getTag() != null) {
				mOnJoinGroupListener.onJoinGroup((MyCircleVo) v.getTag());
			}
		}

	}

	/**
	 * Implemented by the host, which does the actual join for the circle it receives.
	 */
	public interface OnJoinGroupListener {

		public void onJoinGroup(MyCircleVo circleVo);
	}
}
