/*
 * Hosts two login modes, account login and verification-code login, as fragments in an
 * IndexViewPager that a SegmentedGroup switches between. initWidget builds the fragment list,
 * attaches the adapter, opens page 0 and then binds the tab titles to the pager. The back icon and
 * the Back key both open ZdLoginBeforeActivity and finish this screen.
 */
package com.sylefen.saas_reconfiguration.modules_zd.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.SegmentedGroup;
import com.sylefen.saas_reconfiguration.modules_zd.adapter.LoginFragmentAdapter;
import com.sylefen.saas_reconfiguration.modules_zd.fragment.ZdAccountLoginFragment;
import com.sylefen.saas_reconfiguration.modules_zd.fragment.ZdCodeLoginFragment;
import com.sylefen.saas_reconfiguration.modules_zd.view.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class ZdLoginActivity extends SchoActivity {

    @BindView(click = true,id = R.id.iv_back)
    private View iv_back;
    /**
     * Order matters: index 0 is the account fragment and index 1 the code fragment, matching the
     * order of titles.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @BindView(id = R.id.indexviewpager)
    private IndexViewPager indexviewpager;

    @BindView(id = R.id.login_radiogroup)
    private SegmentedGroup loginradiogroup;

    private LoginFragmentAdapter loginFragmentAdapter;
    private String[] titles = new String[]{"  账号登录  ","验证码登录"};

    @Override
    public void setRootView() {
        setContentView(R.layout.act_zd_login);
    }
    @Override
    public void initWidget() {
        super.initWidget();
        initFragment();
    }

    private void initFragment() {
        fragmentList.add(new ZdAccountLoginFragment());
        fragmentList.add(new ZdCodeLoginFragment());

        loginFragmentAdapter = new LoginFragmentAdapter(getSupportFragmentManager(), fragmentList);
        indexviewpager.setAdapter(loginFragmentAdapter);
        // The account-login page is shown first.
        indexviewpager.setCurrentItem(0);
        loginFragmentAdapter.notifyDataSetChanged();

        loginradiogroup.setTintColor(getResources().getColor(R.color.zd_login_white), getResources().getColor(R.color.zd_login_orange));
        loginradiogroup.initView(titles,indexviewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                startActivity(new Intent(ZdLoginActivity.this,ZdLoginBeforeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the explicit start then shows
        // ZdLoginBeforeActivity.
        super.onBackPressed();
        startActivity(new Intent(ZdLoginActivity.this,ZdLoginBeforeActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super keeps FragmentActivity's forwarding of results to the hosted fragments.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
