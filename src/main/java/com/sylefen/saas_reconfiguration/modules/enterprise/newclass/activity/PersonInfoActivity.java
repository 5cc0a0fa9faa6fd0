/*
 * Shows a user's avatar, nickname and real name. initData reads the userId and name extras.
 * initWidget puts the name in the header and nickname field at once, then requests the profile for
 * userId and overwrites the avatar, nickname and real name from the reply. A failed request shows
 * the server message as a toast.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 个人信息：头像、昵称、姓名（userId 可为 long 或字符串）
 */
public class PersonInfoActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.iv_person_head)
	private ImageView iv_person_head;
	@BindView(id = R.id.tv_person_nickname)
	private TextView tv_person_nickname;
	@BindView(id = R.id.tv_person_realname)
	private TextView tv_person_realname;

	/**
	 * Stays 0 when the extra is missing or is not a number.
	 */
	private long userId;
	private String name;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_person_info);
	}

	@Override
	public void initData() {
		super.initData();
		// Read with Bundle.get rather than getLongExtra, so a long or a String extra both work:
		// 42L and "42" both become the text "42" and parse to 42.
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("userId");
		try {
			// A missing extra becomes the text "null", which fails to parse and ends in the catch
			// with 0.
			userId = Long.parseLong(String.valueOf(id));
		} catch (Exception e) {
			userId = 0;
		}
		name = getIntent().getStringExtra("name");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Without a name extra the header uses the default title, and the nickname field stays
		// empty until the reply arrives.
		ll_header.initView(name == null ? getString(R.string.person_info_title) : name, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		tv_person_nickname.setText(name);
		HttpUtils.getStudyPersonInfo(userId, new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				UserInfo3rdVo user = JsonUtils.jsonToObject(json.toString(), UserInfo3rdVo.class);
				// A reply that does not map to UserInfo3rdVo leaves the values set earlier in
				// place.
				if (user == null) return;
				ImageUtils.LoadAvatar(iv_person_head, user.getAvasterURL(), user.getSex());
				tv_person_nickname.setText(user.getNickName());
				tv_person_realname.setText(user.getRealName());
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}
}
