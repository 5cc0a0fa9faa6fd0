/*
 * Shows a screen offering login or a trial. Each button first checks network connectivity: when
 * offline it shows a toast and stays put, otherwise it opens ZdLoginActivity or
 * ZdExperienceActivity and finishes itself so Back does not return here.
 */
package com.sylefen.saas_reconfiguration.modules_zd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.SystemTool;

public class ZdLoginBeforeActivity extends SchoActivity {

    @BindView(id = R.id.tv_login_btn)
    private TextView tv_login_btn;
    @BindView(id = R.id.tv_tryout_btn)
    private TextView tv_tryout_btn;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_zd_login_before);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Both buttons use this activity as their listener, so onClick tells them apart by view
        // id.
        tv_login_btn.setOnClickListener(this);
        tv_tryout_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_btn:
                if (!SystemTool.checkNet(_context)) {
                    ViewInject.toast(getString(R.string.netWork_error));
                } else {
                    startActivity(new Intent(ZdLoginBeforeActivity.this, ZdLoginActivity.class));
                    // Finishing removes this screen from the back stack once the next one is
                    // started.
                    finish();
                }
                break;
            case R.id.tv_tryout_btn:
                if (!SystemTool.checkNet(_context)) {
                    ViewInject.toast(getString(R.string.netWork_error));
                } else {
                    // The trial path mirrors the login path and differs only in the target screen.
                    startActivity(new Intent(ZdLoginBeforeActivity.this, ZdExperienceActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
