/*
 * Shows an already scheduled live session as read-only and lets the host start it. initData reads
 * the LiveDetailVo passed under "liveDetail". initWidget styles the header and buttons, hides the
 * upload and trailer controls, and calls fillViews to copy that detail into the views. The
 * header's right button opens LiveEditorActivity with request 2101. The editor's result either
 * replaces liveDetail and refills the views, or closes this screen. Tapping the open-live button
 * builds a LiveInfoVo from liveDetail and sends it through CourseApi.openLive.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ViewUtils;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.FileParser;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ImagePicker;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveInfoVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveRelateVo;

import java.io.File;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 开启直播2 界面
 */
public class LiveOpen2Activity extends BaseActivity {
	/** 自定义标题栏*/
	@BindView(id = R.id.mHeader)
	private NormalHeader header;
	
	/** 直播封面上传*/
	@BindView(id = R.id.mLiveCover)
	private ImageView liveCover;
	/**
	 * Cover tap area. initWidget hides it, so it takes no taps on this screen.
	 */
	@BindView(id = R.id.mUploadCoverLayout, click = true)
	private LinearLayout uploadCoverLayout;
	
	/** 直播主题输入*/
	@BindView(id = R.id.mLiveNameEdit)
	private EditText liveNameEdit;
	
	/** 直播简介输入*/
	@BindView(id = R.id.mLiveIntroductionEdit)
	private EditText liveIntroductionEdit;
	
	/** 直播时间显示*/
	@BindView(id = R.id.mLiveTime)
	private TextView liveTimeText;
	
	/** 直播标签输入*/
	@BindView(id = R.id.mLiveLabelEdit)
	private EditText liveLabelEdit;
	
	/**
	 * Shows the attached file's name: liveDetail's original name, or the name of the file returned
	 * under request 2002.
	 */
	@BindView(id = R.id.mUploadFileName)
	private TextView uploadFileNameText;
	
	/** 直播文件上传选择*/
	@BindView(id = R.id.mLiveUploadFile, click = true)
	private LinearLayout liveUploadFileLayout;
	
	/** 录播回放*/
	@BindView(id = R.id.mPlaybackCheckBox, click = true)
	private LinearLayout playbackCheckBox;
	/**
	 * Checkbox image that reflects canReview.
	 */
	@BindView(id = R.id.mPlaybackImage)
	private ImageView playbackImage;
	
	/** 发送通知*/
	@BindView(id = R.id.mLivePostNoticeCheckBox, click = true)
	private LinearLayout postNoticeCheckBox;
	/**
	 * Checkbox image that reflects sendNotice.
	 */
	@BindView(id = R.id.mPostNoticeImage)
	private ImageView postNoticeImage;
	
	/** 保存预告按钮*/
	@BindView(id = R.id.mSaveTrailer, click = true)
	private Button saveTrailerButton;
	
	/** 开启直播按钮*/
	@BindView(id = R.id.mSubmitLayout)
	private LinearLayout submitLayout;
	/**
	 * The only view whose tap the onClick switch acts on.
	 */
	@BindView(id = R.id.mOpenLive, click = true)
	private Button openLiveButton;
	
	/**
	 * The live being shown. It starts as the intent extra and is replaced when the editor returns
	 * operation 1. While it is null, fillViews and the open-live tap do nothing.
	 */
	private LiveDetailVo liveDetail;
	
	/**
	 * Set from liveDetail by fillViews and used there to pick the checkbox images.
	 */
	private boolean canReview = false;
	private boolean sendNotice = false;
	/**
	 * Path of the file returned under request 2002; empty until such a result arrives.
	 */
	private String coverFilePath = "";
	
	@Override
	public final void setRootView() {
		setContentView(R.layout.act_live_open);
	}
	
	@Override
	public final void initData() {
		super.initData();
		
		// Null when the extra is absent, which is why fillViews and onClick check for null.
		liveDetail = (LiveDetailVo) getIntent().getSerializableExtra("liveDetail");
	}
	
	@Override
	public final void initWidget() {
		super.initWidget();
		
		// The "编辑" right button hands the current liveDetail to the editor.
		header.initView(R.drawable.form_back, "开启直播", "编辑", new NormalHeader.HeaderListener() {
			
			@Override
			public void onLeftClick(View v) {
				finish();
			}
			
			@Override
			public void onRightClick(View rightView) {
				Intent intent = new Intent(LiveOpen2Activity.this, LiveEditorActivity.class);
				intent.putExtra("liveDetail", liveDetail);
				
				// 2101 matches the case in onActivityResult that reads the editor's operation
				// extra.
				startActivityForResult(intent, 2101);
			}
			
		});
		
		ViewUtils.applyStyle(liveUploadFileLayout);
		
		ViewUtils.applyButtonStyle(saveTrailerButton);
		saveTrailerButton.setTextColor(ThemeUtils.getThemeColor(this));
		
		ViewUtils.applyStyle(openLiveButton);
		// Copies the existing params so width and height are kept, then adds only a 32dp top
		// margin.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(submitLayout.getLayoutParams());
		btnParams.setMargins(0, StringUtils.dip2px(this, 32.0F), 0, 0);
		submitLayout.setLayoutParams(btnParams);
		
		// These taps reach super.onClick; the switch below handles only mOpenLive.
		uploadCoverLayout.setOnClickListener(this);
		playbackCheckBox.setOnClickListener(this);
		postNoticeCheckBox.setOnClickListener(this);
		
		// On this screen the cover upload, save-trailer and file-upload controls are hidden. The
		// unfocusable text fields below cannot be typed into.
		uploadCoverLayout.setVisibility(View.GONE);
		saveTrailerButton.setVisibility(View.GONE);
		liveUploadFileLayout.setVisibility(View.GONE);
		
		liveNameEdit.setFocusable(false);
		liveIntroductionEdit.setFocusable(false);
		liveLabelEdit.setFocusable(false);
		
		// Runs after the views are bound, since it writes into them.
		fillViews();
	}
	
	/**
	 * Copies liveDetail into the views. It is called from initWidget and again when the editor
	 * returns an updated detail. Does nothing when liveDetail is null.
	 */
	private void fillViews() {
		if (liveDetail != null) {
			// Falls back to the host's image when the live has no cover URL.
			if (!StringUtils.isEmpty(liveDetail.getImageUrl())) {
				ImageUtils.LoadImg(liveCover, liveDetail.getImageUrl());
			} else {
				ImageUtils.LoadImg(liveCover, liveDetail.getLiveUserImageUrl());
			}
			
			liveNameEdit.setText(liveDetail.getName());
			liveIntroductionEdit.setText(liveDetail.getDescription());
			// Begin and end time are combined into one text by LiveEditorActivity.formatTimeRange.
			liveTimeText.setText(LiveEditorActivity.formatTimeRange(liveDetail.getBeginTime(), liveDetail.getEndTime()));
			liveLabelEdit.setText(liveDetail.getTag());
			
			// With no original name, the text already shown is left as it is, so an earlier name
			// can remain after a refill.
			if (!StringUtils.isEmpty(liveDetail.getOriginalName())) {
				uploadFileNameText.setText(liveDetail.getOriginalName());
			}
			
			canReview = liveDetail.isCanReview();
			if (canReview) {
				playbackImage.setImageResource(R.drawable.check_box_checked2);
			} else {
				playbackImage.setImageResource(R.drawable.check_box_unchecked2);
			}
			
			sendNotice = liveDetail.isSendNotice();
			if (sendNotice) {
				postNoticeImage.setImageResource(R.drawable.check_box_checked2);
			} else {
				postNoticeImage.setImageResource(R.drawable.check_box_unchecked2);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.mOpenLive:
				if (liveDetail == null) {
					break;
				}
				// The request is built from liveDetail rather than from the views, since the
				// fields cannot be edited here.
				LiveInfoVo info = new LiveInfoVo();
				if (!StringUtils.isEmpty(liveDetail.getImageUrl())) {
					info.setImageUrl(liveDetail.getImageUrl());
				}
				info.setName(liveDetail.getName());
				info.setDescription(liveDetail.getDescription());
				info.setTag(liveDetail.getTag());
				// Begin time is the moment of the tap in epoch milliseconds, not the scheduled
				// begin time.
				info.setBeginTime(new DateTime().getMillis());
				info.setImageUrl(liveDetail.getImageUrl());
				info.setCanReview(liveDetail.getCanReview());
				info.setSendNotice(liveDetail.getSendNotice());
				info.setResourceId(liveDetail.getResourceId());
				
				// The host user id and live id are passed as strings.
				CourseApi.openLive(String.valueOf(liveDetail.getLiveUserId()), String.valueOf(liveDetail.getLiveId()), info, new ApiCallback() {
					
					@Override
					public void onSuccess(JSONObject result) {
						super.onSuccess(result);
						
						// A null or empty JSON object counts as failure and shows a toast; a
						// non-empty one is parsed into a LiveRelateVo.
						if (result != null && result.length() > 0) {
							JsonUtils.jsonToObject(result.toString(), LiveRelateVo.class);
						} else {
							ToastUtils.showToast(LiveOpen2Activity.this, "获取信息失败，请稍后再试...");
						}
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
					}
					
					@Override
					public void onError(int errorNo, String strMsg) {
						super.onError(errorNo, strMsg);
						// Shows the error message passed to onError.
						ToastUtils.showToast(LiveOpen2Activity.this, strMsg);
					}
					
				});
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results stop here, so no case below sees them.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
			// Results 8001 and 8002 are passed to ImagePicker and nothing is used here. For 8003
			// the returned bitmap, if not null, becomes the cover.
			case 8001:
			case 8002:
				ImagePicker.handleResult(LiveOpen2Activity.this, requestCode, resultCode, data);
				break;
			case 8003:
				Bitmap bitmap = ImagePicker.handleResult(LiveOpen2Activity.this, requestCode, resultCode, data);
				if (bitmap != null) {
					liveCover.setImageBitmap(bitmap);
				}
				break;
			case 2002:
				// The returned Uri is resolved to a file path, and only the file's name is
				// displayed.
				if (data != null && data.getData() != null) {
					coverFilePath = FileParser.getPath(LiveOpen2Activity.this, data.getData());
					if (!StringUtils.isEmpty(coverFilePath)) {
						File file = new File(coverFilePath);
						uploadFileNameText.setText(file.getName());
					}
				}
				break;
			case 2101:
				if (data != null) {
					// A missing operation extra defaults to 1 and is treated as an edit. A missing
					// liveDetail then leaves the views unchanged. An operation of -1 closes the
					// screen, and any other value is ignored.
					if (data.getIntExtra("operation", 1) == 1) {
						liveDetail = (LiveDetailVo) data.getSerializableExtra("liveDetail");
						fillViews();
					} else if (data.getIntExtra("operation", 1) == -1) {
						finish();
					}
				}
				break;
			default:
				break;
		}
	}

}
