/*
 * A test screen whose back button does not leave the screen: each press builds an RtcLiveHelper
 * over the big and small containers and calls start with fixed arguments. The helper reports a
 * room close through the listener. When the close result is not null, the listener prints its
 * playback URL.
 */
package com.sylefen.saas_reconfiguration.lib.test;

import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import org.kymjs.kjframe.ui.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RtcRoomCloseVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import shared.app.core.module.rtc.live.RtcLiveHelper;

public class TestActivity extends BaseActivity {

    @BindView(id = R.id.mContainerSmall)
    public ViewGroup containerSmall;

    @BindView(id = R.id.mContainerBig)
    public ViewGroup containerBig;

    @Override
    public void initLayout() {
        setContentView(R.layout.test_activity);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the activity. Every press
        // creates a new helper and calls start again.
        new RtcLiveHelper(this,
                containerBig,
                containerSmall).start("",
                "99cbe5dc404f11e788fa000c297d4970", "Test User",
                "http://cdn.app.example/app_upload/20190304/APP_VISITOR_bbb9e0ba3e4411e99026000c297d4970.jpg",
                1, new RtcLiveHelper.OnRoomCloseListener() {
                    @Override
                    public void onRoomClose(RtcRoomCloseVo rtcRoomCloseVo) {
                        // The close result may be null, so the playback URL is read only when the
                        // result is present.
                        if (rtcRoomCloseVo!=null){
                            System.out.println("fuck onEnd "+rtcRoomCloseVo.getPlaybackUrl());
                        }
                    }
                });
    }

}
