/*
 * A bare screen whose only work is setting the second test layout as its content view.
 */
package com.sylefen.saas_reconfiguration.lib.test;

import com.sylefen.saas_reconfiguration.R;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;

public class TestActivity2 extends BaseActivity {
    @Override
    public void initLayout() {
        setContentView(R.layout.test_activity_2);
    }
}
