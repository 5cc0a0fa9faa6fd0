/*
 * Collects a vote's title, description, options, run length and flags, checks them, and posts them
 * straight to the server with HttpUtils.postVote; no service is involved. Option fields are
 * created in code and kept in optionViews in screen order, and post reads them back and drops
 * blank ones. The circle id comes from the groupId extra or from the CirclePicker filled by the
 * my-circles request. The repeat record is written only after the server accepts the vote, and
 * SendEvent(true) is then posted on EventBus for any subscriber.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.util.CirclePicker;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleRepeatCheckUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 发起投票. With the extra "groupId" the vote goes to that circle; otherwise it is picked from my
 * circles. A vote has a title, a description, two or more options and a number of days it runs.
 */
public class PostVoteActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.ll_circle)
	private LinearLayout ll_circle;
	@BindView(id = R.id.edt_title)
	private EditText edt_title;
	@BindView(id = R.id.edt_content)
	private EditText edt_content;
	@BindView(id = R.id.ll_options)
	private LinearLayout ll_options;
	@BindView(id = R.id.btn_add_option, click = true)
	private Button btn_add_option;
	@BindView(id = R.id.edt_days)
	private EditText edt_days;
	@BindView(id = R.id.cb_multi)
	private CheckBox cb_multi;
	@BindView(id = R.id.cb_anonymous)
	private CheckBox cb_anonymous;

	/**
	 * Circle id from the extra. When it is empty, circlePicker exists and supplies the id instead.
	 */
	private String groupId;
	private CirclePicker circlePicker;
	/**
	 * Every option field in the order added. The list starts with two fields, grows with
	 * btn_add_option and is never shrunk here.
	 */
	private List<EditText> optionViews = new ArrayList<EditText>();

	@Override
	public void setRootView() {
		setContentView(R.layout.act_post_vote);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.circle_postVote_title), getString(R.string.circle_postTopic_send), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				post();
			}
		});
		cb_anonymous.setVisibility(SPUtils.getBoolean("circle_anonymous_allowed", false) ? View.VISIBLE : View.GONE);
		// Starts with two empty fields, matching the minimum of two options that post requires.
		addOption();
		addOption();
		groupId = getIntent().getStringExtra("groupId");
		if (Utils.isEmpty(groupId)) {
			circlePicker = new CirclePicker(this, ll_circle);
			HttpUtils.getMyCircleList(1, 100, new CommonCallback() {
				@Override
				public void onSuccess(JSONArray jsonArray) {
					super.onSuccess(jsonArray);
					List<MyCircleVo> list = JsonUtils.json2List(jsonArray.toString(), MyCircleVo[].class);
					circlePicker.setDataListAndNotifyDataSetChanged(list);
				}
			});
		} else {
			ll_circle.setVisibility(View.GONE);
		}
	}

	private void addOption() {
		EditText option = new EditText(this);
		option.setSingleLine(true);
		// Hints are numbered by position: the first field gets 1, the third gets 3.
		option.setHint(getString(R.string.circle_postVote_optionHint, optionViews.size() + 1));
		ll_options.addView(option);
		optionViews.add(option);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.btn_add_option) {
			addOption();
		}
	}

	private void post() {
		String title = edt_title.getText().toString().trim();
		String disGrpId = groupId;
		// The empty check comes first, so circlePicker, which is null when groupId was given, is
		// only read when it exists. If no circle is checked, disGrpId stays empty and is rejected
		// below.
		if (Utils.isEmpty(disGrpId) && circlePicker.getCheckedCircle() != null) {
			disGrpId = circlePicker.getCheckedCircle().getGroupId();
		}
		ArrayList<String> options = new ArrayList<String>();
		// Blank or whitespace-only fields are skipped, so fields "A", " ", "B" give two options
		// and pass the check below.
		for (EditText option : optionViews) {
			if (!Utils.isEmpty(option.getText().toString().trim())) {
				options.add(option.getText().toString().trim());
			}
		}
		if (Utils.isEmpty(title)) {
			ViewInject.toast(getString(R.string.circle_postTopic_noTitle));
			return;
		}
		if (Utils.isEmpty(disGrpId)) {
			ViewInject.toast(getString(R.string.circle_postTopic_noCircle));
			return;
		}
		if (options.size() < 2) {
			ViewInject.toast(getString(R.string.circle_postVote_twoOptions));
			return;
		}
		// Unlike topics, the title alone is the repeat key.
		if (CircleRepeatCheckUtils.isVoteRepeat(title)) {
			ViewInject.toast(getString(R.string.circle_postTopic_repeat));
			return;
		}
		// A non-numeric entry falls back to 7 days.
		int days = Utils.isNumeric(edt_days.getText().toString()) ? Integer.parseInt(edt_days.getText().toString()) : 7;
		DiscussVoteSubjectPVo vote = new DiscussVoteSubjectPVo();
		vote.setTitle(title);
		vote.setContent(edt_content.getText().toString().trim());
		vote.setOptions(options);
		// The 24L makes the product long, so large day counts do not overflow int. For example, 3
		// days adds 259,200,000 ms to the current time.
		vote.setEndDate(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000);
		vote.setMultiFlag(cb_multi.isChecked() ? 1 : 0);
		vote.setAnonymous(cb_anonymous.isChecked() ? 1 : 0);
		ToastUtils.showProgressDialog(this, getString(R.string.circle_postTopic_sending));
		final String voteTitle = title;
		HttpUtils.postVote(disGrpId, vote, new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				CircleRepeatCheckUtils.setVote(voteTitle, System.currentTimeMillis());
				EventBus.getDefault().post(new SendEvent(true));
				ViewInject.toast(getString(R.string.circle_postTopic_succeed));
				finish();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and error, so the progress dialog always closes.
				ToastUtils.dismissProgressDialog();
			}
		});
	}
}
