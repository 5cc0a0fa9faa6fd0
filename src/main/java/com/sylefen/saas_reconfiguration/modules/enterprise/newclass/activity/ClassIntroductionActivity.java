/*
 * Shows a class introduction: a list header with image, name, time span, address and description
 * above a list of the class's teachers. A join button's label and action depend on the user's join
 * status. initWidget inflates the header, attaches the adapter and starts load, and load fills the
 * views from the response and reveals the button. A button click either opens the class detail or
 * sends a join request that reloads on success.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassIntroductionAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TeacherVo;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级简介：基本信息、简介和讲师；未加入时可报名加入，已加入进入班级详情
 */
public class ClassIntroductionActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.lv_class_teachers)
	private ListView lv_class_teachers;
	@BindView(id = R.id.btn_class_join, click = true)
	private Button btn_class_join;

	/**
	 * These views live in the inflated list header, not the activity layout, so they are looked up
	 * by hand in initWidget instead of bound by annotation.
	 */
	private ImageView iv_class_img;
	private TextView tv_class_name, tv_class_time, tv_class_address, tv_class_desc;
	private String classId;
	/**
	 * This stays null until the first successful load, and widgetClick ignores the join button
	 * while it is null.
	 */
	private ClassItemVo classInfo;
	private List<TeacherVo> teachers = new ArrayList<TeacherVo>();
	private ClassIntroductionAdapter adapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_class_introduction);
	}

	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getStringExtra("classid");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.class_intro_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		View head = getLayoutInflater().inflate(R.layout.class_introduction_head, lv_class_teachers, false);
		iv_class_img = (ImageView) head.findViewById(R.id.iv_class_intro_img);
		tv_class_name = (TextView) head.findViewById(R.id.tv_class_intro_name);
		tv_class_time = (TextView) head.findViewById(R.id.tv_class_intro_time);
		tv_class_address = (TextView) head.findViewById(R.id.tv_class_intro_address);
		tv_class_desc = (TextView) head.findViewById(R.id.tv_class_intro_desc);
		// The header is added as non-selectable and before setAdapter, so the introduction scrolls
		// together with the teacher rows.
		lv_class_teachers.addHeaderView(head, null, false);
		adapter = new ClassIntroductionAdapter(this, teachers);
		lv_class_teachers.setAdapter(adapter);
		// The button is hidden until the join status is known, so it cannot be tapped before
		// classInfo exists.
		btn_class_join.setVisibility(View.GONE);
		load();
	}

	private void load() {
		HttpUtils.getClassIntroduction(classId, new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				classInfo = JsonUtils.jsonToObject(json.toString(), ClassItemVo.class);
				if (classInfo == null) return;
				ImageUtils.LoadImgWithErr(iv_class_img, classInfo.imageUrl, R.drawable.class_default_img);
				tv_class_name.setText(classInfo.className);
				// Both ends use the same pattern in the default time zone and are joined by " - ".
				tv_class_time.setText(new DateTime(classInfo.startTime).toString("yyyy/MM/dd HH:mm") + " - "
						+ new DateTime(classInfo.endTime).toString("yyyy/MM/dd HH:mm"));
				tv_class_address.setText(classInfo.address);
				tv_class_desc.setText(classInfo.description);
				teachers.clear();
				if (classInfo.teachers != null) teachers.addAll(classInfo.teachers);
				adapter.notifyDataSetChanged();
				// joinStatus 0 未报名，1 已报名待审核，2 已加入
				btn_class_join.setVisibility(View.VISIBLE);
				// Only status 1 disables the button. Any status other than 1 or 2 falls through to
				// the join label.
				btn_class_join.setEnabled(classInfo.joinStatus != 1);
				btn_class_join.setText(classInfo.joinStatus == 2 ? R.string.class_intro_enter
						: classInfo.joinStatus == 1 ? R.string.class_intro_waiting : R.string.class_intro_join);
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() != R.id.btn_class_join || classInfo == null) return;
		// An already-joined user goes straight to ClassDetailActivity under the same "classid"
		// key. This screen then finishes, so Back skips it.
		if (classInfo.joinStatus == 2) {
			Intent intent = new Intent(this, ClassDetailActivity.class);
			intent.putExtra("classid", classId);
			startActivity(intent);
			finish();
			return;
		}
		// Any other status sends a join request. Success calls load again so the button shows the
		// new status, and the server's message is toasted through onSuccessStr.
		HttpUtils.getAttendClass(classId, new CommonCallback() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				load();
			}

			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				ViewInject.toast(msg);
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}
}
