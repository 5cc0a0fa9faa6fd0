/*
 * Wires "get verification code" buttons for registration, code login, password recovery,
 * experience account and forgot-password screens. Each initAcquireCheckNum sets a click listener
 * on the button. The listener checks for an empty phone number, then the phone number format, then
 * the network, and then sends the request chosen by the type constant. Registration first asks the
 * server whether the number may be used, and only then requests a code. A successful code request
 * disables the button and runs a countdown, driven by ButtonTimerRunable, before the button can be
 * pressed again.
 */
package com.sylefen.saas_reconfiguration.modules.login.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * Description :短信获取
 */
public class SmsUitls {

    /**
     * Type codes passed to initAcquireCheckNum. TYPE_REGISTER is handled only by the overload that
     * takes an org id field; the other codes go through the overload that takes an org id string.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_GETPWD = 2;
    public static final int TYPE_EXPERIENCE = 3;
    public static final int TYPE_FORGETPWD = 4;

    /**
     * 获取验证码（仅处理注册）
     *
     * @param type 0：注册
     */
    public static void initAcquireCheckNum(final Context context, final EditText etPhoneNum, final Button btnAcquire, final EditText orgId, final int type) {
        btnAcquire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strPhoneNum = etPhoneNum.getText().toString().trim();
                // The org id is read when the button is clicked, so edits made after wiring are
                // picked up.
                final String orgIds = orgId.getText().toString().trim();
                if (strPhoneNum.length() == 0) {
                    ToastUtils.showToast(context, context.getString(R.string.smsUtil_phoneEmpty));
                } else if (!IfMatchedUtils.isPhoneNumber(strPhoneNum)) {
                    ToastUtils.showToast(context, context.getString(R.string.login_loginWithCheckNum_phoneNumEffective));
                } else if (!SystemTool.checkNet(context)) {
                    ToastUtils.showToast(context, context.getString(R.string.netWork_error));
                } else {
                    // In this overload, any type other than TYPE_REGISTER passes every check and
                    // then sends nothing.
                    if (type == TYPE_REGISTER) {  //注册
                        checkPhoneNum(context, strPhoneNum, btnAcquire, orgIds, type);
                    }
                }

            }
        });

    }


    /**
     * 获取验证码
     *
     * @param type 1：验证码登录，2：找回密码，3：体验账号，4：忘记密码
     */
    public static void initAcquireCheckNum(final Context context, final EditText etPhoneNum, final Button btnAcquire, final int type, final String orgId) {
        btnAcquire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String mobile = etPhoneNum.getText().toString().trim();
                if (mobile.length() == 0) {
                    ToastUtils.showToast(context, context.getString(R.string.smsUtil_phoneEmpty));
                } else if (!IfMatchedUtils.isPhoneNumber(mobile)) {
                    ToastUtils.showToast(context, context.getString(R.string.login_loginWithCheckNum_phoneNumEffective));
                } else if (!SystemTool.checkNet(context)) {
                    ToastUtils.showToast(context, context.getString(R.string.netWork_error));
                } else {
                    // Login and password recovery share the org-based code request. When the
                    // current package type is ZHIDE, a code is requested only if the "orgid"
                    // setting is present; otherwise the user is asked to choose a school.
                    if (type == TYPE_LOGIN || type == TYPE_GETPWD) { //登录
                        if (Config.currentPackage == Config.PackageType.ZHIDE && Utils.isEmpty(SPUtils.getString("orgid", null))) {
                            ToastUtils.showToast(context, "请先选择学校");
                        } else {
                            acquireCheckNum(context, mobile, orgId, btnAcquire);
                        }
                    } else if (type == TYPE_EXPERIENCE) { //体验账号
                        // Experience and forgot-password calls pass an int type, so they go to the
                        // type-based acquireCheckNum overload rather than the org-based one.
                        acquireCheckNum(context, mobile, TYPE_EXPERIENCE, btnAcquire);
                    } else if (type == TYPE_FORGETPWD) { //忘记密码
                        acquireCheckNum(context, mobile, TYPE_FORGETPWD, btnAcquire);
                    }
                }

            }
        });

    }


    /**
     * 获取验证码前的各种验证
     */
    private static void checkPhoneNum(final Context context, final String phoneNum, final Button btnAcquire, final String orgId, final int type) {
        // A code is requested only when the server replies with flag true. An unparsable reply
        // does nothing, and a false flag or a failure shows the server's message.
        HttpUtils.getUrlIsHavingForUser(phoneNum, orgId, new HttpCallBack() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                JSONObject json = JsonUtils.getObject(response);
                if (json == null) {
                    return;
                }

                boolean flag = json.optBoolean("flag");
                String msg = json.optString("errorMsg");

                if (flag) {
                    acquireCheckNum(context, phoneNum, orgId, btnAcquire);
                } else {
                    ToastUtils.showToast(context, msg);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.showToast(context, strMsg);
            }
        });
    }

    /**
     * 根据type获取验证码
     */
    private static void acquireCheckNum(final Context context, final String phoneNum, final int type, final Button btnAcquire) {
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                JSONObject json = JsonUtils.getObject(response);
                if (json == null) {
                    return;
                }
                try {
                    // getBoolean and getString throw when a key is missing. The catch then only
                    // logs, so the button is not locked and no toast appears.
                    boolean flag = json.getBoolean("flag");
                    if (flag) {
                        // Both handled types store the returned "result" under the key
                        // "TYPE_FORGETPWD".
                        SPUtils.setValue("TYPE_FORGETPWD", json.getString("result"));
                        startButtonTimer(context, btnAcquire);
                    } else {
                        ToastUtils.showToast(context, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        };

        // Only TYPE_FORGETPWD and TYPE_EXPERIENCE send a request here; any other type builds the
        // callback without using it.
        if (type == TYPE_FORGETPWD) {
            HttpUtils.getCheckMobileAndGetCheckNum(phoneNum, callBack);
        }

        if (type == TYPE_EXPERIENCE) {
            HttpUtils.getUrlGetchecknum(phoneNum, callBack);
        }
    }


    /**
     * 根据orgId获取验证码
     */
    private static void acquireCheckNum(final Context context, final String phoneNum, String orgId, final Button btnAcquire) {
        SchoParams params = new SchoParams();
        params.put("mobile", phoneNum);
        // svcCode is always sent as "0" from this request, whatever the caller's type.
        params.put("svcCode", "0");
        params.put("orgId", orgId);

        HttpUtils.commonGet(ApiUrls.getUrlGetCheckNumSafe(), params, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                JSONObject json = JsonUtils.getObject(response);
                if (json == null) {
                    return;
                }

                boolean flag = json.optBoolean("flag");
                String msg = json.optString("errorMsg");
                if (!flag) {
                    ToastUtils.showToast(context, msg);
                } else {
                    startButtonTimer(context, btnAcquire);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * 计时器开始倒计时
     *
     * @param context
     * @param btnAcquire
     */
    private static void startButtonTimer(Context context, Button btnAcquire) {
        btnAcquire.setEnabled(false);
        // The button's tag holds the seconds left. Example: it starts at 60, and the first run is
        // posted at once, so it shows 59; after about 60 more one-second steps the tag reaches 0
        // and the button is enabled again.
        btnAcquire.setTag(60);
        btnAcquire.setText(context.getString(R.string.smsUtil_sentMSG) + "(60)");
        btnAcquire.post(new ButtonTimerRunable(context, btnAcquire));
    }

    /**
     * 验证码获取控件防止多次点击的计时器
     */
    static class ButtonTimerRunable implements Runnable {

        private Button btn;
        private Context context;

        public ButtonTimerRunable(Context context, Button btn) {
            this.btn = btn;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                // The tag must be an Integer. A null tag or another type throws, and the catch
                // below resets the button instead of crashing.
                Integer leftSeconds = (Integer) btn.getTag();
                if (leftSeconds <= 0) {
                    btn.setText(context.getString(R.string.smsUtil_reacquire));
                    btn.setEnabled(true);
                } else {
                    leftSeconds--;
                    btn.setText(context.getString(R.string.smsUtil_sentMSG) + "(" + leftSeconds + ")");
                    btn.setTag(leftSeconds);
                    // Each tick posts a new runnable one second later; the chain stops only when
                    // the count reaches 0 or an exception is caught.
                    btn.postDelayed(new ButtonTimerRunable(context, btn), 1000);
                }
            } catch (Exception e) {
                btn.setText(context.getString(R.string.smsUtil_reacquire));
                btn.setEnabled(true);
            }

        }

    }
}
