/*
 * Screen for posting an activity, with fields for a title, picture, introduction, start and end
 * time, people and address. setRootView sets the layout and the annotations bind the views.
 * initWidget fills the header with a title and a send label, and its left button closes the
 * screen.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * 发布活动页面
 */
public class PostActivityActivity extends SchoActivity{

	@BindView(id=R.id.normal_header)
	private NormalHeader	mNormalHeader;
	
	@BindView(id=R.id.ll_circle)
	private LinearLayout	mLlCircle;
	
	@BindView(id=R.id.edt_title)
	private EditText		mEdtTitle;
	
	/**
	 * With click=true, the binding registers the view for clicks, which are routed to widgetClick.
	 */
	@BindView(click=true,id=R.id.iv_pic)
	private ImageView		mIvPic;
	
	@BindView(click=true,id=R.id.iv_pic_delete)
	private ImageView		mIvPicDelete;
	
	@BindView(id=R.id.edt_introduce)
	private EditText		mEdtIntroDuce;
	
	@BindView(click=true,id=R.id.ll_start_time)
	private LinearLayout	mLlStartTime;
	@BindView(id=R.id.tv_start_time)
	private TextView		mTvStartTime;
	
	@BindView(click=true,id=R.id.ll_end_time)
	private LinearLayout	mLlEndTime;
	@BindView(id=R.id.tv_end_time)
	private TextView		mTvEndTime;
	
	@BindView(id=R.id.edt_people)
	private EditText		mEdtPeople;
	
	@BindView(id=R.id.edt_address)
	private EditText		mEdtAddress;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.act_post_activity);
	}

	@Override
	public void initWidget() {
		
		mEdtTitle.getLayoutParams();
		
		// The title and the right-hand label both come from string resources.
		mNormalHeader.initView(getString(R.string.post_activity_title), getString(R.string.post_vote_send), new NormalHeader.HeaderListener() {
			
			@Override
			public void onRightClick(View v) {
				
			}
			
			@Override
			public void onLeftClick(View v) {
				PostActivityActivity.this.finish();
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
