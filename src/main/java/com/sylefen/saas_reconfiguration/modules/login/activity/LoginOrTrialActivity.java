/*
 * Entry screen that offers a login path through CheckcompanyActivity or a trial path through
 * ExperienceActivity. initData sets the static isAlive flag and registers with EventBus, and
 * onDestroy undoes both. CheckcompanyActivity reads isAlive to decide whether to start this screen
 * again when the user goes back. A ClearLoginTaskEvent finishes it, and KXK builds use their own
 * button backgrounds and text colours.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.login.eventbus.ClearLoginTaskEvent;

import de.greenrobot.event.EventBus;

import org.kymjs.kjframe.ui.BindView;

public class LoginOrTrialActivity extends SchoActivity {
    /**
     * True from initData until onDestroy.
     */
    public static boolean isAlive = false;
    @BindView(click = true, id = R.id.btn_login)
    private Button btn_login;
    @BindView(click = true, id = R.id.btn_trail)
    private Button btn_trail;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_login_or_trail);
    }

    @Override
    public void initData() {
        isAlive = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        if (Config.currentPackage == Config.PackageType.KXK) {
            btn_login.setBackground(getResources().getDrawable(R.drawable.kxk_login_login_selector));
            btn_trail.setBackground(getResources().getDrawable(R.drawable.kxk_login_try_selector));
            btn_login.setTextColor(ContextCompat.getColor(_context, R.color.white));
            btn_trail.setTextColor(getResources().getColorStateList(R.color.kxk_loginbefore_try_text_selector));
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // 授权
                startActivity(new Intent(_context, CheckcompanyActivity.class));
                break;
            case R.id.btn_trail:
                // 体验
                startActivity(new Intent(_context, ExperienceActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread while registered. It closes this screen, as
     * CheckcompanyActivity does on the same event.
     */
    public void onEventMainThread(ClearLoginTaskEvent event) {
        finish();
    }
}
