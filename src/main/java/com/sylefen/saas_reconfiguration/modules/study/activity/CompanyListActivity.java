/*
 * Hosts the company list screen: a header whose back control closes the activity and whose title
 * comes from the "title" intent extra, keeping the default when that extra is empty, plus a
 * CompanyListFragment in fl_company_list. The fragment is added only on first creation. After
 * recreation the instance the fragment manager restored is looked up by container id instead, so a
 * second copy is never stacked on top.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.fragment.CompanyListFragment;

public class CompanyListActivity extends FragmentActivity {
    private NormalHeader headerView;
    private Fragment        companyListFragment;
    private String title = "闯关";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pass_list);
        title = StringUtils.isEmpty(getIntent().getStringExtra("title")) ? title : getIntent().getStringExtra("title");
        headerView = (NormalHeader) findViewById(R.id.ll_header);
        headerView.initView(R.drawable.form_back, title, null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        if (savedInstanceState == null) {
            companyListFragment = new CompanyListFragment();
            // Adds the list fragment into fl_company_list on first creation; it is restored afterwards.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_company_list, companyListFragment).commit();
        } else {
            // Points the field at the restored live instance rather than creating a new fragment.
            companyListFragment = getSupportFragmentManager().findFragmentById(R.id.fl_company_list);
        }
    }

}
