/*
 * Shows vote analysis for a list of exam questions passed in the fragment arguments under
 * "ExamPaperQuestions". onCreate reads the list, and onCreateView inflates the page and keeps the
 * inflater. onActivityCreated then finds the container and adds one block per question, each with
 * a numbered title and an option list driven by VoteAnalysisAdapter. addPassContent therefore
 * relies on both the list and the inflater set by the earlier callbacks.
 */
package com.sylefen.saas_reconfiguration.modules.examination.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.view.MyListView;
import com.sylefen.saas_reconfiguration.modules.examination.adapter.VoteAnalysisAdapter;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVoteResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.QuestionVo;

import java.util.ArrayList;
import java.util.List;

public class VoteFragment extends Fragment {
	private LayoutInflater inflater;
	private View VoteResultView;
	private List<ExamQuestionVoteResultVo> exams;
	private LinearLayout layout_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments, exams stays null, yet addPassContent calls size() on it, so
			// callers are expected to always pass the list.
			exams = (List<ExamQuestionVoteResultVo>) args
					.getSerializable("ExamPaperQuestions");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contain,
			Bundle savedInstanceState) {
		Log.i("wh", "_111111111_________________");
		// Kept so that addPassContent can inflate one block per question after the activity is
		// created.
		this.inflater = inflater;
		VoteResultView = inflater.inflate(R.layout.frg_vote_survey_result, null);
		return VoteResultView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i("wh", "_22222222222222_________________");
		super.onActivityCreated(savedInstanceState);
		// getView returns the view produced by onCreateView, which holds the container.
		layout_list = (LinearLayout) getView().findViewById(R.id.layout_list);
		addPassContent();
	}

	private void addPassContent() {
		for (int i = 0; i < exams.size(); i++) {
			View passContentView = inflater.inflate(R.layout.vote_content,
					null);
			TextView tvTitle = (TextView) passContentView
					.findViewById(R.id.tv_quest_title1);
			MyListView lv = (MyListView) passContentView
					.findViewById(R.id.lv_questions);
			ExamQuestionVoteResultVo examQuestion = exams.get(i);
			// Entries without a question body add no block, but numbering still follows the list
			// index. If the second entry is skipped, the titles read 1 and then 3.
			if (examQuestion.getExamQuestionVo() == null) {
				continue;
			}
			tvTitle.setText((i + 1) + "、" + examQuestion.getExamQuestionVo().getContent());

			ArrayList<QuestionVo> questList = examQuestion.getExamQuestionVo().getExamQuestionOptionVos();
			VoteAnalysisAdapter votes = new VoteAnalysisAdapter(getActivity(), questList);
			lv.setAdapter(votes);
			layout_list.addView(passContentView);
		}
	}
}
