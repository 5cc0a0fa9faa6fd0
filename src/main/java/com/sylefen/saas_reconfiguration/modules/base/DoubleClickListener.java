package com.sylefen.saas_reconfiguration.modules.base;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fires onDoubleClick when a second ACTION_DOWN arrives within 1000 ms of the first. It returns
 * true for every event, so the view's own click handling never runs.
 */
public class DoubleClickListener implements View.OnTouchListener {

	public  static interface  OnDoubleClickListener{
		public void onDoubleClick(View v);
	}
	private int count = 1;
	private long first;
	private long current;
	private OnDoubleClickListener listener;
	
	public DoubleClickListener(OnDoubleClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.d("double click", "!!!!");
			// count is 1 on the first press of a pair. The UP that follows raises it to 2.
			if (count == 1) {
				current = System.currentTimeMillis();
			} else {
				if (System.currentTimeMillis() - current < 1000) {
					if (listener != null) {
						listener.onDoubleClick(v);
					}
					// Reset to 0 so the next UP brings it back to 1.
					count = 0;
				} else {
					// A slow second tap becomes the first press of a new pair.
					current = System.currentTimeMillis();
					count = 1;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.d("double click", "up");
			count++;
		}
		return true;
	}
}
