/*
 * Activity whose only job is to inflate the act_number_screen layout as its root view.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.activity;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;

public class NumberScreenActivity extends SchoActivity{
	@Override
	public void setRootView() {
		setContentView(R.layout.act_number_screen);
	}
}
