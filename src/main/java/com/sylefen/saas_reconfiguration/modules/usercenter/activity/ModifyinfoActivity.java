/*
 * Lets the user edit either their personal signature or their nickname, depending on the
 * "fromuserinfo" intent extra, and submit the change to the server. initData picks the header
 * title and prefills the field from the "sigs" or "nick" extra, and the header's save button calls
 * saveInfo. saveInfo checks the length, adds the stored user id, shows a progress dialog and calls
 * HttpUtils.modifyInfo. A successful response shows a toast, sends the "com.sylefen.modifyinfo"
 * broadcast and closes the screen; a rejected one shows the server's message instead.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import java.util.HashMap;

import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class ModifyinfoActivity extends KJActivity {
    @BindView(id = R.id.normal_head)
    private NormalHeader header;
    @BindView(id = R.id.edit_info)
    EditText edit_info;
    @BindView(id = R.id.edit_delete_img)
    ImageButton edit_delete_img;
    @BindView(id = R.id.fl_modify_info)
    FrameLayout fl_modify_info;
    /**
     * Either "signature" or "nickname". Both initData and saveInfo branch on it, and any other
     * value sets up neither the header nor the request field.
     */
    private String type;
    private String signature;
    private String nickname;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_modifyinfo);
    }

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getStringExtra("fromuserinfo");
        // equals is called on the extra itself, so the extra has to be present when this screen
        // opens.
        if (type.equals("signature")) {
            header.initView(R.drawable.form_back, "修改个性签名", "保存", new NormalHeader.HeaderListener() {
                @Override
                public void onLeftClick(View view) {
                    ModifyinfoActivity.this.finish();
                }

                @Override
                public void onRightClick(View view) {
                    saveInfo();
                }
            });
            signature = getIntent().getStringExtra("sigs");
            // A null or empty extra leaves the field blank rather than showing the text "null".
            if (signature != null && !signature.equals("")) {
                edit_info.setText(signature);
            } else {
                edit_info.setText("");
            }
        } else if (type.equals("nickname")) {
            header.initView(R.drawable.form_back, "修改昵称", "保存", new NormalHeader.HeaderListener() {
                @Override
                public void onLeftClick(View view) {
                    ModifyinfoActivity.this.finish();
                }

                @Override
                public void onRightClick(View view) {
                    saveInfo();
                }
            });
            nickname = getIntent().getStringExtra("nick");
            if (nickname != null && !nickname.equals("")) {
                edit_info.setText(nickname);
            } else {
                edit_info.setText("");
            }
        }
    }

    private void saveInfo() {
        HashMap<String, Object> params = new HashMap<>();

        // Only the one field matching the type is sent, under "remark" for a signature or
        // "nickName" for a nickname, plus the user id.
        if (type.equals("signature")) {
            // The signature is not trimmed, so leading and trailing spaces count toward the
            // 15-character limit and are saved.
            String changeCont = edit_info.getText().toString();
            if (changeCont.length() > 15) {
                ViewInject.toast(getString(R.string.userCenter_modifyinfo_signatureExceed));
                return;
            }
            params.put("remark", changeCont);
        } else if (type.equals("nickname")) {
            // The nickname is trimmed before checking, so "  bob  " is saved as "bob" (length 3),
            // and input made only of spaces becomes empty and is rejected below.
            String changeCont = edit_info.getText().toString().trim();
            if (changeCont.length() > 30) {
                ViewInject.toast(getString(R.string.userCenter_modifyinfo_nickNameExceed));
                return;
            } else if (changeCont.length() <= 0) {
                ViewInject.toast(getString(R.string.userCenter_modifyinfo_nickName_notnull));
                return;
            }
            params.put("nickName", changeCont);
        }
        // The stored id string is parsed so it is sent as a number; a stored value that is not
        // numeric makes Long.parseLong throw.
        long userId =Long.parseLong( SPUtils.getString("userid"));
        params.put("userId",userId);
        // The dialog opens before the request, and both onSuccess and onFailure dismiss it, so it
        // closes on every response path.
        ToastUtils.showProgressDialog(ModifyinfoActivity.this, getString(R.string.userCenter_modifyinfo_submitted));
        HttpUtils.modifyInfo(params, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ToastUtils.dismissProgressDialog();
                JSONObject json = JsonUtils.getObject(t);
                if (json != null) {
                    // optBoolean gives false when "flag" is missing, so a response without it is
                    // treated as a failure and shows "msg", which is "" if absent.
                    boolean flag = json.optBoolean("flag");
                    String msg = json.optString("msg");
                    if (flag) {
                        ViewInject.toast(getString(R.string.userCenter_modifyinfo_changeSueecss));
                        // The "com.sylefen.modifyinfo" broadcast tells receivers to refresh the user
                        // info before this screen closes.
                        Intent refreshinfointent = new Intent();
                        refreshinfointent.setAction("com.sylefen.modifyinfo");
                        sendBroadcast(refreshinfointent);
                        ModifyinfoActivity.this.finish();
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


    @Override
    public void initWidget() {
        super.initWidget();
        // This activity is the click listener for the clear button, and onClick below handles it.
        edit_delete_img.setOnClickListener(this);
        // A theme background image, when one is configured, takes precedence over the plain theme
        // color for the title bar.
        if (ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())) {
            findViewById(R.id.title_layout).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
        } else {
            findViewById(R.id.title_layout).setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        }
    }

    @Override
    public void onClick(View v) {
        // Other ids fall to the default branch and do nothing here beyond the superclass handling.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.edit_delete_img:
                edit_info.setText("");
                break;
            default:
                break;
        }
    }

}
