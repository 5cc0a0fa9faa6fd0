/*
 * Lets the user bind a phone number, or change one that is already known, by entering the number
 * and an SMS check code and sending both to the server. initData reads the current binding from
 * the launching intent. initWidget uses it to pick the title and tip, and wires the code-request
 * button. The complete button runs the checks and the request in BindPhoneNumber, and on a
 * successful reply the typed number goes back to the caller as an activity result before the
 * screen closes.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.login.utils.SmsUitls;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 绑定手机号
 */

public class BingingPhoneActivity extends SchoActivity {

    @BindView(click = true, id = R.id.bt_complete)
    private Button bt_complete;
    @BindView(id = R.id.et_checknumber)
    private EditText et_checknumber;
    @BindView(id = R.id.et_mobile)
    private EditText et_mobile;
    @BindView(click = true, id = R.id.bt_getcode)
    private Button bt_getcode;
    @BindView(id = R.id.binging_head)
    private NormalHeader binging_head;
    @BindView(id = R.id.tv_tips)
    private TextView tv_tips;
    /**
     * Result code passed to setResult together with the "mobilephone" extra; the launching
     * activity has to check for 10009 to pick up the new number.
     */
    private int RESPONSE_CODE = 10009;
    private String BingName = "";
    private String result = "";
    private String title = "";

    @Override
    public void setRootView() {
        setContentView(R.layout.act_binging_phone);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Value of the "bingding" extra; initWidget tests whether it is numeric to tell an
        // existing phone number from any other value.
        BingName = intent.getStringExtra("bingding");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        if (ThemeUtils.checkIsHaveThemeBackground(this)) {
            binging_head.setBackgroundDrawable(ThemeUtils.getThemeBackground(this));
        } else {
            binging_head.setBackgroundColor(ThemeUtils.getThemeColor(this));
        }
        CornerUtil.setButtonColor(bt_complete, _context);
        // A numeric value, such as an existing phone number, gives the change-number title and
        // hides the tip; anything else gives the bind title and shows the tip.
        if (Utils.isNumeric(BingName)) {
            title = getString(R.string.user_center_chang_phonenum);
            tv_tips.setVisibility(View.GONE);
        } else {
            title = getString(R.string.user_center_bingingnum);
            tv_tips.setVisibility(View.VISIBLE);
        }
        binging_head.initView(R.drawable.form_back, title, null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        // SmsUitls sets up the get-code button against the mobile field, passing the stored orgId,
        // or "0" when none is saved.
        SmsUitls.initAcquireCheckNum(this, et_mobile, bt_getcode, 3, SPUtils.getString("orgId", "0"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_complete:
                BindPhoneNumber();
                break;
        }
    }

    /**
     * 绑定手机号
     */
    public void BindPhoneNumber() {
        // The mobile number is checked before the check code, so with both fields blank only the
        // empty-number toast appears and no request is sent.
        if (Utils.isEmpty(et_mobile.getText().toString())) {
            ViewInject.toast(getString(R.string.login_experience_phoneNumNotEmpty));
        } else if (Utils.isEmpty(et_checknumber.getText().toString())) {
            ViewInject.toast(getString(R.string.login_getCheckNumcheckCodeNotEmpty));
        } else {
            CommonCallback callback = new CommonCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        // The reply text is parsed and its "result" string is shown as a toast; a
                        // reply without that key raises JSONException, which is only printed.
                        JSONObject object = JsonUtils.getObject(t);
                        ViewInject.toast(object.getString("result"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccessStr(String obj, String data) {
                    super.onSuccessStr(obj, data);
                    // Hands back the number as typed in the field, not a value from the server,
                    // under the "mobilephone" extra.
                    Intent intent = new Intent();
                    intent.putExtra("mobilephone", et_mobile.getText().toString());
                    _act.setResult(RESPONSE_CODE, intent);
                    finish();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            };
            HttpUtils.bingPhone(et_mobile.getText().toString(), et_checknumber.getText().toString(), callback);
        }
    }
}
