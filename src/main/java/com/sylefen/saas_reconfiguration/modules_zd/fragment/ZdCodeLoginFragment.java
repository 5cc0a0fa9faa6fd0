/*
 * Logs a user in with a selected school, a mobile number and an SMS verification code, then loads
 * the module configuration and opens the home screen. onCreateView wires the form, restores the
 * saved school and mobile number, sets up the code request button, and registers an SMS receiver
 * that can fill the code field. login validates the form step by step and posts the number and
 * code; on success setSp stores the profile and getNewConfig reads part of it back to fetch the
 * configuration. The receiver is unregistered in onDestroyView, and a school chosen in
 * ZdSelectSchoolActivity returns through onActivityResult.
 */
package com.sylefen.saas_reconfiguration.modules_zd.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.modules.login.receiver.SMSBroadcastReceiver;
import com.sylefen.saas_reconfiguration.modules.login.utils.IfMatchedUtils;
import com.sylefen.saas_reconfiguration.modules.login.utils.SmsUitls;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdSelectSchoolActivity;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.SystemTool;

public class ZdCodeLoginFragment extends Fragment implements View.OnClickListener {
   private View zdcodeloginview;
    private RelativeLayout rl_select_school;
    private EditText et_mobile;
    private EditText et_checkNum;
    private Button bt_getcode;
    private Button bt_login;
    private TextView tv_select_school;
    /**
     * Registered in onCreateView and unregistered in onDestroyView.
     */
    private SMSBroadcastReceiver smsBroadcastReceiver;
    /**
     * Organisation id of the chosen school; login requires it to be non-empty.
     */
    private String orgId = null;
    /**
     * Result code the school picker must return for its result to be applied.
     */
    private int ZD_CODELOGIN_RESULTCODE = 9142;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         zdcodeloginview = inflater.inflate(R.layout.frg_code_login,null);
        rl_select_school = (RelativeLayout) zdcodeloginview.findViewById(R.id.rl_select_school);
        // The mobile and code fields reuse the account and password ids of the layout.
        et_mobile = (EditText) zdcodeloginview.findViewById(R.id.et_account);
        et_checkNum = (EditText) zdcodeloginview.findViewById(R.id.et_password);
        bt_getcode = (Button)zdcodeloginview.findViewById(R.id.bt_getcode);
        bt_login = (Button)zdcodeloginview.findViewById(R.id.bt_login);
        tv_select_school = (TextView) zdcodeloginview.findViewById(R.id.tv_select_school);
        // A saved school name means "orgid" is restored too; otherwise orgId stays null.
        if (!Utils.isEmpty(SPUtils.getString("selectschoolname", null))) {
            tv_select_school.setText(SPUtils.getString("selectschoolname"));
            orgId = SPUtils.getString("orgid");
        }
        rl_select_school.setOnClickListener(this);
        bt_getcode.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        showView();
        ImeUtils.setDoneAction(et_checkNum, new ImeUtils.ImeActionListener() {
            @Override
            public void onAction() {
                login();
            }
        });
        // Receives orgId as it stands now, a saved value or null; a school picked later in
        // onActivityResult does not reach this call.
        SmsUitls.initAcquireCheckNum(getActivity(), et_mobile, bt_getcode, 1,orgId);
        //广播接受者，接收短信
        smsBroadcastReceiver = new SMSBroadcastReceiver(et_checkNum);
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The receiver gets the code field and registers with the highest priority for incoming
        // SMS broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //注册广播
        getActivity().registerReceiver(smsBroadcastReceiver, intentFilter);
        return zdcodeloginview;
    }
    private void showView() {
        // Fills the mobile field from the number stored at the last login, or clears it.
        if (!TextUtils.isEmpty(SPUtils.getString("mobile"))) {
            et_mobile.setText(SPUtils.getString("mobile"));
        } else {
            et_mobile.setText("");
        }
       }

    @Override
    public void onClick(View v) {
        // Only login and school selection are handled here.
        switch (v.getId()){
            case R.id.bt_login:
                //点击登陆
                login();
                break;
            case R.id.rl_select_school:
                Intent intent = new Intent();
                intent.setClass(this.getContext(), ZdSelectSchoolActivity.class);
                intent.putExtra("logintype", "codelogin");
                // Opens the school picker with request code 9139 and login type "codelogin".
                startActivityForResult(intent, 9139);
                break;
        }
    }
    private void login() {
        String phonenum = et_mobile.getText().toString();
        String checknum = et_checkNum.getText().toString();
        // The school label must differ from the fixed prompt literal and orgId must be set; checks
        // then run in order school, number present, number format, code present, network, and each
        // failure shows its own toast.
        if (!tv_select_school.getText().toString().equals("请选择学校") && !Utils.isEmpty(orgId)) {
            if (phonenum != null && !phonenum.equals("")) {
                if (!IfMatchedUtils.isPhoneNumber(phonenum)) {
                    ViewInject.toast(getString(R.string.login_loginWithCheckNum_phoneNumEffective));
                } else {
                    if (checknum != null && !checknum.equals("")) {
                        if (!SystemTool.checkNet(getContext())) {
                            ViewInject.toast(getString(R.string.netWork_error));
                        } else {
                            // The progress dialog is shown only after all checks pass, so the
                            // earlier branches have nothing to dismiss.
                            ToastUtils.showProgressDialog(getContext(), getString(R.string.common_loading));
                            HttpUtils.getLoginwithCheckNum(phonenum, checknum,orgId, new HttpCallBack() {
                                @Override
                                public void onSuccess(String t) {
                                    // Closed as soon as the login answer arrives, so the
                                    // configuration request that follows runs without a dialog.
                                    ToastUtils.dismissProgressDialog();
                                    super.onSuccess(t);
                                    JSONObject json = JsonUtils.getObject(t);
                                    // With no JSON or a detached fragment, the response is dropped
                                    // without a toast.
                                    if (json != null && getActivity() != null) {
                                        boolean flag = json.optBoolean("flag");
                                        String result = json.optString("result");
                                        String msg = json.optString("errorMsg");
                                        if (flag) {
                                            ViewInject.toast(getString(R.string.login_loginWithpwd_loginOk));
                                            // setSp must run before getNewConfig, which reads
                                            // "svcCode" and "orgId" back from preferences.
                                            setSp(result);
                                            getNewConfig();
                                        } else {
                                            ViewInject.toast(msg);
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    super.onFailure(errorNo, strMsg);
                                    ToastUtils.dismissProgressDialog();
                                    ViewInject.toast(strMsg);
                                }
                            });
                        }
                    } else {
                        ViewInject.toast(getString(R.string.login_loginWithCheckNum_verificationCode));
                    }
                }
            } else {
                ViewInject.toast(getString(R.string.login_loginWithChcekNum_phonenum));
            }
        } else {
            ViewInject.toast(getString(R.string.login_checkCompany_school_tip));
        }
    }
    /**
     * Copies each profile field from the login result into preferences; numeric ids are stored as
     * strings.
     */
    private void setSp(String jsonString) {
        LoginResultVo vo = JsonUtils.jsonToObject(jsonString, LoginResultVo.class);
        SPUtils.setValue("userid", Long.toString(vo.getUserId()));
        SPUtils.setValue("svcCode", vo.getSvcCode());
        SPUtils.setValue("nickname", vo.getNickname());
        SPUtils.setValue("username", vo.getUsername());
        SPUtils.setValue("mobile", vo.getMobile());
        SPUtils.setValue("authToken", vo.getAuthToken());
        SPUtils.setValue("accessToken", vo.getAccessToken());
        SPUtils.setValue("avatar", vo.getAvatar());
        SPUtils.setValue("orgId", Long.toString(vo.getOrgId()));
    }

    /**
     * Builds the query from the stored service code and organisation id, so the values come from
     * the login just saved.
     */
    private void getNewConfig() {

        SchoParams params = new SchoParams();
        params.put("svcCode", SPUtils.getString("svcCode"));
        params.put("orgId", SPUtils.getString("orgId"));
        HttpUtils.commonGet(ApiUrls.getUrlGetNewModuleConfig(), params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                // toMain needs the fragment to be attached.
                if (json == null || getActivity() == null) {
                    ToastUtils.dismissProgressDialog();
                    return;
                }
                boolean flag = json.optBoolean("flag");
                String result = json.optString("result");
                String msg = json.optString("msg");
                // On a rejected configuration the user stays on this screen with the "msg" text
                // shown.
                if (flag) {
                    savesp(result);
                    toMain();
                } else {
                    ViewInject.toast(msg);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
                ViewInject.toast(strMsg);
            }
        });
    }

    private void savesp(String result) {
        NewModuleUtils.setSetting(result);
    }

    /**
     * Starts the home screen and finishes the host activity so back does not return to the login.
     */
    private void toMain() {

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (smsBroadcastReceiver != null) {
            try {
                // An IllegalArgumentException about a receiver that is not registered is ignored;
                // any other one is rethrown.
                getActivity().unregisterReceiver(smsBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                } else {
                    throw e;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 9142 with a non-empty school name; the picked id is saved under
        // "orgid" for the next launch.
        if (resultCode == ZD_CODELOGIN_RESULTCODE) {
            if(!Utils.isEmpty(data.getStringExtra("selectschoolname"))) {
                tv_select_school.setText(data.getStringExtra("selectschoolname"));
                SPUtils.setValue("selectschoolname", data.getStringExtra("selectschoolname"));
                orgId = data.getStringExtra("orgid");
                SPUtils.setValue("orgid", orgId);
            }
        }

    }
}
