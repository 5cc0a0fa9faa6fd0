/*
 * Edits an existing live session passed in through the "liveDetail" intent extra. initData seeds a
 * LiveInfoVo with the session's times, cover, review flag and resource id, initWidget fills in the
 * form, and onClick handles cover picking, a time-range popup, file choosing, the two checkboxes,
 * deletion and saving. Saving can start two asynchronous chains, a cover image upload and a file
 * upload to OSS followed by polling in queryResource, and each chain ends in submitLive.
 * submitLive only sends updateLive once both flags, noPendingUpload and resourceUploaded, are
 * true. The caller gets "operation" 1 with the updated liveDetail after a save, or "operation" -1
 * after a delete.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.FileParser;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ViewUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.OSSSignatureBean;
import com.sylefen.saas_reconfiguration.modules.base.utils.ImagePicker;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.ActionSheet;
import com.sylefen.saas_reconfiguration.modules.base.view.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.base.view.FullScreenPopup;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveInfoVo;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * Screen for editing a live session or trailer that already exists; it is always in edit mode and
 * never creates a new one.
 */
public class LiveEditorActivity extends BaseActivity {

    @BindView(id = R.id.mTopView)
    private View topView;

    // 头部
    @BindView(id = R.id.mHeader)
    private NormalHeader header;

    @BindView(id = R.id.mLiveCover)
    private ImageView liveCover;

    // 上传封面
    @BindView(id = R.id.mUploadCoverLayout, click = true)
    private LinearLayout uploadCoverLayout;

    // 直播名称
    @BindView(id = R.id.mLiveNameEdit)
    private EditText liveNameEdit;

    // 直播介绍
    @BindView(id = R.id.mLiveIntroductionEdit)
    private EditText liveIntroductionEdit;

    // 直播时间
    @BindView(id = R.id.mLiveTimeLayout, click = true)
    private LinearLayout liveTimeLayout;

    @BindView(id = R.id.mLiveTime)
    TextView liveTime;

    // 直播标签
    @BindView(id = R.id.mLiveLabelEdit)
    private EditText liveLabelEdit;

    // 直播文件名
    @BindView(id = R.id.mUploadFileName)
    private TextView uploadFileName;

    // 上传文件
    @BindView(id = R.id.mLiveUploadFile, click = true)
    private LinearLayout liveUploadFileLayout;

    // 回放选框
    @BindView(id = R.id.mPlaybackCheckBox, click = true)
    private LinearLayout playbackCheckBoxLayout;
    /**
     * Mirrors the playback checkbox. initData sets it from getCanReview() == 1 and initWidget then
     * overwrites it from isCanReview(); it is sent as 1 or 0 only when saving.
     */
    private boolean canReview = false;
    @BindView(id = R.id.mPlaybackImage)
    private ImageView playbackImage;

    // 通知好友
    @BindView(id = R.id.mLivePostNoticeCheckBox, click = true)
    private LinearLayout postNoticeCheckBoxLayout;
    /**
     * Mirrors the "notify friends" checkbox and is sent as 1 or 0 on save; it starts from
     * liveDetail.isSendNotice().
     */
    private boolean sendNotice = false;
    @BindView(id = R.id.mPostNoticeImage)
    private ImageView postNoticeImage;

    // 提交
    @BindView(id = R.id.mSubmitLayout)
    private LinearLayout submitLayout;

    // 存为预告或者删除
    @BindView(id = R.id.mSaveTrailer, click = true)
    private Button saveTrailerButton;

    // 开启直播或者保存预告
    @BindView(id = R.id.mOpenLive, click = true)
    private Button openLiveButton;

    // 选择图片来源列表
    ActionSheet picSourcePopup;
    // 图片地址
    private String coverPath = "";
    // 文件地址
    private String filePath = "";

    // 更新时提交对象
    LiveInfoVo liveInfo = new LiveInfoVo();
    // 开始时间和组件
    long beginTime = 0;
    /**
     * beginTime and endTime are working values for the time popup. They are copied into liveInfo
     * only when the range is confirmed. The popup is built once and reused, so they are seeded
     * from liveDetail only on its first opening.
     */
    PopupWindow timePopup;
    // 结束时间
    long endTime = 0;

    // 直播详情
    private LiveDetailVo liveDetail;

    @Override
    public final void setRootView() {
        // Inflates the shared open-live layout; initWidget relabels its buttons for editing.
        setContentView(R.layout.act_live_open);
    }

    @Override
    public final void initData() {
        super.initData();

        // The extra is required: the next lines dereference liveDetail directly, so starting this
        // screen without it throws a NullPointerException.
        liveDetail = (LiveDetailVo) this.getIntent().getSerializableExtra("liveDetail");
        // liveInfo carries forward the unchanged times, cover URL and resource id, so a save
        // without new picks resubmits the existing values.
        liveInfo.setBeginTime(liveDetail.getBeginTime());
        liveInfo.setEndTime(liveDetail.getEndTime());
        liveInfo.setImageUrl(liveDetail.getImageUrl());
        liveInfo.setCanReview(liveDetail.getCanReview());
        liveInfo.setResourceId(liveDetail.getResourceId());
        // Stored as an int flag on the detail and turned into a boolean here.
        canReview = liveDetail.getCanReview() == 1;
    }

    @Override
    public final void initWidget() {
        super.initWidget();

        // 头部
        header.initView(R.drawable.form_back, "开启直播", null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View v) {
                // Leaving by the back arrow sets no result, so the caller sees nothing changed.
                finish();
            }
        });

        // Applies the current theme colour to the upload button, to the delete button's border and
        // text, and to the save button's background.
        ViewUtils.setThemeBackground(liveUploadFileLayout);
        ViewUtils.setThemeBorder(saveTrailerButton);
        saveTrailerButton.setTextColor(ThemeUtils.getThemeColor(this));
        ViewUtils.setThemeBackground(openLiveButton);

        // 上传封面图片
        uploadCoverLayout.setOnClickListener(this);

        // 回放选框
        playbackCheckBoxLayout.setOnClickListener(this);

        // 提醒好友选框
        postNoticeCheckBoxLayout.setOnClickListener(this);

        // 已创建的直播或者预告的情况下 显示 删除和保存预告 按钮，并且重设提交按钮布局
        liveTimeLayout.setVisibility(View.VISIBLE);
        // The left button deletes and the right button saves the trailer. This matches the
        // mSaveTrailer and mOpenLive cases in onClick.
        saveTrailerButton.setText("删除");
        openLiveButton.setText("保存预告");
        // Copies the submit area's existing layout params so its width and height are kept, and
        // only adds a 32dp top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(submitLayout.getLayoutParams());
        layoutParams.setMargins(0, StringUtils.dip2px(this, 32.0F), 0, 0);
        submitLayout.setLayoutParams(layoutParams);

        // 直播信息回填
        if (liveDetail != null) {
            // 直播封面
            if (!StringUtils.isEmpty(liveDetail.getImageUrl())) {
                // Uses the live's own cover when one is set, and falls back to the host user's
                // image otherwise.
                ImageUtils.LoadImg(liveCover, liveDetail.getImageUrl());
            } else {
                ImageUtils.LoadImg(liveCover, liveDetail.getLiveUserImageUrl());
            }
            // 直播名称
            liveNameEdit.setText(liveDetail.getName());
            // 直播描述
            liveIntroductionEdit.setText(liveDetail.getDescription());
            // 直播时间
            liveTime.setText(formatTimeRange(liveDetail.getBeginTime(), liveDetail.getEndTime()));
            // 直播标签
            liveLabelEdit.setText(liveDetail.getTag());
            // 直播文件
            if (!StringUtils.isEmpty(liveDetail.getOriginalName())) {
                // Shows the stored file name only when one exists, so the layout's default text
                // stays otherwise. submitLive later copies this label back as originalName.
                uploadFileName.setText(liveDetail.getOriginalName());
            }
            // 回放
            canReview = liveDetail.isCanReview();
            // The checkbox image must be synced with the flag here, because onClick only flips the
            // flag and redraws it.
            if (canReview) {
                playbackImage.setImageResource(R.drawable.check_box_checked2);
            } else {
                playbackImage.setImageResource(R.drawable.check_box_unchecked2);
            }
            // 是否提醒好友
            sendNotice = liveDetail.isSendNotice();
            if (sendNotice) {
                postNoticeImage.setImageResource(R.drawable.check_box_checked2);
            } else {
                postNoticeImage.setImageResource(R.drawable.check_box_unchecked2);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.mUploadCoverLayout:
            // 选择图片来源
            if (picSourcePopup == null) {
                // The picker sheet is built on the first tap and kept. Its two items come from the
                // pic_source string array, both drawn grey, with a red cancel entry.
                picSourcePopup = new ActionSheet(this, Arrays.asList(getResources().getStringArray(R.array.pic_source)));

                int[] colors = new int[2];
                colors[0] = getResources().getColor(R.color.txt_grey_1);
                colors[1] = getResources().getColor(R.color.txt_grey_1);
                picSourcePopup.setItemColors(colors);

                int color = getResources().getColor(R.color.txt_red_2);
                picSourcePopup.setCancelColor(color);

                picSourcePopup.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 takes a photo and position 1 picks one from the gallery. The
                        // results come back through onActivityResult, where codes 8001 to 8003 go
                        // to ImagePicker.
                        if (position == 0) {
                            // 拍照
                            ImagePicker.takePhoto(LiveEditorActivity.this);
                        } else if (position == 1) {
                            // 选择照片
                            ImagePicker.choosePhoto(LiveEditorActivity.this);
                        }
                        picSourcePopup.dismiss();
                    }
                });
                picSourcePopup.setOnCancelListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        picSourcePopup.dismiss();
                    }
                });

                picSourcePopup.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
            } else {
                // On later taps the kept sheet is shown only if it is not already visible, so
                // repeated taps do not stack it.
                if (!picSourcePopup.isShowing()) {
                    picSourcePopup.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
                }
            }
            break;
        case R.id.mLiveTimeLayout:
            if (timePopup == null) {
                View moreView = LayoutInflater.from(this).inflate(R.layout.popup_live_select_time, null);
                View topShadow = moreView.findViewById(R.id.mTopShadow);
                TextView cancel = (TextView) moreView.findViewById(R.id.mCancel);
                TextView ascertain = (TextView) moreView.findViewById(R.id.mAscertain);
                LinearLayout startTimeLayout = (LinearLayout) moreView.findViewById(R.id.mStartTimeLayout);
                LinearLayout endTimeLayout = (LinearLayout) moreView.findViewById(R.id.mEndTimeLayout);
                final TextView startTimeText = (TextView) moreView.findViewById(R.id.mStartTime);
                final TextView endTimeText = (TextView) moreView.findViewById(R.id.mEndTime);

                // The working times are seeded from liveDetail only here, when the popup is first
                // built. After a cancel, a later opening keeps the unconfirmed picks and their
                // labels.
                beginTime = liveDetail.getBeginTime();
                endTime = liveDetail.getEndTime();
                startTimeText.setText(new DateTime(beginTime).toString("YYYY/MM/dd HH:mm"));
                endTimeText.setText(new DateTime(endTime).toString("YYYY/MM/dd HH:mm"));
                // Touching the shaded area above the panel closes it. Returning false lets the
                // touch carry on to other handlers.
                topShadow.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (timePopup != null) {
                            timePopup.dismiss();
                        }
                        return false;
                    }
                });

                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timePopup != null) {
                            timePopup.dismiss();
                        }
                    }
                });

                ascertain.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end must be strictly after the start, so equal times are rejected
                        // here even though the end picker accepts them. Only a valid range updates
                        // liveInfo and the visible label.
                        if (endTime > beginTime) {
                            if (timePopup != null) {
                                timePopup.dismiss();
                            }
                            liveInfo.setBeginTime(beginTime);
                            liveInfo.setEndTime(endTime);
                            liveTime.setText(formatTimeRange(beginTime, endTime));
                        } else {
                            ToastUtils.showToast(LiveEditorActivity.this, "结束时间不能小于开始时间");
                        }
                    }
                });

                // 开始时间
                startTimeLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        SlideDateTimeListener listener = new SlideDateTimeListener() {

                            @Override
                            public void onDateTimeSet(Date date) {
                                // A start earlier than the current moment is refused and the
                                // previous start is kept.
                                DateTime nowTime = new DateTime();
                                DateTime date1 = new DateTime(date);
                                if (date1.isBefore(nowTime)) {
                                    ToastUtils.showToast(LiveEditorActivity.this, "开始时间不能小于当前时间");
                                } else {
                                    beginTime = date1.getMillis();
                                    startTimeText.setText(date1.toString("YYYY/MM/dd HH:mm"));
                                }
                            }
                        };
                        DateTime nowTime = new DateTime();
                        // The two branches differ only in what is assigned to builder.b: the
                        // current time when beginTime is already in the past, and beginTime
                        // otherwise.
                        if (beginTime < nowTime.getMillis()) {
                            SlideDateTimePicker.Builder builder = new SlideDateTimePicker.Builder(getSupportFragmentManager());
                            builder.b = nowTime.toDate();
                            builder.a = listener;
                            builder.c = nowTime.toDate();
                            builder.a().b().a();
                        } else {
                            SlideDateTimePicker.Builder builder = new SlideDateTimePicker.Builder(getSupportFragmentManager());
                            builder.b = new Date(beginTime);
                            builder.a = listener;
                            builder.c = nowTime.toDate();
                            builder.a().b().a();
                        }
                    }
                });

                // 结束时间
                endTimeLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        SlideDateTimeListener listener = new SlideDateTimeListener() {
                            @Override
                            public void onDateTimeSet(Date date) {
                                DateTime date1 = new DateTime(date);
                                // An end before the chosen start is refused. An end equal to the
                                // start is accepted here but then fails the strict check on
                                // confirm.
                                if (date1.isBefore(new DateTime(beginTime))) {
                                    ToastUtils.showToast(LiveEditorActivity.this, "结束时间不能小于开始时间");
                                } else {
                                    endTime = date1.getMillis();
                                    endTimeText.setText(date1.toString("YYYY/MM/dd HH:mm"));
                                }
                            }
                        };

                        // Raises the working end to the start before opening the picker, so the
                        // value handed to the builder is never earlier than the start. Example:
                        // start 14:00 and end 13:00 give an end of 14:00.
                        if (endTime < beginTime) {
                            endTime = beginTime;
                        }
                        SlideDateTimePicker.Builder builder = new SlideDateTimePicker.Builder(getSupportFragmentManager());
                        builder.b = new Date(endTime);
                        builder.a = listener;
                        builder.c = new DateTime().toDate();
                        builder.a().b().a();
                    }
                });

                // Full-screen, focusable popup that closes when touched outside. Its translucent
                // black background dims the screen behind the time panel.
                timePopup = new FullScreenPopup(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                timePopup.setContentView(moreView);
                timePopup.setFocusable(true);
                timePopup.setOutsideTouchable(true);
                timePopup.setTouchInterceptor(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_OUTSIDE closes the popup. Returning false lets every touch
                        // still reach the popup's own views.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            timePopup.dismiss();
                        }
                        return false;
                    }
                });

                timePopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_black));
            }

            // Anchored below topView, so the popup opens under the header area.
            timePopup.showAsDropDown(topView);
            break;
        case R.id.mLiveUploadFile:
            // Asks any app for a file of any MIME type that can be opened as a stream. The result
            // returns to onActivityResult with request code 2003.
            Intent intentFile = new Intent(Intent.ACTION_GET_CONTENT);
            intentFile.setType("*/*");
            intentFile.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(Intent.createChooser(intentFile, "选择上传文件"), 2003);
            } catch (ActivityNotFoundException ex) {
                ToastUtils.showToast(this, "Please install a File Manager.");
            }
            break;
        case R.id.mPlaybackCheckBox:
            // Toggles only the local flag and its icon. The value reaches the server only through
            // the mOpenLive save.
            canReview = !canReview;
            if (canReview) {
                playbackImage.setImageResource(R.drawable.check_box_checked2);
            } else {
                playbackImage.setImageResource(R.drawable.check_box_unchecked2);
            }
            break;
        case R.id.mLivePostNoticeCheckBox:
            // Same pattern as the playback toggle, for the notify-friends flag.
            sendNotice = !sendNotice;
            if (sendNotice) {
                postNoticeImage.setImageResource(R.drawable.check_box_checked2);
            } else {
                postNoticeImage.setImageResource(R.drawable.check_box_unchecked2);
            }
            break;
        case R.id.mSaveTrailer:
            // Deletion asks for confirmation first. The request goes out only from the confirm
            // listener.
            final ConfirmDialog dialog = new ConfirmDialog(this, 0, getString(R.string.upload_warm_prompt), "你确定要删除该预告吗？", "确定", "取消");
            dialog.setOnConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    // Deletes by liveId. On success the caller gets operation -1 and this screen
                    // closes; on failure the server message is shown and the screen stays open.
                    CourseApi.deleteLive(String.valueOf(liveDetail.getLiveId()), new ApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            ToastUtils.showToast(LiveEditorActivity.this, "删除成功");
                            Intent intent = new Intent();
                            intent.putExtra("operation", -1);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            super.onFailure(errCode, errMsg);
                            ToastUtils.showToast(LiveEditorActivity.this, errMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
                }
            });
            dialog.setOnCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
            break;
        case R.id.mOpenLive:
            // 判断直播名称
            String liveName = liveNameEdit.getText().toString();
            // Fields are checked in order: name, introduction, tag. The first empty one shows a
            // prompt and breaks out of the switch before anything is sent.
            if (StringUtils.isEmpty(liveName)) {
                ToastUtils.showToast(LiveEditorActivity.this, "请输入直播名称");
                break;
            }
            // 验证直播简介
            String liveIntroduction = liveIntroductionEdit.getText().toString();
            if (StringUtils.isEmpty(liveIntroduction)) {
                ToastUtils.showToast(LiveEditorActivity.this, "请输入直播介绍");
                break;
            }
            // 验证标签
            String tag = liveLabelEdit.getText().toString();
            if (StringUtils.isEmpty(tag)) {
                ToastUtils.showToast(LiveEditorActivity.this, "请输入直播标签");
                break;
            }

            // 提交数据
            liveInfo.setName(liveName);
            liveInfo.setDescription(liveIntroduction);
            liveInfo.setTag(tag);
            // The server fields are ints, so the booleans are sent as 1 or 0.
            liveInfo.setCanReview(canReview ? 1 : 0);
            liveInfo.setSendNotice(sendNotice ? 1 : 0);

            // Both gates are reset before any upload starts. Otherwise flags left from an earlier
            // attempt could let submitLive send before the new uploads finish.
            noPendingUpload = false;
            resourceUploaded = false;
            // 上传封面图片
            if (!StringUtils.isEmpty(coverPath)) {
                final String bitmapPath = coverPath;
                showLoadingDialog();
                // A path starting with "http" is already remote, so it is stored as the image URL
                // without uploading.
                if (bitmapPath.startsWith("http")) {
                    liveInfo.setImageUrl(bitmapPath);
                    noPendingUpload = true;
                    submitLive();
                } else {
                    // A local image is uploaded first. Only a non-empty returned URL opens the
                    // cover gate; an empty result, a failure or a server error shows a retry
                    // prompt and hides the loading dialog.
                    CourseApi.uploadImage(bitmapPath, new ApiCallback() {
                        @Override
                        public void onUploadSuccess(String result, String path) {
                            super.onUploadSuccess(result, path);
                            if (!StringUtils.isEmpty(result)) {
                                liveInfo.setImageUrl(result);
                                noPendingUpload = true;
                                // If the file resource is still pending, this call returns without
                                // sending, and the file chain's own submitLive finishes the job.
                                submitLive();
                            } else {
                                ToastUtils.showToast(LiveEditorActivity.this, "上传封面失败，请重试...");
                                dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            super.onFailure(errCode, errMsg);
                            ToastUtils.showToast(LiveEditorActivity.this, "上传封面失败，请重试...");
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onServerError(int resultCode, String resultMessage) {
                            super.onServerError(resultCode, resultMessage);
                            ToastUtils.showToast(LiveEditorActivity.this, "上传封面失败，请重试...");
                            dismissLoadingDialog();
                        }
                    });
                }
            } else {
                noPendingUpload = true;
            }

            // 上传文件
            if (!StringUtils.isEmpty(filePath)) {
                final File file = new File(filePath);
                // Gets an upload signature for the file name, uploads the file to OSS with it,
                // then polls queryResource at the signature's host plus dir to get the new
                // resource id.
                CourseApi.getOssSignature(file.getName(), "4", new ApiCallback() {
                    @Override
                    public void onJsonSuccess(JSONObject response) {
                        super.onJsonSuccess(response);
                        if (response != null) {
                            // The signature JSON is mapped onto OSSSignatureBean. Both the upload
                            // and the resource URL are built from it.
                            final OSSSignatureBean bean = JsonUtils.jsonToObject(response.toString(), OSSSignatureBean.class);
                            CourseApi.uploadToOss(file, bean, new HttpCallBack() {
                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    // The resource gate stays closed until queryResource sees a
                                    // success response.
                                    queryResource(bean.getHost() + bean.getDir());
                                }

                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    super.onFailure(errorNo, strMsg);
                                    ToastUtils.showToast(LiveEditorActivity.this, getString(R.string.data_upload_failure));
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }
                            });
                        } else {
                            ToastUtils.showToast(LiveEditorActivity.this, getString(R.string.data_upload_failure));
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                        // A failed signature request hides the loading dialog without a message.
                        // Network errors show a network prompt.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNetworkError(int retCode, String retMsg) {
                        super.onNetworkError(retCode, retMsg);
                        ToastUtils.showToast(LiveEditorActivity.this, getString(R.string.netWork_error));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            } else {
                // With no new file, liveInfo keeps the resource id copied in initData and the
                // resource gate opens at once.
                resourceUploaded = true;
            }

            // Always called. It sends right away when neither upload is pending, for example with
            // no new cover and no file. Otherwise it does nothing here, and whichever async chain
            // finishes last calls it again with both gates open.
            submitLive();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
        // Converts the picked content URI to a filesystem path through FileParser. filePath is set
        // even if the result is empty, but the label changes only for a non-empty path. A null
        // intent or URI, as on cancel, leaves everything unchanged.
        case 2003:// 上传文件
            if (intent != null && intent.getData() != null) {
                Uri uri = intent.getData();
                filePath = FileParser.getPath(this, uri);
                if (!StringUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    uploadFileName.setText(file.getName());
                }
            }
            break;
        case 8001:
        case 8002:
            // For 8001 and 8002 ImagePicker handles the result and its return value is ignored.
            // Only 8003 yields a bitmap that is used.
            ImagePicker.handleResult(this, requestCode, resultCode, intent);
            break;
        case 8003:
            Bitmap bitmap = ImagePicker.handleResult(this, requestCode, resultCode, intent);
            // A null bitmap leaves both the preview and coverPath unchanged. Otherwise coverPath
            // takes the picker's stored path, which the save step uploads unless it starts with
            // "http".
            if (bitmap != null) {
                liveCover.setImageBitmap(bitmap);
                coverPath = ImagePicker.getImagePath();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Cover gate: true once the cover upload succeeded, or when no upload is needed.
     */
    private boolean noPendingUpload = false;
    /**
     * File gate: true once the uploaded file's resource id is known, or when no file was chosen.
     */
    boolean resourceUploaded = false;

    /**
     * 保存直播信息
     */
    final void submitLive() {
        // Both gates must be open. Each async chain calls this method when it finishes, and only
        // the call that finds both flags true sends the update.
        if (noPendingUpload && resourceUploaded) {
            showLoadingDialog();
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    ToastUtils.showToast(LiveEditorActivity.this, "保存预告成功");
                    // 返回数据回填
                    if (!StringUtils.isEmpty(liveInfo.getImageUrl())) {
                        liveDetail.setImageUrl(liveInfo.getImageUrl());
                    }
                    liveDetail.setName(liveInfo.getName());
                    liveDetail.setDescription(liveInfo.getDescription());
                    liveDetail.setTag(liveInfo.getTag());
                    liveDetail.setBeginTime(liveInfo.getBeginTime());
                    liveDetail.setEndTime(liveInfo.getEndTime());
                    liveDetail.setImageUrl(liveInfo.getImageUrl());
                    liveDetail.setCanReview(liveInfo.getCanReview());
                    liveDetail.setSendNotice(liveInfo.getSendNotice());
                    liveDetail.setResourceId(liveInfo.getResourceId());
                    // originalName comes from the on-screen label, which holds either the stored
                    // name or the newly picked file's name.
                    if (!StringUtils.isEmpty(uploadFileName.getText().toString())) {
                        liveDetail.setOriginalName(uploadFileName.getText().toString());
                    } else {
                        liveDetail.setOriginalName("");
                    }

                    Intent intent = new Intent();
                    // operation 1 tells the caller the detail was updated; the delete path uses
                    // -1.
                    intent.putExtra("operation", 1);
                    intent.putExtra("liveDetail", liveDetail);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    super.onFailure(errCode, errMsg);
                    // On failure the screen stays open for another try. onFinish hides the loading
                    // dialog either way.
                    ToastUtils.showToast(LiveEditorActivity.this, "保存预告失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            };

            // The update is sent with the host user id and the live id from the original detail
            // and the edited liveInfo.
            CourseApi.updateLive(String.valueOf(liveDetail.getLiveUserId()),
                    String.valueOf(liveDetail.getLiveId()),
                    liveInfo, callback);
        }
    }

    // 查询资源的重试次数
    int retryCount = 0;

    /**
     * 查询资源
     */
    private void queryResource(final String url) {
        // Asks the server whether the uploaded file has been registered yet. A successful answer's
        // "result" becomes the resource id and opens the file gate.
        CourseApi.queryResource(url, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!StringUtils.isEmpty(t)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = JsonUtils.getObject(t);
                        // Success requires both "flag" to be true and "code" to equal 0. Any other
                        // answer counts as not ready yet and is retried.
                        if (jsonObject.getBoolean("flag") && jsonObject.getInt("code") == 0) {
                            liveInfo.setResourceId(jsonObject.getLong("result"));
                            // Resetting the counter gives a later save attempt the full retry
                            // budget.
                            retryCount = 0;
                            resourceUploaded = true;
                            submitLive();
                            return;
                        } else {
                            // Allows up to 10 retries, 500 ms apart, so at most 11 queries are
                            // made, with about 5 seconds of waits in all. After that the counter
                            // is reset and the code falls through to the failure prompt.
                            if (retryCount < 10) {
                                retryCount++;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        queryResource(url);
                                    }
                                }, 500);
                                return;
                            } else {
                                retryCount = 0;
                            }
                        }
                    } catch (Exception e) {
                        // A body that fails to parse, or lacks a field, falls through to the
                        // failure prompt below without retrying.
                        e.printStackTrace();
                    }
                }
                // Reached for an empty body, a parse error or exhausted retries. The loading
                // dialog is hidden and the resource gate stays closed, so nothing is submitted.
                ToastUtils.showToast(LiveEditorActivity.this, getString(R.string.data_upload_failure));
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A transport failure is reported as a network error and is not retried.
                ToastUtils.showToast(LiveEditorActivity.this, getString(R.string.netWork_error));
                dismissLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * 格式化直播的开始和结束时间
     * 
     * @param start 开始时间
     * @param end 结束时间
     * @return 时间段文字
     */
    public static String formatTimeRange(long start, long end) {
        // Chooses the shortest format that stays unambiguous relative to the current year and day.
        // Example: a start and end both today, at 09:00 and 10:30, give "09:00 － 10:30".
        DateTime startTime = new DateTime(start);
        DateTime endTime = new DateTime(end);
        DateTime nowTime = new DateTime();
        // 开始时间不晚于结束时间
        if (start <= end) {
            // 同一年
            if (endTime.getYear() == nowTime.getYear() && startTime.getYear() == nowTime.getYear()) {
                // 结束时间和开始时间是否同一天
                if (endTime.getDayOfYear() > startTime.getDayOfYear()) {
                    // When both ends fall in the current year and the end is on a later day of the
                    // year, both ends show month, day and time.
                    return startTime.toString("MM/dd HH:mm") + " － " + endTime.toString("MM/dd HH:mm");
                } else {
                    // 结束时间和系统时间是否同一天
                    if (endTime.getDayOfYear() != nowTime.getDayOfYear()) {
                        // Here start and end share a day in the current year. If that day is not
                        // today, the month and day are kept so the date is not lost.
                        return startTime.toString("MM/dd HH:mm") + " － " + endTime.toString("MM/dd HH:mm");
                    } else {
                        // Only a range lying entirely within today drops the date and shows times
                        // alone.
                        return startTime.toString("HH:mm") + " － " + endTime.toString("HH:mm");
                    }
                }
            } else {
                // If either end falls outside the current year, both ends show the full year,
                // month, day and time.
                return startTime.toString("YYYY/MM/dd HH:mm") + " － " + endTime.toString("YYYY/MM/dd HH:mm");
            }
        } else {
            // A reversed range, where the start is after the end, also gets the full format rather
            // than being rejected.
            return startTime.toString("YYYY/MM/dd HH:mm") + " － " + endTime.toString("YYYY/MM/dd HH:mm");
        }
    }

}
