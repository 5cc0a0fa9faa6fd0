/*
 * Reads an incoming SMS, joins the bodies of all its PDUs, and writes the first standalone run of
 * 4 to 6 digits into the EditText given to the constructor, placing the cursor at the end.
 */
package com.sylefen.saas_reconfiguration.modules.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信后取出其中的验证码(4到6位数字)填入输入框。由界面动态注册 android.provider.Telephony.SMS_RECEIVED
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
	private EditText etCode;

	public SMSBroadcastReceiver(EditText etCode) {
		this.etCode = etCode;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null || bundle.get("pdus") == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		// A long message arrives split across several PDUs, so the parts are joined in order
		// before matching.
		for (Object pdu : (Object[]) bundle.get("pdus")) {
			body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
		}
		// The lookarounds reject runs that sit inside a longer number: "code 123456789" matches
		// nothing, while "code 4821." yields 4821.
		Matcher matcher = Pattern.compile("(?<![0-9])[0-9]{4,6}(?![0-9])").matcher(body);
		if (matcher.find()) {
			etCode.setText(matcher.group());
			etCode.setSelection(etCode.getText().length());
		}
	}
}
