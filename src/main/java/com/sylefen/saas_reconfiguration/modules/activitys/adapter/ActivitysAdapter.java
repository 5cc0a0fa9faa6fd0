/*
 * Turns a list of ActivityInfoVo into rows showing an image, a title and a start–end time. The
 * flag picks the mode. With flag 1, each row looks up local RecordVo rows for the current user,
 * org and activity and colours itself by the first record's state. With any other flag, the row
 * shows the attend time when it is nonzero. Tapping a row passes the activity id to
 * ActivityUtils.getActivityInfo with "ACTLIST". userId and orgId are read once in the constructor,
 * so a later change to those preferences is not seen by an existing adapter.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.activitys.utils.ActivityUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ActivitysAdapter extends SchoBaseAdapter<ActivityInfoVo> {

	/**
	 * 1 selects the database-lookup mode; any other value selects the attend-time mode.
	 */
	private int flag = 1;

	private String userId;
	private String orgId;

	public ActivitysAdapter(Context context, @SuppressWarnings("rawtypes") List lists, int flag) {
		super(context, lists);
		this.flag = flag;
		// Missing preferences fall back to "0", which is then used as a query value.
		userId = SPUtils.getString("userid", "0");
		orgId = SPUtils.getString("orgId", "0");
	}

	@Override
	public void setData(@SuppressWarnings("rawtypes") List lists) {
		// Only swaps the list reference; the caller still has to notify the adapter to redraw.
		mItemList = lists;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder mHolder = null;
		// Inflates only when no recycled row is given, and keeps the looked-up views in the tag so
		// reuse skips findViewById.
		if (view == null) {
			mHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.lv_activitys_item, null);

			mHolder.ll_activitys = (LinearLayout) view.findViewById(R.id.ll_activitys);

			mHolder.iv_activity = (RoundImageView) view.findViewById(R.id.iv_activity);
			mHolder.tv_activity_title = (TextView) view.findViewById(R.id.tv_activity_title);
			mHolder.tv_activity_time = (TextView) view.findViewById(R.id.tv_activity_time);
			mHolder.tv_attend_time = (TextView) view.findViewById(R.id.tv_attend_time);

			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

		showItemInfo(position, mHolder);

		return view;
	}

	/**
	 * 填充每组信息
	 * 
	 * @param position
	 * @param mHolder
	 */
	private void showItemInfo(int position, ViewHolder mHolder) {

		final ActivityInfoVo actinfo = mItemList.get(position);

		ImageUtils.LoadImgWithErr(mHolder.iv_activity, actinfo.getActivityImg(), R.drawable.default_img);
		mHolder.tv_activity_title.setText(actinfo.getActivityName());

		// Both ends are formatted in the default time zone, e.g. a begin of March 1 09:00 and an
		// end of March 1 11:30 give "03/01 09:00 — 03/01 11:30".
		mHolder.tv_activity_time.setText("活动时间: " + new DateTime(actinfo.getBeginTime()).toString("MM/dd HH:mm") + " — "
				+ new DateTime(actinfo.getEndTime()).toString("MM/dd HH:mm"));

		

		// 判断是否已经参与此活动
		if (flag == 1) {

			// Starts empty so that a DbException leaves no records and the row is drawn as having
			// none.
			List<RecordVo> records = new ArrayList<RecordVo>();

			try {
				records = DBUtil.getDB().findAll(
						Selector.from(RecordVo.class).where("userId", "=", userId).and("orgId", "=", orgId).and("objectId", "=", actinfo.getActivityId()));
			} catch (DbException e) {
				e.printStackTrace();
			}

			// Covers a null result from findAll as well as an empty one.
			if (Utils.listIsNullOrEmpty(records)) {
				mHolder.tv_activity_title.setTextColor(mContext.getResources().getColor(R.color.attend_activity_color));
				mHolder.tv_activity_time.setTextColor(mContext.getResources().getColor(R.color.attend_activity_color));
				mHolder.tv_attend_time.setVisibility(View.GONE);
			} else {
				// Only the first record is checked: state 2 gives main_text colours, and any other
				// state gives the same colours as having no record; the attend time is hidden in
				// every case.
				if (records.get(0).getState() == 2) {
					mHolder.tv_activity_title.setTextColor(mContext.getResources().getColor(R.color.main_text));
					mHolder.tv_activity_time.setTextColor(mContext.getResources().getColor(R.color.main_text));
					mHolder.tv_attend_time.setVisibility(View.GONE);
				} else {
					mHolder.tv_activity_title.setTextColor(mContext.getResources().getColor(R.color.attend_activity_color));
					mHolder.tv_activity_time.setTextColor(mContext.getResources().getColor(R.color.attend_activity_color));
					mHolder.tv_attend_time.setVisibility(View.GONE);
				}
			}
		} else {
			
			// An attend time of 0 hides the line; any other value is shown as MM/dd HH:mm.
			if (actinfo.getAttendTime() != 0) {
				mHolder.tv_attend_time.setText("已  参  与: " + new DateTime(actinfo.getAttendTime()).toString("MM/dd HH:mm"));
				mHolder.tv_attend_time.setVisibility(View.VISIBLE);
			} else {
				mHolder.tv_attend_time.setVisibility(View.GONE);
			}
		}

		// The listener is set on every bind, so a recycled row opens the item it currently shows,
		// not the one it was inflated for.
		mHolder.ll_activitys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtils.getActivityInfo(mContext, actinfo.getActivityId(), "ACTLIST", "");
			}
		});

	}

	/**
	 * Holds one row's views, stored in that row's tag.
	 */
	private class ViewHolder {
		LinearLayout ll_activitys;
		RoundImageView iv_activity;
		TextView tv_activity_title;
		TextView tv_activity_time;
		TextView tv_attend_time;
	}

}
