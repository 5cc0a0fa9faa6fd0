/*
 * Routes a tapped push message to the screen it names. onCreate reads a MyPushMessageVo from the
 * "data" extra and switches on its "uri" extra. Class routes build a target intent and pass it to
 * startTargetActivity, which uses createLauncherIntent to put the app's launcher entry beneath the
 * target. Live routes fetch live info in openLive before navigating, the task route opens its
 * screen directly, and any other route just finishes. mMessageVo is set once in onCreate and read
 * by every later step.
 */
package com.sylefen.saas_reconfiguration.JPush;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.JPush.bean.MyPushMessageVo;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.utils.LiveNavigator;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class JPushReceiverActivity extends Activity {
    private MyPushMessageVo mMessageVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("data");
        if (data == null) {
            finish();
            return;
        }

        // The extra must be a MyPushMessageVo, because any other Serializable makes this cast
        // throw ClassCastException.
        mMessageVo = (MyPushMessageVo) data;
        String uri = (String) mMessageVo.getExtrasByKey("uri");
        if (TextUtils.isEmpty(uri)) {
            finish();
            return;
        }

        // A String switch compares with equals, so a route must match exactly, including case and
        // the leading slash.
        switch (uri) {
            case "/traingclass/intro":
                Intent ciIntent = new Intent(this, ClassIntroductionActivity.class);
                ciIntent.putExtra("classid", (String) mMessageVo.getExtrasByKey("classId"));
                startTargetActivity(ciIntent);
                break;

            case "/traingclass/detail":
                Intent cdIntent = new Intent(this, ClassDetailActivity.class);
                cdIntent.putExtra("classid", (String) mMessageVo.getExtrasByKey("classId"));
                startTargetActivity(cdIntent);
                break;

            // Both live routes share one path, and LiveNavigator receives the fetched
            // LiveSimpleVo, not the uri.
            case "/live/detail":
            case "/live/review":
                openLive();
                break;

            case "/task/item/list":
                // Unlike the class routes, this opens the target straight away without putting the
                // launcher screen beneath it.
                startActivity(new Intent(this, TaskDetailActivity.class)
                        .putExtra("taskid", (String) mMessageVo.getExtrasByKey("taskId")));
                finish();
                break;

            default:
                finish();
                break;

        }
    }

    /**
     * 直播详情
     */
    private void openLive() {
        ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
        CourseApi.getLiveSimpleInfo((String) mMessageVo.getExtrasByKey(
                "liveId"), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                ToastUtils.dismissProgressDialog();
                // finish only schedules the close, so this activity still serves as the context
                // for LiveNavigator.start on the next line.
                finish();
                LiveNavigator.start(JPushReceiverActivity.this,
                        JsonUtils.jsonToObject(jsonObject.toString(), LiveSimpleVo.class));
            }

            @Override
            public void onFailure(int errorCode, String json) {
                super.onFailure(errorCode, json);

                // The raw failure body is shown to the user as the toast text.
                org.kymjs.kjframe.ui.ViewInject.toast(json);
                ToastUtils.dismissProgressDialog();
                finish();
            }
        });
    }

    private void startTargetActivity(Intent secIntent) {
        if (HomeActivity.isRunning) {
            // The launcher and the target start together as one stack, so backing out of the
            // target lands on the launcher entry.
            startActivities(new Intent[]{createLauncherIntent(), secIntent});
            finish();
        } else {
            finish();
            // The target itself is not opened here; the message goes on to the launcher as its
            // "data" extra.
            startActivity(createLauncherIntent().putExtra("data", mMessageVo));
        }
    }

    private Intent createLauncherIntent() {
        String pName = getPackageName();
        PackageManager pm = getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        String className = null;
        // Takes the first launcher activity on the device whose package is this app's, so the app
        // must declare one.
        List<ResolveInfo> paInfos = pm.queryIntentActivities(intent, 0);
        for (int i=0; i<paInfos.size(); i++) {
            ResolveInfo info = paInfos.get(i);
            if (info.activityInfo.packageName.equals(pName)) {
                className = info.activityInfo.name;
                break;
            }
        }

        intent.setComponent(new ComponentName(pName, className));
        return intent;
    }
}
