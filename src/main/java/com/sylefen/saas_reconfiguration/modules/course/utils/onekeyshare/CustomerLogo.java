/*
 * Plain data holder pairing an enabled and a disabled bitmap with a label and the click listener
 * to run.
 */
package com.sylefen.saas_reconfiguration.modules.course.utils.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {

	public Bitmap enableLogo;
	public Bitmap disableLogo;
	public String label;
	public View.OnClickListener listener;

}
