package com.sylefen.saas_reconfiguration.modules.base;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object a web page sees as "SchoObj": SchoObj.finish() closes the screen.
 */
public class JsBridge {
	private Activity mAct;

	public JsBridge(Activity act) {
		mAct = act;
	}

	@JavascriptInterface
	public void finish() {
		mAct.finish();
	}
}
