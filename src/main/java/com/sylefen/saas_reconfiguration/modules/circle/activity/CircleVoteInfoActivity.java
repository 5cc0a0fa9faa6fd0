package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.Constants;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVoteResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.QuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.fragment.VoteFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 投票详情 (extra "SubjectId"): a vote topic is shown like any topic, with its likes and comments,
 * and under it the vote's questions (/exam/findQuestionsByActivityId, the vote's id as the
 * activity): their options to choose and send (/discussGroup/finishObject), or, once the user has
 * voted (a question's state "1") or the vote has ended, the result blocks of VoteFragment.
 */
public class CircleVoteInfoActivity extends CircleTopicInfoActivity {

	private LinearLayout ll_vote_options;
	private Button btn_vote;
	private List<ExamQuestionVoteResultVo> questions = new ArrayList<ExamQuestionVoteResultVo>();

	@Override
	protected String getTitleText() {
		return getString(R.string.circle_voteInfo_title);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_vote_options = (LinearLayout) headerView.findViewById(R.id.ll_vote_options);
		btn_vote = (Button) headerView.findViewById(R.id.btn_vote);
		btn_vote.setOnClickListener(this);
	}

	/** A vote is not edited as a topic. */
	@Override
	protected void showTopic() {
		super.showTopic();
		tv_edit.setVisibility(View.GONE);
		loadVote();
	}

	private void loadVote() {
		HttpUtils.getVoteResultIfFinishedAndNeverJoined(Long.parseLong(subjectId), new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				questions = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<ExamQuestionVoteResultVo>>() {
				}.getType());
				boolean voted = false;
				for (ExamQuestionVoteResultVo question : questions) {
					voted |= "1".equals(question.getState());
				}
				if (voted || topicVo.getEndDate() < System.currentTimeMillis()) {
					showResult();
				} else {
					showOptions();
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}

	/** One group per question: radio buttons, or check boxes where the question takes several answers ("2"). */
	private void showOptions() {
		ll_vote_options.removeAllViews();
		for (ExamQuestionVoteResultVo question : questions) {
			boolean multi = "2".equals(question.getExamQuestionVo().getQuestionTypeId());
			TextView tv_question = new TextView(this);
			tv_question.setText(question.getExamQuestionVo().getContent() + (multi ? getString(R.string.circle_voteInfo_multi) : ""));
			ll_vote_options.addView(tv_question);
			RadioGroup group = new RadioGroup(this);
			for (QuestionVo option : question.getExamQuestionVo().getExamQuestionOptionVos()) {
				CompoundButton button = multi ? new CheckBox(this) : new RadioButton(this);
				button.setText(option.getContent());
				button.setTag(option.getId());
				group.addView(button);
			}
			ll_vote_options.addView(group);
		}
		ll_vote_options.setVisibility(View.VISIBLE);
		btn_vote.setVisibility(View.VISIBLE);
	}

	private void showResult() {
		ll_vote_options.setVisibility(View.GONE);
		btn_vote.setVisibility(View.GONE);
		// the list's header holds the result's place: not while it is scrolled out of the list
		if (findViewById(R.id.fl_vote_result) == null) {
			return;
		}
		VoteFragment fragment = new VoteFragment();
		Bundle args = new Bundle();
		args.putSerializable("ExamPaperQuestions", new ArrayList<ExamQuestionVoteResultVo>(questions));
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_vote_result, fragment).commitAllowingStateLoss();
	}

	/** Sends the chosen options (a choice in every question), then shows the result. */
	private void vote() {
		List<String> chosen = new ArrayList<String>();
		for (int i = 0; i < ll_vote_options.getChildCount(); i++) {
			if (!(ll_vote_options.getChildAt(i) instanceof RadioGroup)) {
				continue;
			}
			RadioGroup group = (RadioGroup) ll_vote_options.getChildAt(i);
			int before = chosen.size();
			for (int j = 0; j < group.getChildCount(); j++) {
				if (((CompoundButton) group.getChildAt(j)).isChecked()) {
					chosen.add((String) group.getChildAt(j).getTag());
				}
			}
			if (chosen.size() == before) {
				ViewInject.toast(getString(R.string.circle_voteInfo_choose));
				return;
			}
		}
		HttpUtils.submitVote(Constants.TYPE_VOTE, TextUtils.join(",", chosen), new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				loadVote();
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
		if (v.getId() == R.id.btn_vote) {
			vote();
		}
	}
}
