/*
 * Lets the user pick one filter for the sign-in history (all, normal or abnormal) and returns it
 * to the caller. The current choice arrives as the int extra "screentype" and is returned under
 * the same key with result code 10002. Three flags mirror the selected state of the three
 * CheckedTextViews; onClick keeps exactly one of them true. The header's confirm button turns the
 * true flag back into a type code. For example, if the screen opens with 1 (normal) and the user
 * taps the "all" row and confirms, the caller receives -1.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * 
 * Description:工作台 签到记录 筛选页面
 */
public class SignClockScreenActivity extends SchoActivity{
	
	/** 全部按钮 */
	@BindView(id = R.id.ll_alltype)
	private LinearLayout ll_alltype;
	/**单选框全部*/
	@BindView(id = R.id.ctv_myselect0,click = true)
	private CheckedTextView ctv_myselect0;
	/** 正常按钮 */
	@BindView(id = R.id.ll_normal_sign)
	private LinearLayout ll_normal_sign;
	/**单选框正常*/
	@BindView(id = R.id.ctv_myselect1,click = true)
	private CheckedTextView ctv_myselect1;
	/** 异常按钮 */
	@BindView(id = R.id.ll_notnormal_sign)
	private LinearLayout ll_notnormal_sign;
	/**单选框异常*/
	@BindView(id = R.id.ctv_myselect2,click = true)
	private CheckedTextView ctv_myselect2;
	/**自定义头部*/
	@BindView(id = R.id.nh_signclock)
	private NormalHeader nh_signclock;
	
	private boolean flag0 = false;
	private boolean flag1 = false;
	private boolean flag2 = false;
    /**
     * These codes match the state values SignHistoryAdapter compares against: 1 for normal and 999
     * for abnormal. -1 is also the default when the extra is missing.
     */
    private int screentype = 0;//筛选类型  正常1， 异常999，全部-1
    private int REPORTRESULTCODE=10002;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_signclock_screen);
	}

	@Override
	public void initData() {
		super.initData();	
		screentype =  this.getIntent().getIntExtra("screentype", -1);

      // Any value other than -1, 1 or 999 leaves every flag false and nothing selected.
      if(screentype==-1){
    	  flag0 = true;
    	    ctv_myselect0.setSelected(flag0);
			ctv_myselect1.setSelected(false);
			ctv_myselect2.setSelected(false);
      }else if(screentype==1){
    	  flag1 = true;
    	  ctv_myselect0.setSelected(false);
    	    ctv_myselect1.setSelected(flag1);
			ctv_myselect2.setSelected(false);
      }else if(screentype==999){
    	  flag2 = true;
    	  ctv_myselect0.setSelected(false); 
    		ctv_myselect1.setSelected(false);
			ctv_myselect2.setSelected(flag2);
      }
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ctv_myselect0.setSelected(flag0);
		// The rows register the listener explicitly because their BindView entries carry no click
		// flag, unlike the checkboxes.
		ll_alltype.setOnClickListener(this);
		ll_normal_sign.setOnClickListener(this);
		ll_notnormal_sign.setOnClickListener(this);
		
		nh_signclock.initView(R.drawable.form_back, getString(R.string.work_select_type), getString(R.string.work_determine), new NormalHeader.HeaderListener() {

			@Override
			public void onLeftClick(View v) {
				SignClockScreenActivity.this.finish();
			}

			@Override
			public void onRightClick(View v) {
				// If no flag is set, screentype keeps the value it was opened with, so an
				// unrecognized incoming value is returned unchanged.
				if(flag0){
					screentype = -1;
				}
				else if(flag1){
					screentype = 1;
				}
				else if(flag2){
					screentype = 999;
				}
				
				Intent intent = new Intent();
				intent.putExtra("screentype", screentype);
				_act.setResult(REPORTRESULTCODE, intent);
				finish();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// A tap on the row or on its checkbox takes the same path. Tapping the option that is
		// already selected does nothing, so a choice cannot be cleared, only replaced.
		case R.id.ctv_myselect0:
		case R.id.ll_alltype:		//全部
			if (!flag0) {
				flag0 = true;
				flag1 = false;
				flag2 = false;
				ctv_myselect1.setSelected(false);
				ctv_myselect2.setSelected(false);
				ctv_myselect0.setSelected(flag0);	
			}
			break;
		case R.id.ctv_myselect1:
		case R.id.ll_normal_sign:	//正常
			if (!flag1) {
				flag1 = true;
				flag0 = false;
				flag2 = false;
				ctv_myselect0.setSelected(false); 
				ctv_myselect2.setSelected(false); 
				ctv_myselect1.setSelected(flag1); 
			}
			break;
		case R.id.ctv_myselect2:
		case R.id.ll_notnormal_sign://异常
			if (!flag2) {
				flag2 = true;
				flag0 = false;
				flag1 = false;
				ctv_myselect0.setSelected(false); 
				ctv_myselect1.setSelected(false); 
				ctv_myselect2.setSelected(flag2); 
			}
			break;
			
		default:
			break;
		}
	}
}
