/*
 * Handles the reply to the AI-coach login request. On success it turns the JSON body into a login
 * proof and builds an AitrsInterface from that proof's user name, URL, token and channel. It then
 * starts the SDK init with AitrsInitCallback, which opens the coach screen. On error or unusable
 * data it hides the loading dialog the caller opened; otherwise the init callback hides it.
 */
package app.shortcut;

import android.app.Activity;

import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.api.AitrsInterface;
import com.sylefen.manager_gqbt.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.study.bean.AiCoachLoginProofVo;

import app.api.endpoints.RequestListener;
import app.client.core.util.JsonUtils;
import app.client.core.module.base.toast.ToastUtils;

/**
 * AI coach login callback.
 */
public class AiCoachLoginCallback extends RequestListener {

    /**
     * Public so that AitrsInitCallback can read it when it opens the coach screen.
     */
    public final Activity activity;

    public AiCoachLoginCallback(ShortcutAdapter shortcutAdapter, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int totalElements, String msg) {
        ToastUtils.hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSuccess(String res, int totalElements, String msg) {
        final AiCoachLoginProofVo coachLoginProofVo = JsonUtils.fromJson(res, AiCoachLoginProofVo.class);
        // A body that parses to null counts as no data: the dialog is closed and a generic
        // empty-data message is shown.
        if (coachLoginProofVo == null) {
            ToastUtils.hideLoading();
            ToastUtils.showToast(activity.getString(R.string.scho_null_data));
            return;
        }

        final AitrsInterface aitrs = new AitrsInterface.Builder()
                .setUserName(coachLoginProofVo.getUserName())
                .setUrl(coachLoginProofVo.getUrl())
                .setToken(coachLoginProofVo.getToken())
                .setChannel(coachLoginProofVo.getChannel())
                .build();
        ToastMgr.init(SaasApplication.context);
        aitrs.init(new AitrsInitCallback(this, aitrs));
    }
}
