/*
 * Mutable state of one practice run, which the hosting activity hands to its fragments: the
 * question list with the current index, answers keyed by question id, recording items, voice
 * options, the tip and mute flags, the time limit and the finished flag.
 */
package com.pingan.course.module.practicepartner.model;

import android.text.TextUtils;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.voice.AudioItem;
import com.pingan.course.module.practicepartner.voice.VoiceInputController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one practice run: the questions, the current one, answers, recordings and the player's mute choice.
 */
public class PracticeSession {

	public final List<GetQuestionList.Entity.Question> questions;
	/**
	 * Position in questions; getQuestion returns null once it runs past the end, and the activity
	 * takes that as the end of the run.
	 */
	public int index;
	/**
	 * Keeps the answers in the order their questions were first answered.
	 */
	public final Map<String, String> answers = new LinkedHashMap<>();
	public VoiceInputController.Options voiceOptions = new VoiceInputController.Options();
	/** Shown when any question carries tips. */
	public boolean tipsEnabled;
	public boolean tipsShown;
	/** Milliseconds; 0 means no time limit. */
	public long timeLimit;
	public boolean muted;
	public AudioItem audioItem = new AudioItem();
	public final List<AudioItem> audioItems = new ArrayList<>();
	public boolean finished;
	public boolean editable = true;

	public PracticeSession(List<GetQuestionList.Entity.Question> questions) {
		this.questions = questions;
		// One question with non-empty tips is enough to enable tips for the whole run.
		for (GetQuestionList.Entity.Question question : questions) {
			if (!TextUtils.isEmpty(question.tips)) {
				tipsEnabled = true;
			}
		}
	}

	public GetQuestionList.Entity.Question getQuestion() {
		return index < questions.size() ? questions.get(index) : null;
	}

	public boolean hasTimer() {
		return timeLimit > 0;
	}
}
