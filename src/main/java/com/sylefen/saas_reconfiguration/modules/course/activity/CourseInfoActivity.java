package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.utils.CourseUtils;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.util.ClassUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 课程详情：按"courseid"取课程(/basicCourse/getCourseDetail.action)，显示封面、标题、简介，"开始学习"按类型打开课程并记录已学
 */
public class CourseInfoActivity extends SchoActivity {
	@BindView(id = R.id.normal_head)
	private NormalHeader normal_head;
	@BindView(id = R.id.iv_image)
	private ImageView iv_image;
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	@BindView(id = R.id.tv_time)
	private TextView tv_time;
	@BindView(id = R.id.tv_content)
	private TextView tv_content;
	@BindView(id = R.id.bt_study, click = true)
	private Button bt_study;

	private String courseId;
	private CourseVo course;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_course_info);
	}

	@Override
	public void initData() {
		super.initData();
		// 调用方传入的courseid有String也有long
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("courseid");
		courseId = id == null ? "" : String.valueOf(id);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		normal_head.initView(getString(R.string.course_info_title), new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
		bt_study.setEnabled(false);
		int position = getIntent().getIntExtra("position", -1);
		if ("fromdownload".equals(getIntent().getStringExtra("flag")) && DownloadService.downloadedList != null
				&& position >= 0 && position < DownloadService.downloadedList.size()) {
			// 离线课程：取已下载列表中的课程，不请求网络
			course = DownloadService.downloadedList.get(position).getCourse();
			showCourse();
			return;
		}
		if (!Utils.isNumeric(courseId)) {
			ToastUtils.showToast(this, getString(R.string.courseUtil_noCourse));
			return;
		}
		ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
		HttpUtils.getCourseInfo(Integer.parseInt(courseId), new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				course = JsonUtils.jsonToObject(json.toString(), CourseVo.class);
				showCourse();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.showToast(CourseInfoActivity.this, msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismissProgressDialog();
			}
		});
	}

	private void showCourse() {
		if (course == null || Utils.isEmpty(course.getCourseId())) {
			ToastUtils.showToast(this, getString(R.string.courseUtil_noCourse));
			return;
		}
		tv_title.setText(course.getTitle());
		tv_time.setText(course.getPubTime() > 0 ? Utils.format(course.getPubTime()) : "");
		tv_content.setText(course.getDescription());
		ImageUtils.LoadImg(iv_image, course.getMiddleIcon());
		bt_study.setEnabled(true);
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.bt_study && course != null) {
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("resType", course.getResTypeId());
			dataMap.put("courseId", course.getCourseId());
			dataMap.put("coueseTitle", course.getTitle());
			dataMap.put("resUrl", course.getResUrl());
			dataMap.put("pages", course.getPages());
			dataMap.put("resName", course.getResName());
			dataMap.put("fromwhere", "1");
			if (!Utils.isEmpty(course.getContents())) {
				dataMap.put("contents", course.getContents());
			}
			CourseUtils.courseThumbImageClick(this, dataMap);
			CourseUtils.submitHistory("", course, this, true);
			if ("classmanager".equals(getIntent().getStringExtra("flag"))) {
				// 班级课程：记录班级学习进度
				ClassUtil.recordCourse(getIntent().getLongExtra("courseItemId", 0) + "", 2, "", course.getCourseId(), this,
						Long.valueOf(SPUtils.getString("userid", "0")), course);
			}
		}
	}
}
