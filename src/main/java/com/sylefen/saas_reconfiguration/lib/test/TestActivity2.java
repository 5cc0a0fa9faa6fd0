package com.sylefen.saas_reconfiguration.lib.test;

import com.sylefen.saas_reconfiguration.R;

import shared.app.core.module.base.BaseActivity;

/**
 * Only supplies the layout; all other behaviour is inherited from BaseActivity.
 */
public class TestActivity2 extends BaseActivity {
    @Override
    public void initLayout() {
        setLayout(R.layout.test_activity_2);
    }
}
