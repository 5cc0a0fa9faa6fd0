/*
 * Renders vote results from a JSON string passed in the arguments under "result", one block per
 * question, and plays question audio. onCreate keeps the string, onCreateView inflates the page
 * and keeps the inflater, and onActivityCreated parses the JSON and adds every block to the
 * container. Each block shows a title, a description, an image or audio controls chosen by
 * question type, and an option list through VoteAnalysisAdapter. Players are stored in quesPlayers
 * by question index, currPlayPos records the last one started so that starting another pauses it,
 * and onDestroyView releases them.
 */
package com.sylefen.saas_reconfiguration.modules.examination.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.view.MyListView;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.Player;
import com.sylefen.saas_reconfiguration.modules.examination.SeekBarEvent;
import com.sylefen.saas_reconfiguration.modules.examination.adapter.VoteAnalysisAdapter;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVoteResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVoteVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.QuestionVo;

import java.util.ArrayList;
import java.util.List;

public class VoteResultFragment extends Fragment {

	public View mainView;
	private List<ExamQuestionVoteResultVo> examlist;
	private LayoutInflater inflater;
	/**
	 * Raw JSON text of the result list, parsed only in addVoteContent.
	 */
	private String result;
	private LinearLayout layout_list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			result = bundle.getString("result");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		mainView = inflater.inflate(R.layout.fragment_pass, null);

		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		layout_list = (LinearLayout) mainView.findViewById(R.id.layout_list);
		addVoteContent();
	}
	private void addVoteContent() {
		// A missing or empty string, or an empty parsed list, adds nothing to the container.
		if (!TextUtils.isEmpty(result)) {
			examlist = JsonUtils.json2List(result, new TypeToken<List<ExamQuestionVoteResultVo>>(){}.getType());
		if (!Utils.listIsNullOrEmpty(examlist)) {
			int size = examlist.size();
			for (int i = 0; i < size; i++) {
				View getContentView = inflater.inflate(R.layout.vote_content,
						null);

				TextView title = (TextView) getContentView.findViewById(R.id.vote_content_title);
				final ImageView iv_content = (ImageView) getContentView.findViewById(R.id.vote_content_image);
				TextView description = (TextView) getContentView.findViewById(R.id.vote_content_description);
				MyListView listView = (MyListView) getContentView.findViewById(R.id.vote_content_listview);
				TextView subjectItem = (TextView) getContentView
						.findViewById(R.id.subject_item);

				// 录音相关
				LinearLayout ll_ques_voice = (LinearLayout) getContentView
						.findViewById(R.id.voice_course_ll);
				final ImageView playBtn = (ImageView) getContentView.findViewById(R.id.voice_course_play);
				final TextView tv_curPlayTime = (TextView) getContentView.findViewById(R.id.course_has_play_tv);
				TextView tv_course_all_time = (TextView) getContentView
						.findViewById(R.id.course_all_play_tv);
				final SeekBar ques_seekBar = (SeekBar) getContentView
						.findViewById(R.id.voice_seekbar);
				
				final ExamQuestionVoteResultVo examQuestion = examlist.get(i);
				// Null entries still add their inflated, unfilled block, so the container holds
				// one block per list entry.
				if (examQuestion == null || examQuestion.getExamQuestionVo() == null) {
					// 没有题目内容时仍添加空视图
					layout_list.addView(getContentView);
					continue;
				}
				final ExamQuestionVoteVo option = examQuestion
						.getExamQuestionVo();
				String questitle = option.getContent();
				if (!TextUtils.isEmpty(questitle)) {
					title.setText(questitle);
				} else {
					// An empty title is set explicitly to an empty string rather than left as the
					// layout default.
					title.setText("");
				}
				description.setText(option.getDescription());
				

				// Only question type ids "4" and "5" fill the subject line with the result text.
				if ("4".equals(option.getQuestionTypeId())
						|| "5".equals(option.getQuestionTypeId())) {
					subjectItem.setText(option.getResult());
				}
	

				String quesType = option.getQuesType();
				// quesType "1" and "4" hide both the image and the audio bar, "2" and "3" load the
				// image from the URL, and "5" shows the audio bar. Any other value, or none,
				// leaves both at their layout visibility.
				if (!TextUtils.isEmpty(quesType)) {
					if (quesType.equals("1")) {
						iv_content.setVisibility(View.GONE);
						ll_ques_voice.setVisibility(View.GONE);
					} else if (quesType.equals("2")) {
						// 加载图片
						ImageUtils.LoadImgWithErr(iv_content, option.getUrl(),R.drawable.head_person);
						iv_content.setVisibility(View.VISIBLE);
						ll_ques_voice.setVisibility(View.GONE);
					} else if (quesType.equals("3")) {
						ImageUtils.LoadImgWithErr(iv_content, option.getUrl(),R.drawable.head_person);
						iv_content.setVisibility(View.VISIBLE);
						ll_ques_voice.setVisibility(View.GONE);
					} else if (quesType.equals("4")) {
						iv_content.setVisibility(View.GONE);
						ll_ques_voice.setVisibility(View.GONE);
					} else if (quesType.equals("5")) {
						iv_content.setVisibility(View.GONE);
						ll_ques_voice.setVisibility(View.VISIBLE);

						// The array is created at the first audio question and sized to the whole
						// list so that it can be indexed by question position. Slots of non-audio
						// questions stay null, and release skips them.
						if (quesPlayers == null) {
							quesPlayers = new Player[size];
						}
							// The loop index is copied into a final local so that the click
							// listener can refer to this question's slot.
							final int temp = i;
							final Player ques_player = new Player(ques_seekBar,
									tv_course_all_time, tv_curPlayTime,
									playBtn);
							quesPlayers[temp] = ques_player;
							ques_seekBar
									.setOnSeekBarChangeListener(new SeekBarEvent(
											ques_player));
							// The audio time is taken as seconds and split into minutes and
							// seconds. For example, 125 shows as "/2:5", because the seconds are
							// not zero-padded.
							tv_course_all_time.setText("/"
									+ option.getAudioTime().intValue() / 60 + ":"
									+ option.getAudioTime().intValue() % 60);
							playBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Pauses a different question's player before acting on this
									// one. If question 2 is playing and question 4 is tapped,
									// player 2 pauses and currPlayPos becomes 4.
									if (currPlayPos > -1 && currPlayPos != temp) {
										quesPlayers[currPlayPos].pause();
									}
									if (ques_player.player.isPlaying()) {
										playBtn.setImageResource(R.drawable.course_play);
										ques_player.pause();
									} else {
										playBtn.setImageResource(R.drawable.loading_play);
										// The first play loads the question URL into the player,
										// and later plays resume it.
										if (ques_player.isFirstPlay) {
											ques_player.playUrl(option.getUrl());
										} else {
											ques_player.play();
										}
										currPlayPos = temp;
									}
								}
							});
					}
				}

				// When there are no options, the list gets no adapter and stays empty.
				ArrayList<QuestionVo> suitList = option.getExamQuestionOptionVos();
				if (suitList != null && suitList.size() > 0) {
					VoteAnalysisAdapter votes = new VoteAnalysisAdapter(getActivity(), suitList);
					listView.setAdapter(votes);
				}
				// The viewer is wired for every question, but it can only be reached when the
				// image is visible, which is for types "2" and "3".
				iv_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), SimpleImageViewerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.putExtra("imageurl", option.getUrl());
						startActivity(intent);
					}
				});
				layout_list.addView(getContentView);
			}
			
		}
		}

	}

	/**
	 * Index-aligned with examlist, and null until an audio question is shown.
	 */
	public Player[] quesPlayers;
	public int currPlayPos = -1; // 当前播放位置

	/**
	 * Players that are currently playing are stopped, and every player's timer is cancelled and its
	 * media resources are released.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (quesPlayers != null) {
			for (Player c : quesPlayers) {
				if (c != null)
					c.release();
			}
			// Dropping the array and resetting the index means a recreated view builds new players
			// instead of pausing one that was already released.
			quesPlayers = null;
		}
		currPlayPos = -1;
	}

}
