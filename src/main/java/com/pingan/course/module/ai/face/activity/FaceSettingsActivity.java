/*
 * Settings screen for face recognition, built in code: a line showing the saved on/off state and a
 * button that passes control to the face capture check.
 */
package com.pingan.course.module.ai.face.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.practicepartner.R;

/**
 * Face settings: shows whether face recognition is on and lets the user capture the face again.
 */
public class FaceSettingsActivity extends Activity {

	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.face_settings_title);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		stateText = new TextView(this);
		root.addView(stateText);
		Button capture = new Button(this);
		capture.setText(R.string.face_settings_capture);
		// The screen closes itself after starting the capture, so the capture flow does not return
		// here.
		capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FaceSettingsActivity.this, FaceCaptureCheckActivity.class));
				finish();
			}
		});
		root.addView(capture);
		setContentView(root);
	}

	/**
	 * The state is read on every resume rather than once in onCreate, so it reflects changes saved
	 * while the screen was away; it shows off until something stores true.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		stateText.setText(FaceConstant.isFaceEnabled(this) ? R.string.face_settings_on : R.string.face_settings_off);
	}
}
