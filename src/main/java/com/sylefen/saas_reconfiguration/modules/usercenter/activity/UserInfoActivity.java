/*
 * Profile screen. It shows the UserInfoVo from the starting Intent, or fetches one when none was
 * passed. Tapping nickname or signature opens the edit screen prefilled with the shown text.
 * Tapping mobile opens the binding screen for a result. Each refetch goes through queryMyInfo,
 * triggered either by the "com.sylefen.modifyinfo" broadcast or by a returned number, and on
 * success it redraws and posts UpdateEvent.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.eventbus.UpdateEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * 个人资料 (extra "user", the UserInfoVo the Mine tab last fetched): nickname, signature and mobile,
 * each opening its edit screen. After an edit ("com.sylefen.modifyinfo" or a new mobile) the user
 * is fetched again and the Mine tab told through UpdateEvent.
 */
public class UserInfoActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.iv_avatar)
	private CircleImageView iv_avatar;
	@BindView(id = R.id.ll_nickname, click = true)
	private LinearLayout ll_nickname;
	@BindView(id = R.id.tv_nickname)
	private TextView tv_nickname;
	@BindView(id = R.id.ll_signature, click = true)
	private LinearLayout ll_signature;
	@BindView(id = R.id.tv_signature)
	private TextView tv_signature;
	@BindView(id = R.id.ll_mobile, click = true)
	private LinearLayout ll_mobile;
	@BindView(id = R.id.tv_mobile)
	private TextView tv_mobile;

	/**
	 * Request code that onActivityResult uses to recognise the binding screen's answer.
	 */
	private static final int REQUEST_BIND = 1;
	/**
	 * Last user data shown; replaced on every successful refetch.
	 */
	private UserInfoVo userInfoVo;
	/**
	 * Registered in initWidget and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver br;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_user_info);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.userCenter_userInfo_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		// A missing or null extra leads to a network fetch instead of an immediate display.
		userInfoVo = (UserInfoVo) getIntent().getSerializableExtra("user");
		if (userInfoVo != null) {
			showInfo();
		} else {
			queryMyInfo();
		}
		// Any broadcast with this action triggers a full refetch; its extras are ignored.
		br = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				queryMyInfo();
			}
		};
		registerReceiver(br, new IntentFilter("com.sylefen.modifyinfo"));
	}

	private void showInfo() {
		// The avatar is loaded from the URL together with the sex value.
		ImageUtils.LoadAvatar(iv_avatar, userInfoVo.getAvasterURL(), userInfoVo.getSex());
		tv_nickname.setText(userInfoVo.getNickName());
		tv_signature.setText(userInfoVo.getRemark());
		tv_mobile.setText(userInfoVo.getMobile());
	}

	private void queryMyInfo() {
		// Uses the raw HttpCallBack, so the response string is parsed and its flag checked here.
		HttpUtils.getUserInfo(new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				// Both a true flag and a result object are required. Anything else leaves the
				// screen as it was and posts no event.
				if (json.optBoolean("flag") && json.optJSONObject("result") != null) {
					userInfoVo = JsonUtils.jsonToObject(json.optJSONObject("result").toString(), UserInfoVo.class);
					showInfo();
					// Posted after every successful fetch, including the first one when no user
					// was passed in.
					EventBus.getDefault().post(new UpdateEvent(true));
				}
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_nickname:
			// The edit screen is prefilled with what is shown now, not with userInfoVo.
			startActivity(new Intent(this, ModifyinfoActivity.class).putExtra("fromuserinfo", "nickname")
					.putExtra("nick", tv_nickname.getText().toString()));
			break;
		case R.id.ll_signature:
			startActivity(new Intent(this, ModifyinfoActivity.class).putExtra("fromuserinfo", "signature")
					.putExtra("sigs", tv_signature.getText().toString()));
			break;
		case R.id.ll_mobile:
			// The current number goes along as "bingding", the same extra MoreActivity uses.
			startActivityForResult(new Intent(this, BingingPhoneActivity.class).putExtra("bingding",
					tv_mobile.getText().toString()), REQUEST_BIND);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored. A returned "mobilephone" triggers a refetch rather than showing
		// that value directly.
		if (requestCode == REQUEST_BIND && data != null && data.getStringExtra("mobilephone") != null) {
			queryMyInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the receiver would outlive the activity and keep calling queryMyInfo.
		unregisterReceiver(br);
	}
}
