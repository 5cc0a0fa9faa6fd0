/*
 * Lets the user tip another user or an item with the app's coin after checking the entered amount.
 * initData reads the target and objType from the intent and picks the per-tip maximum from
 * preferences. initView fills the header and labels, wires the send button and requests the
 * current balance, which is stored in isVisibleAwardSize. A valid amount goes through a confirm
 * dialog to sendGold. The server's answer decides whether an AwardUpdateEvent is posted on
 * EventBus and the screen closes, or whether the shortage dialog is shown.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.AwardUpdateEvent;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.kymjs.kjframe.ui.BindView;

public class OtherGoldActivity extends SchoActivity{

	@BindView(id=R.id.ll_header)
	private NormalHeader	ll_header;
	
	@BindView(id=R.id.ic_award_other_icon)
	private ImageView		ic_award_other_icon;
	
	@BindView(id=R.id.tv_quwei)
	private TextView		tv_quwei;
	
	@BindView(id=R.id.other_gold_num)
	private TextView		other_gold_num;
	
	@BindView(id=R.id.other_edit)
	private EditText		other_edit;
	
	@BindView(id=R.id.other_gold_btn)
	private Button			other_gold_btn;
	
	/**
	 * Stays -1 until the balance request returns an integer. While it is -1, the click handler
	 * skips the balance check and leaves it to the server.
	 */
	private int				isVisibleAwardSize	= -1; 				// 可用豆数
	private String			coinName			= "趣学币"; 		// 趣币名称
	/**
	 * Upper limit for one tip. initData replaces it with a stored value for objType DSHT or DSZL;
	 * any other non-empty type keeps 10.
	 */
	private int				isCanAwardSize		= 10; 				// 可打赏的大小
	/**
	 * Overwritten in initData by the "objType" extra and passed unchanged to HttpUtils.awardTopic.
	 */
	private String			objType				= "DSHT"; 				// 主题
	private User			mUser; 									// 被打赏的用户
	private String			objId; 									// 打赏对象id
	private String			objName; 									// 打赏对象名称
	
	@Override
	public void setRootView() {
		
		setContentView(R.layout.act_award_other);
	}
	
	@Override
	public void initData() {
		super.initData();
		// The "user" extra may be missing, as when the tip screen was opened without one; the
		// header and the confirm text then show no name.
		mUser = (User) getIntent().getSerializableExtra("user");
		objId = getIntent().getStringExtra("objId");
		objName = getIntent().getStringExtra("objName");
		objType = getIntent().getStringExtra("objType");
		if(Utils.isEmpty(objType)){
			isCanAwardSize = 10;
		}else{
			if(objType.equals("DSHT")){
				// The stored limit must be a decimal integer string, or parseInt throws here.
				isCanAwardSize = Integer.parseInt(SPUtils.getString("offer_max_num", "10"));
			}else if(objType.equals("DSZL")){
				isCanAwardSize = Integer.parseInt(SPUtils.getString("data_reward_max_num", "10"));
			}
		}
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}

	private void initView() {
		
		ll_header.initView(R.drawable.form_back, "打赏" + (mUser != null ? mUser.getNickName() : ""), null, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}
			

			@Override
			public void onRightClick(View v) {
				
			}
		});
		
		// Uses the theme image as the header background when one exists, otherwise the plain theme
		// colour.
		if(ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())){
			findViewById(R.id.ll_header).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
		}else{
			findViewById(R.id.ll_header).setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
		}
		
		// Read before the hint, label and messages below are built, because they all embed the
		// coin name. The field value is the default.
		coinName = SPUtils.getString("coinName", coinName);
		
		other_edit.setHint("输入打赏" + coinName);
		
		// The icon comes from a file in the config directory, with jb_icon passed as the fallback
		// image.
		String savePath = FileUtils.getConfigDirectory() + File.separator + "quweibi.png";
		ImageUtils.LoadImgWithErr(ic_award_other_icon, savePath, R.drawable.jb_icon);
		
		tv_quwei.setText(coinName + "数量:");
		
		other_gold_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = other_edit.getText().toString().trim();
				if(!TextUtils.isEmpty(num)){
					int size;
					// Catches text that isn't a number as well as values outside int range, such
					// as "3a" or "99999999999".
					try {
						size = Integer.parseInt(num);
					} catch (Exception e) {
						ToastUtils.showToast(getApplicationContext(), "请输入数字~");
						return;
					}
					
					// The checks run in this order. With a limit of 10 and a balance of 5, input 0
					// gives the too-few message, 12 the over-limit message, 7 the shortage dialog,
					// and 4 the confirm dialog.
					if(!(size >= 1)){
						ToastUtils.showToast(getApplicationContext(), "打赏" + coinName + "不能少于1个哦");
					}else if(size > isCanAwardSize){
						ToastUtils.showToast(getApplicationContext(), "土豪，打赏不要超过" + isCanAwardSize + "个好吗？");
					}else if(isVisibleAwardSize != -1 && size > isVisibleAwardSize){
						showErrorGold();
					}else{
						awardGoldToUser(size);
					}
				}else{
					ToastUtils.showToast(getApplicationContext(), "请输入打赏金额~");
				}
			}
		});
		
		// Runs after the button is wired, so a tap before the reply arrives is checked without the
		// balance.
		getMyAvailableValue();
	}
	
	/**
	 * 请求我的可用豆数
	 */
	private void getMyAvailableValue() {
		
		CommonCallback callBack = new CommonCallback() {
			
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);

				// The raw reply is shown as-is. If it isn't an integer, the parse fails quietly
				// and the balance stays -1.
				other_gold_num.setText(result);
				try {
					isVisibleAwardSize = Integer.parseInt(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(int errCode, String errMsg) {
				super.onError(errCode, errMsg);
				ToastUtils.showToast(getApplicationContext(), errMsg);
				// A failed balance request closes the screen.
				finish();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();

			}
		};
		HttpUtils.getMyAvailableValue(callBack);
	}
	
	private void awardGoldToUser(final int size) {

		// sendGold runs only from this dialog's OK button; a tap outside does not close the
		// dialog.
		SchoDialog sd = new SchoDialog(OtherGoldActivity.this, "你确定要打赏" + (mUser != null ? mUser.getNickName() : "") + coinName + "吗？");
		sd.setCanceledOnTouchOutside(false);
		
		sd.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sd.dismiss();
				sendGold(size);
			}
		});
		
		sd.show();

	}
	
	/**
	 * 执行打赏操作
	 * @param size
	 */
	private void sendGold(int size) {

		// The progress dialog is closed in onFinish.
		ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));

		CommonCallback callback = new CommonCallback() {
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				// Any reply other than SUCCESS or NO_ENOUGH_MONEY is handled as "already tipped".
				if(result.equals("SUCCESS")){
					ToastUtils.showToast(_context, "打赏成功啦~");
					// The event amount is parsed again from the edit box text. That text passed
					// the same parseInt check before the dialog opened.
					EventBus.getDefault().post(new AwardUpdateEvent(Integer.parseInt(other_edit.getText().toString().trim())));
					finish();
				}else if(result.equals("NO_ENOUGH_MONEY")){
					showErrorGold();
				}else{
					ToastUtils.showToast(_context, "已经打赏过了，亲");
					// Posted without an amount so that listeners still refresh.
					EventBus.getDefault().post(new AwardUpdateEvent());
					finish();
				}
			}
			
			@Override
			public void onError(int errCode, String errMsg) {
				super.onError(errCode, errMsg);
				ToastUtils.showToast(_context, errMsg);
				finish();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismissProgressDialog();
			}
		};
		// The amount is sent as a decimal string together with the target's type, id and name.
		HttpUtils.awardTopic(objType, objId, objName, String.valueOf(size), callback);

	}
	
	/**
	 * 显示错误金额信息
	 */
	private void showErrorGold() {
		// Pressing OK closes both the dialog and the screen.
		SchoDialog sd = new SchoDialog(this, 1,"亲，" + coinName + "不够了，赶紧去兑换啦！");
		
		sd.setOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sd.dismiss();
				finish();
			}
		});

		sd.show();
	}
	
}
