package com.sylefen.saas_reconfiguration.commonUtils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class ImeUtils {
	
	/**
	 * Also sets the keyboard action button to Search, so the key reports the action id checked
	 * below.
	 */
	public static void setSearchAction(EditText edit, ImeActionListener listener){
		edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setImeAction(edit, EditorInfo.IME_ACTION_SEARCH, listener);
	}
	
	public static void setDoneAction(EditText edit, ImeActionListener listener){
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		setImeAction(edit, EditorInfo.IME_ACTION_DONE, listener);
	}
	
	private static void setImeAction(EditText edit, final int imeActionId, final ImeActionListener imeActionListener){
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the Enter key as well, since some keyboards send Enter instead of the
				// action id. The action runs on key down only. Returning true consumes the event.
				if(actionId == imeActionId || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					if(event == null || event.getAction() == KeyEvent.ACTION_DOWN){
						imeActionListener.onAction();
					}
					return true;
				}
				return false;
			}
		});
	}
	
	public interface ImeActionListener{
		void onAction();
	}
}
