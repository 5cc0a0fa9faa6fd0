/*
 * Wraps an Android Dialog built on the dialog_scho layout with a title, a justified message, an
 * optional checkbox and OK/cancel buttons. Every public constructor funnels into the
 * seven-argument one. That constructor fills in the texts, using built-in Chinese defaults when an
 * argument is blank, and makes both buttons just dismiss. It then applies a type constant that
 * decides whether the checkbox and the cancel button are visible. Callers then replace the
 * listeners, call show, and read isChecked after the user responds.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

/**
 * 平台弹出框(支持两行以上的文字对齐显示)
 *
 * **/
public class SchoDialog {

	/**
	 * Both buttons shown, checkbox hidden; any type value not listed below gets the same layout.
	 */
	public static final int TYPE_NORMAL = 0x0;

	/** 没有取消按钮的类型 **/
	public static final int TYPE_NO_CANCEL = 0x1;

	/** 带CheckBox的类型 **/
	public static final int TYPE_WITH_CHECK = 0x2;

	/** 带CheckBox没有取消按钮的类型 **/
	public static final int TYPE_WITH_CHECK_NO_CANCEL = 0x3;

	/** 修改 取消和确认 按钮样式 */
	public static final int TYPE_CHANGE_BUTTON = 0x4;

	private Context mcontext;

	/**
	 * Public, so callers can reach the underlying Dialog directly.
	 */
	public Dialog dialog;
	private TextView tvTitle;
	private JustifyTextView tvMessage;

	private CheckBox cbSetting;
	private Button btnOk;
	private Button btnCancel;

	private SchoDialog() {
	}

	public SchoDialog(Context context, String msg) {
		this(context, TYPE_NORMAL, null, msg, null, null, null);
	}

	public SchoDialog(Context context, String title, String msg) {
		this(context, TYPE_NORMAL, title, msg, null, null, null);
	}

	public SchoDialog(Context context, String title, String msg, String strOk, String strCancel) {
		this(context, TYPE_NORMAL, title, msg, strOk, strCancel, null);
	}

	public SchoDialog(Context context, int dialogType, String title, String msg, String strOk, String strCancel) {
		this(context, dialogType, title, msg, strOk, strCancel, null);
	}

	public SchoDialog(Context context, int dialogType, String msg) {
		this(context, dialogType, null, msg, null, null, null);
	}

	public SchoDialog(Context context, int dialogType, String title, String msg) {
		this(context, dialogType, title, msg, null, null, null);
	}

	public SchoDialog(Context context, int dialogType, String title, String msg, String strCheckBox) {
		this(context, dialogType, title, msg, null, null, strCheckBox);
	}

	public SchoDialog(Context context, int dialogType, String title, String msg, String strOk, String strCancel, String strCheckBox) {
		this.mcontext = context;
		dialog = new Dialog(context, R.style.MyCustomDialog);
		dialog.setContentView(R.layout.dialog_scho);
		tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		// tv_message in the layout must be a JustifyTextView, or this cast throws
		// ClassCastException.
		tvMessage = (JustifyTextView) dialog.findViewById(R.id.tv_message);

		cbSetting = (CheckBox) dialog.findViewById(R.id.cb_setting);
		btnOk = (Button) dialog.findViewById(R.id.btn_ok);
		btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

		if (TextUtils.isEmpty(title))
			tvTitle.setText("提示");
		else
			tvTitle.setText(title);

		// A null or empty message leaves whatever text the layout declares.
		if (!TextUtils.isEmpty(msg))
			tvMessage.setText(msg);
		if (TextUtils.isEmpty(strOk))
			btnOk.setText("确认");
		else
			btnOk.setText(strOk);

		if (TextUtils.isEmpty(strCancel))
			btnCancel.setText("取消");
		else
			btnCancel.setText(strCancel);

		if (!TextUtils.isEmpty(strCheckBox)) {
			cbSetting.setText(strCheckBox);
		}

		// These are only the default handlers. setOkListener and setCancelListener replace them,
		// so a replacement listener must call dismiss itself if the dialog should close.
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Runs last, after all texts are set. For example, TYPE_WITH_CHECK_NO_CANCEL (3) shows OK
		// and the checkbox and hides cancel.
		buildDialogByType(dialogType);
	}

	private void buildDialogByType(int dialogType) {
		switch (dialogType) {
		case TYPE_NORMAL:
			btnOk.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			cbSetting.setVisibility(View.GONE);
			break;

		case TYPE_NO_CANCEL:
			btnOk.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.GONE);
			cbSetting.setVisibility(View.GONE);
			break;

		case TYPE_WITH_CHECK:
			btnOk.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			cbSetting.setVisibility(View.VISIBLE);
			break;

		case TYPE_WITH_CHECK_NO_CANCEL:
			btnOk.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.GONE);
			cbSetting.setVisibility(View.VISIBLE);
			break;
		case TYPE_CHANGE_BUTTON:
			// The looks are swapped: OK gets the cancel-button selector and cancel gets the
			// confirm selector, with text colors to match. Visibility ends up as in TYPE_NORMAL.
			btnOk.setBackgroundResource(R.drawable.dialog_cancel_btn_selector);
			btnCancel.setBackgroundResource(R.drawable.dialog_confirm_btn_selector);
			btnOk.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			cbSetting.setVisibility(View.GONE);
			btnOk.setTextColor(mcontext.getResources().getColor(R.color.integral_color));
			btnCancel.setTextColor(mcontext.getResources().getColor(R.color.white));

		default:
			btnOk.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			cbSetting.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The listener fires on each check change; only the check types make the box visible.
	 */
	public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listenter) {
		cbSetting.setOnCheckedChangeListener(listenter);
	}

	public void setOkListener(View.OnClickListener listener) {
		btnOk.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		btnCancel.setOnClickListener(listener);
	}

	/**
	 * Meaningful only for the check types; otherwise the box stays hidden and untouched by the
	 * user.
	 */
	public boolean isChecked() {
		return cbSetting.isChecked();
	}

	/**
	 * Any exception thrown by the platform dialog is caught and printed instead of reaching the
	 * caller.
	 */
	public void dismiss() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void show() {
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Like the constructor, this ignores null or empty text, so it cannot blank the message.
	 */
	public void setMessage(CharSequence msg) {
		if (!TextUtils.isEmpty(msg))
			tvMessage.setText(msg);
	}

	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}

	public void setCanceledOnTouchOutside(boolean flag) {
		dialog.setCanceledOnTouchOutside(flag);
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener dos) {
		dialog.setOnKeyListener(dos);
	}
}
