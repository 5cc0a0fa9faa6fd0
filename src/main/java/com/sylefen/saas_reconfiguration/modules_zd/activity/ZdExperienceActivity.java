/*
 * Logs a user into the experience environment with a mobile number and an SMS code, then loads the
 * home configuration and opens HomeActivity. initData requests the experience configuration, whose
 * successful result replaces orgId. initWidget registers an SMS receiver that fills the code field
 * and sets up the code button through SmsUitls. The login button starts a chain of calls in a
 * fixed order: login posts the credentials, saveLogin stores the returned user fields,
 * getNewConfig reads svcCode and orgId back from SPUtils to fetch the home settings, and savesp
 * stores those settings before toMain. The back icon and the Back key both return to
 * ZdLoginBeforeActivity.
 */
package com.sylefen.saas_reconfiguration.modules_zd.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.modules.login.receiver.SMSBroadcastReceiver;
import com.sylefen.saas_reconfiguration.modules.login.utils.IfMatchedUtils;
import com.sylefen.saas_reconfiguration.modules.login.utils.SmsUitls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * description 体验环境
 */
public class ZdExperienceActivity extends SchoActivity {

    @BindView(id = R.id.iv_back)
    private ImageView iv_back;

    @BindView(id = R.id.bt_login)
    private Button bt_login;


    @BindView(id = R.id.et_mobile, click = true)
    private EditText et_mobile;

    @BindView(id = R.id.bt_getcode, click = true)
    private Button bt_getcode;

    @BindView(id = R.id.et_checknumber, click = true)
    private EditText et_checknumber;

    /**
     * Created and registered in initWidget with the code field as its target, and unregistered in
     * onDestroy.
     */
    private SMSBroadcastReceiver smsbr = null;
    /**
     * Starts as "0"; a successful experience configuration response replaces it.
     */
    private String orgId = "0";
    private boolean isLoginDialogShow = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_experience_zd);
    }

    @Override
    public void initData() {
        super.initData();
        getNewFirstConfig();
    }

    @Override
    public void initWidget() {
        iv_back.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        smsbr = new SMSBroadcastReceiver(et_checknumber);
        // The maximum priority puts this receiver first among receivers of the same ordered SMS
        // broadcast.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsbr, intentFilter);
        // orgId is passed by value, so SmsUitls gets what the field holds at this moment, not a
        // value assigned later by the experience configuration response.
        SmsUitls.initAcquireCheckNum(this,et_mobile,bt_getcode,3,orgId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Starts ZdLoginBeforeActivity explicitly and finishes this screen instead of
                // relying on the back stack.
                startActivity(new Intent(ZdExperienceActivity.this,ZdLoginBeforeActivity.class));
                finish();
                break;
            case R.id.bt_login:
                // login dismisses this dialog on every path: failed validation, a success response
                // or a failure callback.
                ToastUtils.showProgressDialog(ZdExperienceActivity.this, getString(R.string.common_loading));
                login();
                break;
            default:
                break;
        }
    }

    /**
     * 登陆功能
     */
    private void login() {
        String str_phone = et_mobile.getText().toString().trim();
        String str_pwd = et_checknumber.getText().toString().trim();
        // These values are fixed here and not taken from the orgId field. Because "2" is numeric,
        // it is sent as "orgId"; a non-numeric value such as "abc" would go out as "orgCode"
        // instead.
        String svcCode = "schozd";
        String orgIdd = "2";
        // Inputs are trimmed first, so a field holding only spaces fails this check, a toast names
        // the empty field, and no request is sent.
        if (str_phone.equals("") || str_phone == null) {
            ToastUtils.dismissProgressDialog();
            ViewInject.toast("手机号不能为空!");
        } else if (str_pwd.equals("") || str_pwd == null) {
            ToastUtils.dismissProgressDialog();
            ViewInject.toast("验证码不能为空!");
        } else {

            if (orgIdd == null) {
                orgIdd = "0";
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", str_phone);

            params.put("checkNum", str_pwd);
            params.put("svcCode", svcCode);
            if (IfMatchedUtils.isNumeric(orgIdd)){
                params.put("orgId", orgIdd);
            }else{
                params.put("orgCode", orgIdd);
            }

            // The response is read as JSON with flag, result and msg; on success, result holds the
            // login data passed to saveLogin.
            HttpUtils.commonPost(ApiUrls.getUrlLoginQuickMnc(), params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    ToastUtils.dismissProgressDialog();
                    super.onSuccess(t);
                    JSONObject json = JsonUtils.getObject(t);
                    // When getObject returns null, the dialog is already gone and no message is
                    // shown.
                    if (json != null) {
                        boolean flag = json.optBoolean("flag");
                        String result = json.optString("result");
                        String msg = json.optString("msg");

                        if (flag) {
                            ViewInject.toast("登录成功");
                            saveLogin(result);
                        } else {
                            ViewInject.toast(msg);
                        }
                    }
                }


                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtils.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Any exception while parsing or storing is printed and swallowed, and getNewConfig still runs
     * with whatever svcCode and orgId SPUtils holds at that point.
     */
    private void saveLogin(String result) {
        LoginResultVo loginresult = new LoginResultVo();
        try {
            loginresult = JsonUtils.jsonToObject(result, LoginResultVo.class);
            SPUtils.setValue("userid", Long.toString(loginresult.getUserId()));
            SPUtils.setValue("svcCode", loginresult.getSvcCode());
            SPUtils.setValue("nickname", loginresult.getNickname());
            SPUtils.setValue("username", loginresult.getUsername());
            SPUtils.setValue("mobile", loginresult.getMobile());
            SPUtils.setValue("accessToken", loginresult.getAccessToken());
            SPUtils.setValue("avatar", loginresult.getAvatar());
            SPUtils.setValue("orgId", Long.toString(loginresult.getOrgId()));
        } catch (Exception e) {
            e.printStackTrace();

        }
        // This call must follow the writes above, because getNewConfig reads svcCode and orgId
        // back from SPUtils.
        getNewConfig();
    }

    private void getNewConfig() {

        // A second dialog covers this request; the login dialog was already dismissed in login's
        // success callback.
        ToastUtils.showProgressDialog(ZdExperienceActivity.this, getString(R.string.loading_tips));
        Map<String, String> params = new HashMap<>();
        params.put("svcCode", SPUtils.getString("svcCode"));
        params.put("orgId", SPUtils.getString("orgId"));

        HttpUtils.getZdHomeActivity(SPUtils.getString("svcCode"), SPUtils.getString("orgId"), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                ToastUtils.dismissProgressDialog();
                if (json != null) {
                    boolean flag = json.optBoolean("flag");
                    String result = json.optString("result");
                    String msg = json.optString("msg");

                    if (flag) {
                        // savesp runs before toMain, so the settings are stored by the time
                        // HomeActivity starts; on flag false the user stays here and sees the
                        // server's message.
                        savesp(result);
                        toMain();
                    } else {
                        ViewInject.toast(msg);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
                ViewInject.toast("请求失败");
            }
        });
    }

    private void savesp(String result) {
        NewModuleUtils.setSetting(result);

        SPUtils.setValue("discriminationStr", "schozd");
    }

    private void toMain() {
        // finish keeps Back from HomeActivity from returning to this login form.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsbr is null only if initWidget has not run, and then there is nothing to unregister.
        if (smsbr != null) {
            try {
                unregisterReceiver(smsbr);
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
    }


    /**
     * Runs from initData; on flag true it stores a converted result in orgId, and on flag false or
     * failure it shows a toast and leaves orgId unchanged.
     */
    private void getNewFirstConfig() {

        ToastUtils.showProgressDialog(ZdExperienceActivity.this, getString(R.string.loading_tips));
        Map<String, String> params = new HashMap<>();
        params.put("svcCode", "schozd");
        params.put("deviceType", "1");

        HttpUtils.getExperienceZd(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                ToastUtils.dismissProgressDialog();
                if (json != null) {
                    boolean flag = json.optBoolean("flag");
                    String result = json.optString("result");
                    String msg = json.optString("msg");

                    if (flag) {
                        orgId=JsonUtils.objectToJson(result);

                    } else {
                        ViewInject.toast(msg);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
                ViewInject.toast("请求失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the explicit start then shows
        // ZdLoginBeforeActivity instead of relying on the back stack.
        super.onBackPressed();
        startActivity(new Intent(ZdExperienceActivity.this,ZdLoginBeforeActivity.class));
        finish();
    }
}
