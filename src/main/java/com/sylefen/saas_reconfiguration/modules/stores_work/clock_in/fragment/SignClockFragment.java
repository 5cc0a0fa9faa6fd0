/*
 * Sign-in tab. When first loaded, it shows the current time, fetches the user's sign rule and
 * starts a Baidu location request. A usable fix stores the address and a "longitude,latitude"
 * string and enables the sign button. Clicking the button posts both values. The button starts
 * disabled, so a sign-in can only be sent after a successful fix.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打卡签到：显示签到规则和当前位置，点“打卡”提交位置
 */
public class SignClockFragment extends SchoFragment implements BDLocationListener, View.OnClickListener {

	private TextView tv_sign_rule;
	private TextView tv_sign_time;
	private TextView tv_sign_address;
	private Button btn_sign;
	private LocationClient mLocationClient;
	private String address;
	private String location;

	@Override
	protected int getContentViewRes() {
		return R.layout.frg_sign_clock;
	}

	@Override
	protected void initView() {
		tv_sign_rule = getViewById(R.id.tv_sign_rule);
		tv_sign_time = getViewById(R.id.tv_sign_time);
		tv_sign_address = getViewById(R.id.tv_sign_address);
		btn_sign = getViewById(R.id.btn_sign);
		btn_sign.setOnClickListener(this);
		// Stays disabled until onReceiveLocation gets a usable fix.
		btn_sign.setEnabled(false);
	}

	@Override
	protected void onLazyLoadData() {
		// The time is shown once, when the data loads, and is not updated afterwards.
		tv_sign_time.setText(new DateTime().toString("yyyy-MM-dd HH:mm"));
		HttpUtils.getqueryTaskSignDefineVoByUserId(new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				showRule(json);
			}

			// The rule may arrive as an object or as an array. For an array only the first element
			// is used; an empty array gives null, which showRule ignores.
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				showRule(jsonArray.optJSONObject(0));
			}
		});
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		// Requests results in Baidu's bd09ll coordinate type, so the stored location uses that
		// system.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		tv_sign_address.setText(R.string.sign_clock_locating);
		mLocationClient.start();
	}

	private void showRule(JSONObject rule) {
		if (rule != null) {
			// Prefers taskSignName and falls back to name; if neither is present, the text becomes
			// empty.
			tv_sign_rule.setText(rule.optString("taskSignName", rule.optString("name")));
		}
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		int type = bdLocation.getLocType();
		// Only GPS, network and offline fixes count. Any other type shows the failure text and
		// leaves the button disabled.
		if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation) {
			address = bdLocation.getAddrStr();
			// Longitude comes first: a fix at longitude 116.4, latitude 39.9 is sent as
			// "116.4,39.9".
			location = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
			tv_sign_address.setText(address);
			btn_sign.setEnabled(true);
		} else {
			tv_sign_address.setText(R.string.sign_clock_locate_fail);
		}
		// The client stops after the first result, whether or not it succeeded, so only one fix is
		// taken per load.
		mLocationClient.stop();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sign) {
			// The dialog is opened with an empty message.
			ToastUtils.showProgressDialog(mContext, "");
			HttpUtils.getTaskSign(address, location, new CommonCallback() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// The progress dialog is dismissed in onSuccess and onFailure; onSuccessStr
					// and onError only show toasts.
					ToastUtils.dismissProgressDialog();
				}

				@Override
				public void onSuccessStr(String result, String msg) {
					super.onSuccessStr(result, msg);
					ToastUtils.showToast(mContext, mContext.getString(R.string.sign_clock_ok));
				}

				@Override
				public void onError(int code, String msg) {
					super.onError(code, msg);
					ToastUtils.showToast(mContext, msg);
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					ToastUtils.dismissProgressDialog();
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the client only if it was created and is still running.
		if (mLocationClient != null && mLocationClient.isStarted()) mLocationClient.stop();
	}
}
