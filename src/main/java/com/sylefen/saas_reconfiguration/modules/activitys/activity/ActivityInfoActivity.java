/*
 * Shows one activity passed in the Intent: its picture, its name and its start-to-end time. A tap
 * on the go button hands the activity and two entry values to ActivityUtils. initData reads the
 * extras before initWidget uses them, and with no activity extra the page shows only its header.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.utils.ActivityUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.joda.time.DateTime;
import org.kymjs.kjframe.ui.BindView;

/**
 * 活动介绍：图片、名称、时间，点“参加活动”按活动类型进入
 */
public class ActivityInfoActivity extends SchoActivity {

	/**
	 * Bound to the layout by id; only the go button has its clicks routed to widgetClick.
	 */
	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.iv_activity_info_img)
	private ImageView iv_activity_info_img;
	@BindView(id = R.id.tv_activity_info_name)
	private TextView tv_activity_info_name;
	@BindView(id = R.id.tv_activity_info_time)
	private TextView tv_activity_info_time;
	@BindView(id = R.id.btn_activity_info_go, click = true)
	private Button btn_activity_info_go;

	private ActivityInfoVo actinfo;
	private String enterObjType, enterObjId;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_activity_info);
	}

	@Override
	public void initData() {
		super.initData();
		// Any of the three extras may be absent and is then null.
		actinfo = (ActivityInfoVo) getIntent().getSerializableExtra("actinfo");
		enterObjType = getIntent().getStringExtra("enterObjType");
		enterObjId = getIntent().getStringExtra("enterObjId");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.activity_info_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		// The header is set up before this check, so back still works without an activity.
		if (actinfo == null) return;
		ImageUtils.LoadImgWithErr(iv_activity_info_img, actinfo.getActivityImg(), R.drawable.default_img);
		tv_activity_info_name.setText(actinfo.getActivityName());
		// Both values are taken as epoch milliseconds in the device's time zone, each formatted as
		// month/day hour:minute and joined by a dash.
		tv_activity_info_time.setText(new DateTime(actinfo.getBeginTime()).toString("MM/dd HH:mm") + " — "
				+ new DateTime(actinfo.getEndTime()).toString("MM/dd HH:mm"));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.btn_activity_info_go && actinfo != null) {
			// enterObjType and enterObjId are passed on as received, even when null.
			ActivityUtils.ActivityGoTo(this, actinfo, enterObjType, enterObjId);
		}
	}
}
