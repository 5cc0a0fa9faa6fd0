package com.pingan.course.module.practicepartner.activity.widget.dialect;

import com.pingan.course.module.practicepartner.voice.Dialect;

/**
 * Listeners of the dialect choice dialog.
 */
public class DialectSelectDialogListeners {

	public interface DialectSelectListener {
		void onSelected(Dialect dialect);
	}
}
