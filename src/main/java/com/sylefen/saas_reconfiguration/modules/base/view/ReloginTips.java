/*
 * Shows a one-button popup that asks the user to sign in again. It reuses the dialog_scho layout
 * with the checkbox and cancel button hidden. The caller supplies the message text and shows the
 * window. Pressing OK closes it and starts LoginActivity in a fresh task, so the earlier
 * activities are cleared and the user lands on the login screen.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

/**
 * 初始化一个流行窗口
 */
public class ReloginTips extends PopupWindow {
    Context mContext;

    private TextView tvTitle;
    private TextView tvMessage;

    private CheckBox cbSetting;
    private Button btnOk;
    private Button btnCancel;

    public ReloginTips(Context context, String msg) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scho, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        cbSetting = (CheckBox) view.findViewById(R.id.cb_setting);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // The layout is shared with SchoDialog; hiding these two views leaves the confirm button
        // as the only control.
        cbSetting.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        tvTitle.setText(mContext.getString(R.string.relogin_title));

        tvMessage.setText(msg);
        btnOk.setText(mContext.getString(R.string.confirm));

        this.setContentView(view);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
        this.setBackgroundDrawable(cd);
        // With outside touches turned off, the OK button is the intended way to close the popup.
        this.setOutsideTouchable(false);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TASK removes the activities already in that task, so Back cannot return to
                // them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The popup is dismissed first, before its host activity is cleared by the new
                // task.
                dismiss();
                SaasApplication._app.startActivity(intent);
            }
        });
    }
}
