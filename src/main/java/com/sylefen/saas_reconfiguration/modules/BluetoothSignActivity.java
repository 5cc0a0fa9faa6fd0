/*
 * Lists the sign-in entries passed in the intent, one inflated row each, and lets the user sign
 * into an entry with a network call. When the sign-in succeeds and the reply carries params, it
 * opens the class detail for the returned class id and closes. The close image can first report
 * the device as ignored, but only while the remain checkbox is checked. Toggling that checkbox
 * saves its state and the current time to preferences. Back is swallowed, so the screen can only
 * be left through close or a successful sign-in.
 */
package com.sylefen.saas_reconfiguration.modules;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.QrCodeVo;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.SignDeflneVo;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class BluetoothSignActivity extends SchoActivity {

	@BindView(id = R.id.list_content)
	LinearLayout			llListContent;

	@BindView(click = true, id = R.id.btn_close)
	ImageView				btnClose;

	@BindView(click = true, id = R.id.btn_remain)
	CheckBox				btnRemain;

	/**
	 * Read from a serializable extra in initData with an unchecked cast; it may be null.
	 */
	List<SignDeflneVo>		signList;

	String					deviceId;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_bluetooth_sign);
	}

	@Override
	public void initData() {
		signList = (List<SignDeflneVo>) getIntent().getSerializableExtra("signList");
		deviceId = getIntent().getStringExtra("deviceId");
	}

	@Override
	public void initWidget() {

		// A null or empty list leaves the content area blank with no message.
		if (signList == null || signList.size() < 1) {

		} else {
			// Each listener captures its own final entry, so a row signs in only for the entry it
			// shows.
			for (final SignDeflneVo c : signList) {
				// The row is inflated against the container so its layout params apply, but it is
				// not attached here; addView attaches it at the end of the loop.
				View item = LayoutInflater.from(BluetoothSignActivity.this).inflate(R.layout.lv_bluetoothe_sign_item, llListContent, false);

				TextView tvSignName = (TextView) item.findViewById(R.id.tv_sign_name);
				tvSignName.setText(c.getName());

				TextView btnSignup = (TextView) item.findViewById(R.id.btn_signup);
				btnSignup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Taps that Utils.isFastDoubleClick(2) reports as repeats send no request.
						if (!Utils.isFastDoubleClick(2)) {
							ToastUtils.showProgressDialog(_context, BluetoothSignActivity.this.getString(R.string.submit_tips));
							HttpUtils.signByUser(c.getId(), c.getClassId(), new CommonCallback() {

								@Override
								public void onSuccess(JSONObject json, String msg) {
									super.onSuccess(json, msg);
									showToast(msg);
									// Navigation happens only when both the parsed object and its
									// params are non-null; otherwise the toast is shown and the
									// screen stays open.
									QrCodeVo vo = JsonUtils.jsonToObject(json.toString(), QrCodeVo.class);
									if (vo != null) {
										if (vo.getParams() != null) {
											Intent intent = new Intent(_context, ClassDetailActivity.class);
											intent.putExtra("classid", vo.getParams().getClassId());
											startActivity(intent);
											finish();
										}
									}
								}

								@Override
								public void onError(int errorNo, String strMsg) {
									super.onError(errorNo, strMsg);
									showToast(strMsg);
								}

								@Override
								public void onFinish() {
									super.onFinish();
									// Closes the progress dialog that was opened just before the
									// request.
									ToastUtils.dismissProgressDialog();
								}
							});
						}
					}
				});

				llListContent.addView(item);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_close:
				if (btnRemain.isChecked()) {

					// The ignore request is fired and finish runs right away, without waiting for
					// its reply.
					HttpUtils.ignoreByUser(deviceId, new CommonCallback() {

						@Override
						public void onSuccess(String result) {

							super.onSuccess(result);
						}
					});
				}
				finish();
				break;
			case R.id.btn_remain:
				saveRemainFlag();
				break;
		}
	}

	/**
	 * Left empty on purpose of the code's flow: back does nothing here.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Stores the checkbox state and the current epoch milliseconds under the two preference keys,
	 * as spelled.
	 */
	public void saveRemainFlag() {
		SPUtils.setValue("bluetoothe_sign_remian_flag", btnRemain.isChecked());
		SPUtils.setValue("bluetoothe_sign_remian_time", (new Date()).getTime());
	}
}
