/*
 * A TextView that reveals fullText one more character every 60 ms after startTyping and then runs
 * the given end action once. stop jumps to the whole text and runs the action; finish cancels
 * without running it.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Types its text out one character at a time. stop() shows the rest at once and runs the end action.
 */
public class TypewriterView extends TextView {

	private static final long CHAR_DELAY = 60;

	public boolean running;
	private boolean haveVoice;
	private String fullText = "";
	private int typed;
	private Runnable onEnd;

	/**
	 * For "abc" the view shows "a", "ab" and "abc" at 60, 120 and 180 ms, and then ends.
	 */
	private final Runnable typeNext = new Runnable() {
		@Override
		public void run() {
			typed++;
			setText(fullText.substring(0, typed));
			if (typed < fullText.length()) {
				postDelayed(this, CHAR_DELAY);
			} else {
				end();
			}
		}
	};

	public TypewriterView(Context context) {
		super(context);
	}

	public TypewriterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHaveVoice(boolean haveVoice) {
		this.haveVoice = haveVoice;
	}

	public TypewriterView setFullText(String text) {
		fullText = text;
		return this;
	}

	public void startTyping(Runnable onEnd) {
		this.onEnd = onEnd;
		typed = 0;
		setText("");
		running = true;
		// Empty text ends at once, so the end action runs before startTyping returns.
		if (fullText.isEmpty()) {
			end();
		} else {
			postDelayed(typeNext, CHAR_DELAY);
		}
	}

	public void stop() {
		if (!running) {
			return;
		}
		removeCallbacks(typeNext);
		setText(fullText);
		end();
	}

	/**
	 * Unlike stop, the text stays partly typed and the end action is not run.
	 */
	public void finish() {
		removeCallbacks(typeNext);
		running = false;
	}

	private void end() {
		running = false;
		// The action is cleared before it runs, so it fires at most once per start, even if it
		// starts typing again.
		Runnable action = onEnd;
		onEnd = null;
		if (action != null) {
			action.run();
		}
	}
}
