/*
 * Shows offline course downloads on two pages, downloaded and downloading, switched by a segmented
 * control tied to a ViewPager. initData binds to DownloadService and builds the fragment list;
 * initWidget then builds the titles and the pager from that list, so initData has to run first.
 * The bound service is held as a Messenger in mService, and the binding is released in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.SegmentedGroup;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.DownloadPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.usercenter.fragment.DownloadedFragment;
import com.sylefen.saas_reconfiguration.modules.usercenter.fragment.DownloadingFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class DownloadMainActivity extends SchoActivity {

    @BindView(id = R.id.ll_header)
    private NormalHeader header;
    private static String[] TAB_TITLES = null;
    @BindView(id = R.id.download_segmented)
    private SegmentedGroup mSegmentedGroup;
    @BindView(id = R.id.vp_main)
    private ViewPager vpMain;
    private List<Fragment> fragmentList;
    private DownloadPagerAdapter adapter;
    public Messenger mService;
    /**
     * Set from bindService's return value and again on connection; onDestroy unbinds only while it
     * is true.
     */
    boolean isBind = false;

    ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // service 就是用户创建的信使
            mService = new Messenger(service);
            isBind = true;
            Log.d("service is bind", "!!");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the Messenger is cleared here; isBind stays true, so onDestroy still calls
            // unbindService for this connection.
            mService = null;
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.act_download);
    }

    @Override
    public void initData() {
        super.initData();

        Intent i = new Intent(this, DownloadService.class);
        // 绑定
        isBind = bindService(i, sc, BIND_AUTO_CREATE);
        fragmentList = new ArrayList<>();
        // The order must match TAB_TITLES: page 0 is downloaded and page 1 is downloading.
        fragmentList.add(new DownloadedFragment());
        fragmentList.add(new DownloadingFragment());
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        if (ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())) {
            findViewById(R.id.title_layout).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
        } else {
            findViewById(R.id.title_layout).setBackgroundColor(
                    ThemeUtils.getThemeColor(getApplicationContext()));
        }
        TAB_TITLES = new String[]{getString(R.string.study_courseDownload_downloaded), getString(R.string.study_courseDownload_download)};
        header.initView(R.drawable.form_back, getString(R.string.study_courseDownload_lineOff), null, new NormalHeader.HeaderListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        adapter = new DownloadPagerAdapter(getSupportFragmentManager(), TAB_TITLES, fragmentList);
        vpMain.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        vpMain.setOffscreenPageLimit(2);
        mSegmentedGroup.initView(TAB_TITLES, vpMain);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 记住解绑
        if (isBind) {
            unbindService(sc);
            isBind = false;
        }
    }
}
