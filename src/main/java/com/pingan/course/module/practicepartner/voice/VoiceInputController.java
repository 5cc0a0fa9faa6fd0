/*
 * Adds a row of record, withdraw and submit buttons to the given bar and turns their taps into
 * VoiceInputListener calls. The record button switches between startRecording and stopRecording.
 * Withdraw appears from the first recording until it is tapped, and tapping it clears the
 * recording. Submit closes an open recording before asking the listener to submit. The listener
 * must be set before any button is used, and an input must be bound before a recording is stopped.
 */
package com.pingan.course.module.practicepartner.voice;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.course.module.practicepartner.R;

/**
 * The record / withdraw / submit bar under a question. No speech recogniser is built in here, so a recording
 * yields no text; the user types the answer into the bound input.
 */
public class VoiceInputController {

	public interface VoiceInputListener {
		void onRecordingStarted();

		void onSubmitAnswer();

		void onReset();

		void onVoiceText(String text);

		void onWithdrawRecord();

		void onInputReady();
	}

	public static class Options {
		public String dialect;
	}

	/**
	 * Static, so every controller shares one Options: setOptions swaps it for all of them, and
	 * startRecording writes the chosen dialect code into it.
	 */
	private static Options options = new Options();

	public VoiceInputListener listener;
	private EditText input;
	private AudioItem audioItem;
	private boolean recording;
	private final Button recordButton;
	private final Button withdrawButton;

	public VoiceInputController(Activity activity, RelativeLayout bar) {
		LinearLayout row = new LinearLayout(activity);
		recordButton = addButton(row, activity.getString(R.string.practice_record_start));
		withdrawButton = addButton(row, activity.getString(R.string.practice_withdraw_record));
		Button submit = addButton(row, activity.getString(R.string.practice_submit));
		withdrawButton.setVisibility(View.GONE);
		bar.addView(row);
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!recording) {
					startRecording();
				} else {
					stopRecording();
				}
			}
		});
		withdrawButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recording = false;
				recordButton.setText(R.string.practice_record_start);
				withdrawButton.setVisibility(View.GONE);
				// No audio item may have been set; withdrawing then only resets the buttons.
				if (audioItem != null) {
					audioItem.filePath = null;
				}
				listener.onWithdrawRecord();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping first means the listener hears onReset or onInputReady before
				// onSubmitAnswer.
				if (recording) {
					stopRecording();
				}
				listener.onSubmitAnswer();
			}
		});
	}

	private static Button addButton(LinearLayout row, String text) {
		Button button = new Button(row.getContext());
		button.setText(text);
		// Zero width with weight 1 gives the three buttons equal shares of the row.
		row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public static void setOptions(Options value) {
		options = value;
	}

	public void bindInput(EditText input) {
		this.input = input;
	}

	public void setAudioItem(AudioItem audioItem) {
		this.audioItem = audioItem;
	}

	private void startRecording() {
		recording = true;
		options.dialect = DialectRepository.DialectRepositoryHolder.getInstance().getSelected().code;
		recordButton.setText(R.string.practice_record_stop);
		withdrawButton.setVisibility(View.VISIBLE);
		listener.onRecordingStarted();
	}

	/** Nothing recognised and nothing typed resets the input; otherwise it is ready for editing. */
	private void stopRecording() {
		recording = false;
		recordButton.setText(R.string.practice_record_start);
		// Needs bindInput to have been called, since the input's length is read here.
		if (input.length() == 0) {
			listener.onReset();
		} else {
			listener.onInputReady();
		}
	}
}
