/*
 * Receives the result of the SDK init started after AI-coach login. Both outcomes hide the loading
 * dialog. Failure shows only the numeric error code as a toast, and success opens the SDK screen
 * over the activity held by the login callback.
 */
package app.shortcut;

import com.iflytek.aitrs.sdk.api.AitrsCallback;
import com.iflytek.aitrs.sdk.api.AitrsInterface;

import app.client.core.module.base.toast.ToastUtils;

public class AitrsInitCallback implements AitrsCallback {

    public final AiCoachLoginCallback aiCoachLoginCallback;
    public final AitrsInterface aitrs;

    public AitrsInitCallback(AiCoachLoginCallback aiCoachLoginCallback, AitrsInterface aitrs) {
        this.aiCoachLoginCallback = aiCoachLoginCallback;
        this.aitrs = aitrs;
    }

    @Override
    public void initFailed(int i, String s) {
        ToastUtils.hideLoading();
        ToastUtils.showToast(String.valueOf(i));
    }

    @Override
    public void initSuccess() {
        ToastUtils.hideLoading();
        aitrs.enterActivity(aiCoachLoginCallback.activity);
    }
}
