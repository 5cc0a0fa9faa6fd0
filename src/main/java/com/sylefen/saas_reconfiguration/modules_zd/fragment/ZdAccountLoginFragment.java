/*
 * Logs a user in with a selected school, an account name and a password, then loads the module
 * configuration and opens the next screen. A tap on the login button or the keyboard's done action
 * runs login, which checks the form and posts the credentials. On success saveLogin stores the
 * returned profile and calls getNewConfig. That request, plus an advertisement request in the GQBT
 * package, each sets one slot of a shared two-flag array and calls dispath, which decides when to
 * leave the login screen. The chosen school comes back from ZdSelectSchoolActivity through
 * onActivityResult and is kept in preferences.
 */
package com.sylefen.saas_reconfiguration.modules_zd.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdSelectSchoolActivity;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class ZdAccountLoginFragment extends Fragment implements View.OnClickListener {
    private BroadcastReceiver br = null;
    private View zdzccountloginview;
    private RelativeLayout rl_select_school;
    private EditText et_account;
    private EditText et_password;
    private Button bt_login;
    private static TextView tv_select_school;
    private static String selectschoolname = null;
    /**
     * Organisation id of the chosen school; login refuses to send a request while it is empty.
     */
    private String orgId = null;
    /**
     * Filled from the advertisement response in the GQBT package.
     */
    private AdvertisementInfoBean adBean = null;
    /**
     * Result code the school picker must return for its result to be applied; the request code is
     * not checked.
     */
    private int ZD_ACCOUNT_RESULTCODE = 9141;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated without a parent, so the layout's root layout parameters are not applied here;
       // initView needs this view to find its children.
       zdzccountloginview = inflater.inflate(R.layout.frg_account_login,null);
        initView();
        return zdzccountloginview;
    }

    /**
     * Restores the last chosen school and user name from preferences and wires the click and
     * keyboard handlers.
     */
    public void initView(){
        rl_select_school = (RelativeLayout)zdzccountloginview.findViewById(R.id.rl_select_school);
        et_account = (EditText)zdzccountloginview.findViewById(R.id.et_account);
        et_password = (EditText) zdzccountloginview.findViewById(R.id.et_password);
        bt_login = (Button) zdzccountloginview.findViewById(R.id.bt_login);
        tv_select_school = (TextView)zdzccountloginview.findViewById(R.id.tv_select_school);
        // A saved school name implies a saved "orgid", so both are restored together; without a
        // name, orgId stays null and login will ask for a school.
        if (!Utils.isEmpty(SPUtils.getString("selectschoolname", null))) {
            tv_select_school.setText(SPUtils.getString("selectschoolname"));
            orgId = SPUtils.getString("orgid");
        }
        if(!TextUtils.isEmpty(SPUtils.getString("username"))){
            et_account.setText(SPUtils.getString("username"));
            // Puts the cursor after the restored user name so typing continues it.
            Utils.moveSelectionToEnd(et_account);
        }else{
            et_account.setText("");
        }
        bt_login.setOnClickListener(this);
        rl_select_school.setOnClickListener(this);
        // The done key calls login directly, without the progress dialog that the button shows
        // first; login's dismiss calls still run.
        ImeUtils.setDoneAction(et_password, new ImeUtils.ImeActionListener() {
            @Override
            public void onAction() {
                login();
            }
        });
     }

    @Override
    public void onClick(View v) {
        // The button shows the progress dialog before login, so every early return in login must
        // dismiss it.
        switch (v.getId()){
            case R.id.bt_login:
                //点击登陆
                ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
                login();
                break;
            case R.id.rl_select_school:
                //点击选择学校
                Intent intent = new Intent();
                intent.setClass(this.getContext(), ZdSelectSchoolActivity.class);
                intent.putExtra("logintype", "accountlogin");
                // Opens the school picker with request code 9140; its answer is handled in
                // onActivityResult.
                startActivityForResult(intent, 9140);
                break;
        }
    }
    private void login() {
        // Both the shown school name and orgId must be non-empty; either missing gives the
        // choose-school toast.
        if (!Utils.isEmpty(tv_select_school.getText().toString()) && !Utils.isEmpty(orgId)) {
            if (Utils.isEmpty(et_account.getText().toString())) {
                ToastUtils.dismissProgressDialog();
                ViewInject.toast(getString(R.string.zd_account_login_tip));
                return;
            } else if (Utils.isEmpty(et_password.getText().toString())) {
                ToastUtils.dismissProgressDialog();
                ViewInject.toast(getString(R.string.zd_account_pass_login_tip));
                return;
            }

            // Sends account, password and orgId; the dialog stays open on success because
            // saveLogin goes on to fetch the configuration.
            HttpUtils.getLoginwithpwd(et_account.getText().toString(), et_password.getText().toString(),orgId, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    JSONObject json = JsonUtils.getObject(t);
                    // The fragment may be detached by the time the response arrives. getString
                    // would then throw, so only the progress dialog is closed.
                    if (json == null || getActivity() == null) {
                        ToastUtils.dismissProgressDialog();
                        return;
                    }
                    // A missing "flag" reads as false, so a response without it is treated as a
                    // rejected login and shows "errorMsg".
                    boolean flag = json.optBoolean("flag");
                    String result = json.optString("result");
                    String msg = json.optString("errorMsg");
                    if (flag) {
                        ViewInject.toast(getString(R.string.login_loginWithpwd_loginOk));
                        // Stores the profile and continues to the configuration requests.
                        saveLogin(result);
                    } else {
                        ToastUtils.dismissProgressDialog();
                        ViewInject.toast(msg);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // When the fragment is no longer attached, getString would throw, so the
                    // failure is dropped silently.
                    if (!isAdded()) {
                        return;
                    }
                    ViewInject.toast(getString(R.string.login_loginWithpwd_loginFailed));
                    ToastUtils.dismissProgressDialog();
                }
            });
        } else {
            ToastUtils.dismissProgressDialog();
            ViewInject.toast(getString(R.string.login_checkCompany_school_tip));
        }
    }
    /**
     * Parses the login result and copies each profile field into preferences before the
     * configuration requests start.
     */
    private void saveLogin(String result) {
        LoginResultVo login = JsonUtils.jsonToObject(result, LoginResultVo.class);
        // Numeric ids are stored as strings, such as a user id of 42 stored as "42".
        SPUtils.setValue("userid", Long.toString(login.getUserId()));
        SPUtils.setValue("svcCode", login.getSvcCode());
        SPUtils.setValue("nickname", login.getNickname());
        SPUtils.setValue("username", login.getUsername());
        SPUtils.setValue("mobile", login.getMobile());
        SPUtils.setValue("authToken", login.getAuthToken());
        SPUtils.setValue("accessToken", login.getAccessToken());
        SPUtils.setValue("avatar", login.getAvatar());
        // "orgId" holds the server's organisation for the logged-in user, separate from the
        // "orgid" key that remembers the chosen school.
        SPUtils.setValue("orgId", Long.toString(login.getOrgId()));

        getNewConfig();
    }
    /**
     * Starts the configuration request and, in the GQBT package, the advertisement request; both
     * finish independently and meet in dispath.
     */
    private void getNewConfig() {

        // Slot 0 marks the configuration as loaded, slot 1 marks the advertisement request as
        // finished; a final local array lets both callbacks share it.
        final boolean[] lockFlag = {false, false};

        HttpUtils.getModuleConfig(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                if (json == null || getActivity() == null) {
                    return;
                }
                boolean flag = json.optBoolean("flag");
                String result = json.optString("result");
                String msg = json.optString("msg");
                if (flag) {
                    // The configuration is saved before the flag is set, so the next screen can
                    // read it.
                    savesp(result);
                    lockFlag[0] = true;
                    Log.d("lockflag", "0=" + lockFlag[0]);
                    dispath(lockFlag);
                } else {
                    ToastUtils.dismissProgressDialog();
                    ViewInject.toast(msg);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
                SPUtils.setValue("userid", "");
                SPUtils.setValue("orgId", "");
            }
        });

        // Only the GQBT package waits for an advertisement before continuing.
        if (Config.currentPackage == Config.PackageType.GQBT){
            HttpUtils.getAdvertisementInfo(new CommonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    // The advertisement JSON is kept both as a bean and as raw text under
                    // "ad_data".
                    adBean = JsonUtils.jsonToObject(json.toString(), AdvertisementInfoBean.class);
                    SPUtils.setValue("ad_data",json.toString());
                    // The slot is set before the attachment check, so a detached fragment still
                    // records the request as finished.
                    lockFlag[1] = true;
                    Log.d("lockflag", "1=" + lockFlag[1]);
                    if (getActivity() == null) {
                        ToastUtils.dismissProgressDialog();
                        return;
                    }
                    dispath(lockFlag);
                }

                @Override
                public void onNetworkError(int code, String msg) {
                    super.onNetworkError(code, msg);
                    // A network error is handled the same way as a server error.
                    onError(code, msg);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // An ad error or a failed ad request counts as finished with no ad.
                    SPUtils.setValue("ad_data", "");
                    lockFlag[1] = true;
                    dispath(lockFlag);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

    }
    private void savesp(String result) {
        NewModuleUtils.setSetting(result);
    }

    /**
     * Synchronized on the fragment so the two callbacks do not decide at the same time. In GQBT,
     * if the configuration finishes first the flags are {true, false}: the dialog closes and
     * nothing opens; when the advertisement finishes they become {true, true} and
     * AdvertisingActivity opens.
     */
    private synchronized void dispath(boolean[] lockFlag) {
        if (Config.currentPackage == Config.PackageType.GQBT){
            ToastUtils.dismissProgressDialog();
            if (lockFlag[0] && lockFlag[1]){
                Intent intent = new Intent(getActivity(), AdvertisingActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }else{
            ToastUtils.dismissProgressDialog();
            // Outside GQBT only slot 0 matters, and slot 1 is never set.
            if (lockFlag[0]) {
                toMain();
            }
        }

    }
    /**
     * Starts the home screen and finishes the host activity, so the login screen is not left on
     * the back stack.
     */
    private void toMain() {

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if a receiver was set; br starts as null.
        if (br != null) {
            getActivity().unregisterReceiver(br);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 9141 and stores the picked name and id under "selectschoolname"
        // and "orgid" for the next launch.
        if (resultCode == ZD_ACCOUNT_RESULTCODE) {
            tv_select_school.setText(data.getStringExtra("selectschoolname"));
            SPUtils.setValue("selectschoolname", data.getStringExtra("selectschoolname"));
            orgId = data.getStringExtra("orgid");
            SPUtils.setValue("orgid", data.getStringExtra("orgid"));
        }


    }

}
