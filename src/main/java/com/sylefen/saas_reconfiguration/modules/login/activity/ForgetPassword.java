/*
 * Collects a mobile number and an SMS code, and once the server accepts the code it opens the
 * reset-password screen. SmsUitls wires the get-code button to the number field, and the next
 * button's handler checks both fields before making the server call. The callback shows the
 * server's message when the reply's flag is false, and it moves to ReSetPassword when onSuccessStr
 * is called.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.login.utils.SmsUitls;

import org.json.JSONException;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class ForgetPassword extends SchoActivity
{

    @BindView(id = R.id.et_mobile)
    private EditText et_mobile;
    @BindView(id = R.id.et_code)
    private EditText et_code;
    @BindView(id = R.id.bt_getcode)
    private Button bt_getcode;

    @BindView(click = true, id = R.id.bt_next)
    private Button bt_next;

    @BindView(id = R.id.forgetpwd_head)
    private NormalHeader forgetpwd_head;

    @Override
    public void setRootView()
    {
        setContentView(R.layout.act_forget_password);
    }

    @Override
    public void initData()
    {
        super.initData();
    }

    @Override
    public void initWidget()
    {
        super.initWidget();
        CornerUtil.setButtonColor(bt_next, _context);
        forgetpwd_head.initView(R.drawable.form_back, getString(R.string.login_getCheckNum_title), null, new NormalHeader.HeaderListener()
        {
            @Override
            public void onRightClick(View v)
            {

            }

            @Override
            public void onLeftClick(View v)
            {
                finish();
            }

        });
        // Requests codes with type 4 and the stored orgId, or "0" if none is saved.
        // CheckcompanyActivity writes that key when config arrives.
        SmsUitls.initAcquireCheckNum(_context, et_mobile, bt_getcode, 4, SPUtils.getString("orgId", "0"));
    }

    @Override
    public void onClick(View v)
    {
        // bt_next is bound with click enabled and is handled here after the base class's onClick.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.bt_next:
                // An empty number or an empty code shows a toast and sends nothing; the number is
                // checked first.
                if (Utils.isEmpty(et_mobile.getText().toString()))
                {
                    ViewInject.toast(getString(R.string.login_experience_phoneNumNotEmpty));
                }
                else if (Utils.isEmpty(et_code.getText().toString()))
                {
                    ViewInject.toast(getString(R.string.login_experience_checkCodeNotEmpty));
                }
                else
                {
                    // The check type comes from the stored TYPE_FORGETPWD value, or "0" if it is
                    // absent.
                    HttpUtils.getCheckCheckNum(SPUtils.getString("TYPE_FORGETPWD", "0"), et_mobile.getText().toString(), et_code.getText().toString(), new CommonCallback()
                    {
                        @Override
                        public void onSuccess(String t)
                        {
                            super.onSuccess(t);
                            try
                            {
                                // A false flag shows the server's msg. Unparsable JSON shows
                                // no toast.
                                if (JsonUtils.getObject(t) != null && !JsonUtils.getObject(t).getBoolean("flag"))
                                {
                                    ViewInject.toast(JsonUtils.getObject(t).getString("msg"));
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccessStr(String result, String msg)
                        {
                            super.onSuccessStr(result, msg);

                            // finish removes this screen, so going back from ReSetPassword does
                            // not return to the code form.
                            Intent intent = new Intent(_context, ReSetPassword.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg)
                        {
                            // onError and onFinish add nothing beyond the base callback.
                            super.onError(code, msg);
                        }

                        @Override
                        public void onFinish()
                        {
                            super.onFinish();
                        }
                    });
                }
                break;

            default:
                break;
        }
    }
}
