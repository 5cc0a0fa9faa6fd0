/*
 * Changes the user's password: the new password is typed twice, checked locally, and only then
 * sent, with a progress dialog shown until the request ends. initView themes the header and
 * button, and onClick routes the complete button to changepwd. A callback turns the reply into an
 * error toast or a confirmation dialog that closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class ChangePwdActivity extends SchoActivity {

    @BindView(id = R.id.et_newpwd)
    private EditText et_newpwd;
    @BindView(id = R.id.et_surepwd)
    private EditText et_surepwd;
    @BindView(click = true, id = R.id.bt_complete)
    private Button bt_complete;
    @BindView(id = R.id.reset_head)
    private NormalHeader reset_head;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_reset_password);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        reset_head.initView(getString(R.string.userCenter_changepassword_title),null, new NormalHeader.HeaderListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        // The title bar uses the theme's background drawable when one exists and falls back to the
        // theme colour otherwise.
        if (ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())) {
            findViewById(R.id.title_layout).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
        } else {
            findViewById(R.id.title_layout).setBackgroundColor(
                    ThemeUtils.getThemeColor(getApplicationContext()));
        }
        CornerUtil.setButtonColor(bt_complete, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_complete:
                changepwd();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty new password, new password
     * outside 8 to 16 characters inclusive, empty confirmation, then a mismatch. For example
     * "abc1234" (7 characters) fails the length check before the confirmation is looked at, while
     * "abc12345" passes it.
     */
    private void changepwd() {
        String newpwd = et_newpwd.getText().toString();
        String surepwd = et_surepwd.getText().toString();
        if (newpwd.equals("") || newpwd == null) {
            ViewInject.toast(getString(R.string.login_newpwd_cannot));
            return;
        }
        if (newpwd.length() < 8 || newpwd.length() > 16) {
            ViewInject.toast(getString(R.string.login_surePwd_pwdLength));
            return;
        }
        if (surepwd.equals("") || surepwd == null) {
            ViewInject.toast(getString(R.string.login_surepwd_cannot));
            return;
        }
        if (!newpwd.equals(surepwd)) {
            ViewInject.toast(getString(R.string.login_not_agree));
            return;
        }
        // Shown only once every check has passed; onFinish dismisses it, so it closes whether the
        // request succeeds or fails.
        ToastUtils.showProgressDialog(this, getString(R.string.userCenter_changepassword_loading));
        CommonCallback callBack = new CommonCallback() {

            @Override
            public void onSuccessStr(String obj, String data) {
                super.onSuccessStr(obj, data);
                // The screen is not closed directly; it finishes only when the user presses OK in
                // this dialog.
                SchoDialog schoDialog = new SchoDialog(ChangePwdActivity.this, 1, getString(R.string.userCenter_changepassword_tips5));
                schoDialog.setOkListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                schoDialog.show();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                // Shows the message passed to onError as a toast and leaves the screen open, so
                // the user can try again.
                ToastUtils.showToast(_context, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
            }
        };
        // Only the new password is sent; the confirmation field is used solely for the local match
        // check.
        HttpUtils.modifyPwd(newpwd, callBack);
    }
}
