// Stands in for the pingan practice fragment base: dip2px, a waiting spinner, isActive and finish.
package com.pingan.base.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

public class PracticeFragment extends Fragment {

	private ProgressDialog waiting;

	public static int dip2px(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public void addWaiting() {
		if (waiting == null) {
			waiting = new ProgressDialog(getActivity());
			waiting.setCancelable(false);
		}
		waiting.show();
	}

	public void cancelWaiting() {
		if (waiting != null) {
			waiting.dismiss();
		}
	}

	public boolean isActive() {
		return isResumed();
	}

	public void finish() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
