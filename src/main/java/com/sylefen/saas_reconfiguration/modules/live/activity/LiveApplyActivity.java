/*
 * Collects a live-broadcast application: a cover image taken with the camera or picked from the
 * gallery, a name, an introduction and agreement to the terms. The header's right button validates
 * these in order. If all pass, it uploads the cover first when it is still a local file and then
 * calls submitApply; a cover already uploaded is sent as is. Picked images come back through
 * onActivityResult, which sets coverPath to the cropped file and clears coverUploaded so the new
 * picture gets uploaded. onClick handles taps on the cover area, the terms checkbox and the terms
 * link.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ImagePicker;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.ActionSheet;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 直播申请界面
 *  
 */
public class LiveApplyActivity extends BaseActivity {

	@BindView(id = R.id.mHeader)
	private NormalHeader header;
	@BindView(id = R.id.mLiveCover)
	private ImageView coverImage;
	@BindView(id = R.id.mUploadCoverLayout, click = true)
	private LinearLayout uploadCoverLayout;
	@BindView(id = R.id.mLiveNameEdit)
	private EditText liveNameEdit;
	@BindView(id = R.id.mLiveIntroductionEdit)
	private EditText liveIntroEdit;
	@BindView(id = R.id.mAgreeTermsLayout, click = true)
	private LinearLayout agreeTermsLayout;
	@BindView(id = R.id.mAgreeTerms)
	private ImageView agreeTermsIcon;
	@BindView(id = R.id.mLiveTerms, click = true)
	private TextView liveTermsText;

	/**
	 * Created on the first tap on the cover area and reused afterwards.
	 */
	ActionSheet picSourcePopup;
	
	/**
	 * Empty until an image is picked, and submission stops with a toast while it is empty.
	 */
	String coverPath = "";

	/**
	 * True once coverPath holds the uploaded path rather than a local file.
	 */
	private boolean coverUploaded = false;

	private String liveName = "";
	private String liveIntro = "";
	/**
	 * Defaults to true, so the checkbox starts checked and each tap on the terms row flips it.
	 */
	private boolean agreeTerms = true;

	@Override
	public final void initLayout() {
		setContentView(R.layout.act_live_apply);
	}

	@Override
	public final void initData() {
		super.initData();
	}

	@Override
	public final void initWidgets() {
		super.initWidgets();

		// 上传封面
		uploadCoverLayout.setOnClickListener(this);
		// 同意条款
		agreeTermsLayout.setOnClickListener(this);
		// 直播条款
		liveTermsText.setOnClickListener(this);

		header.initView(R.drawable.form_back, getString(R.string.apply_live), "提交",
				new NormalHeader.HeaderListener() {
					@Override
					public void onRightClick(View v) {

						// The checks run in a fixed order (cover, name, introduction, terms) and
						// stop at the first failure, showing only that one toast.
						if (StringUtils.isEmpty(coverPath)) {
							ToastUtils.showToast(LiveApplyActivity.this, "请选择上传的封面");
						} else {
							liveName = liveNameEdit.getText().toString();
							if (StringUtils.isEmpty(liveName)) {
								ToastUtils.showToast(LiveApplyActivity.this, "请输入直播名称");
							} else {
								liveIntro = liveIntroEdit.getText().toString();
								if (StringUtils.isEmpty(liveIntro)) {
									ToastUtils.showToast(LiveApplyActivity.this, "请输入直播介绍");
								} else if (!agreeTerms) {
									ToastUtils.showToast(LiveApplyActivity.this, "请先同意条款");
								} else {
									// After a successful upload, coverPath already holds the
									// server path, so a retry after a failed submission skips a
									// second upload.
									if (coverUploaded) {
										showLoadingDialog();
										submitApply();
									} else if (new File(coverPath).exists()) {
										showLoadingDialog();
										CourseApi.uploadFile(
												coverPath,
												new ApiCallback() {
													@Override
													public void onUploadSuccess(
															String attachPath,
															String fileUrl) {
														super.onUploadSuccess(attachPath,
																fileUrl);
														// Storing the server path before calling submitApply
														// makes it the cover that gets sent, and lets later
														// retries reuse it.
														coverPath = attachPath;
														coverUploaded = true;
														submitApply();
													}

													@Override
													public void onFailure(
															int errorNo,
															String strMsg) {
														super.onFailure(errorNo, strMsg);
														ToastUtils.showToast(
																LiveApplyActivity.this,
																"封面上传失败，请重试...");
														// Upload failure and error both close the loading
														// dialog here, because submitApply, whose onFinish
														// would close it, is never reached.
														dismissLoadingDialog();
													}

													@Override
													public void onError(int errorNo,
															String strMsg) {
														super.onError(errorNo, strMsg);
														ToastUtils.showToast(
																LiveApplyActivity.this,
																"封面上传失败，请重试...");
														dismissLoadingDialog();
													}
												});
									} else {
										// Reached when no file exists at coverPath; the loading
										// dialog has not been shown on this path.
										ToastUtils.showToast(LiveApplyActivity.this,
												"未找到封面文件，请重新选择");
									}
								}
							}
						}
					}

					@Override
					public void onLeftClick(View v) {
						LiveApplyActivity.this.finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 上传封面
		case R.id.mUploadCoverLayout:
			if (picSourcePopup == null) {
				picSourcePopup = new ActionSheet(this, Arrays.asList(getResources().getStringArray(R.array.pic_source)));
				picSourcePopup.setItemTextColors(new int[] {getResources().getColor(R.color.txt_grey_1), getResources().getColor(R.color.txt_grey_1)});
				picSourcePopup.setCancelTextColor(getResources().getColor(R.color.txt_red_2));
				picSourcePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Item 0 starts the camera and item 1 the gallery; any other position only
						// closes the sheet.
						if (position == 0) {
							ImagePicker.takePhoto(LiveApplyActivity.this);
						} else if (position == 1) {
							ImagePicker.pickFromGallery(LiveApplyActivity.this);
						}
						picSourcePopup.dismiss();
					}
				});
				picSourcePopup.setOnCancelClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						picSourcePopup.dismiss();
					}
				});

				picSourcePopup.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
			} else if (!picSourcePopup.isShowing()) {
				picSourcePopup.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
			} 
			break;
		// 同意条款
		case R.id.mAgreeTermsLayout:
			agreeTerms = !agreeTerms;
			if (agreeTerms) {
				agreeTermsIcon.setImageResource(R.drawable.check_box_checked);
			} else {
				agreeTermsIcon
						.setImageResource(R.drawable.check_box_unchecked);
			}
			break;
		// 直播条款
		case R.id.mLiveTerms:
			Intent intent = new Intent(LiveApplyActivity.this,
					LiveTermsActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 提交申请
	void submitApply() {
		// On success the screen ends with RESULT_OK for the caller. A failure leaves the form open
		// for another try, and onFinish closes the loading dialog shown before the call.
		ApiCallback callback = new ApiCallback() {
			@Override
			public void onArraySuccess(JSONArray jsonArray) {
				super.onArraySuccess(jsonArray);
				ToastUtils.showToast(LiveApplyActivity.this, "提交成功，请耐心等待管理员审核...");

				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// 隐藏等待框
				dismissLoadingDialog();
			}
		};
		// liveName and liveIntro hold the values read during the last validation, not the current
		// contents of the edit fields.
		CourseApi.applyLive(liveName, liveIntro, coverPath, callback);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 8001:
		// Results for 8001 and 8002 are only handed to ImagePicker and its return value is
		// ignored; only 8003 yields the bitmap used as the cover.
		case 8002:
			ImagePicker.handleResult(this, requestCode, resultCode, data);
			break;
		case 8003:
			Bitmap bitmap = ImagePicker.handleResult(this, requestCode, resultCode, data);
			if (bitmap != null) {
				// Sets the image as the view's background. The new cropped path resets
				// coverUploaded, so the next submission uploads it.
				coverImage.setBackground(new BitmapDrawable(bitmap));
				coverPath = ImagePicker.getCropImagePath();
				coverUploaded = false;
			}
			break;
		default:
			break;
		}
	}
}
