/*
 * Fetches the user's study statistics once, in initWidget. The parsed StudyStasticVo fills the
 * avatar, the nickname and one formatted text. There is no paging or refresh on this screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyStasticVo;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 学习统计: my study figures (/personalCenter/myStudyStatistics).
 */
public class StudyStatisticalActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.iv_avatar)
	private ImageView iv_avatar;
	@BindView(id = R.id.tv_name)
	private TextView tv_name;
	@BindView(id = R.id.tv_statistics)
	private TextView tv_statistics;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_study_statistical);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.userCenter_statistics_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		HttpUtils.getMyStudyStatistical(new CommonCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				// The JSONObject goes through a string to be bound to StudyStasticVo.
				StudyStasticVo vo = JsonUtils.jsonToObject(jsonObject.toString(), StudyStasticVo.class);
				// The avatar is loaded from the URL together with the gender value.
				ImageUtils.LoadAvatar(iv_avatar, vo.getAvatarURL(), vo.getGender());
				tv_name.setText(vo.getUserNickName());
				// Thirteen values fill the placeholders of userCenter_statistics_content in this
				// order. Adding, removing or moving a figure means changing the resource's
				// placeholders to match, or the text shows numbers in the wrong places.
				tv_statistics.setText(getString(R.string.userCenter_statistics_content, vo.getLevel(), vo.getBeatingPercent(),
						vo.getDaysOnCount(), vo.getMinutesOnCount(), vo.getCourseOnCount(), vo.getRequiredCourseOnCount(),
						vo.getTaskOnCount(), vo.getExamOnCount(), vo.getSurveyOnCount(), vo.getQuestOnCount(),
						vo.getQuestStarOnCount(), vo.getSubjectOnCount(), vo.getCourseCommentOnCount()));
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// On failure only a toast appears, and the views keep whatever the layout gave
				// them.
				ViewInject.toast(msg);
			}
		});
	}
}
