/*
 * Collects a name, introduction, tag, optional cover image and optional attachment for a live
 * session, then either saves it as a scheduled trailer or starts it at once. Both buttons validate
 * the form into a fresh LiveInfoVo and start up to two asynchronous uploads. The cover goes
 * through CourseApi.uploadImage, and the file goes through the SignatureCallback,
 * OssUploadCallback and ResourceIdCallback chain. coverUploaded and fileUploaded are shared gates:
 * each finished upload calls publishTrailer or openLive according to pendingAction, and those
 * methods send their request only when both flags are true. Saving a trailer first needs a start
 * and end time from a popup, and a saved trailer opens LiveOpen2Activity.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.FileParser;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.NetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ViewUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ImagePicker;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.ActionSheet;
import com.sylefen.saas_reconfiguration.modules.base.view.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.base.view.FullScreenPopup;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveInfoVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveRelateVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 开启直播
 * 
 */
public class LiveOpen1Activity extends BaseActivity
{
	/**
	 * Anchor view below which the time popup is shown with showAsDropDown.
	 */
	@BindView(id = R.id.mTopView)
	private View         topView;
	
	@BindView(id = R.id.mHeader)
	private NormalHeader header;
	
	@BindView(id = R.id.mLiveCover)
	private ImageView liveCover;
	@BindView(click = true, id = R.id.mUploadCoverLayout)
	private LinearLayout uploadCoverLayout;
	
	@BindView(id = R.id.mLiveNameEdit)
	private EditText     liveNameEdit;
	@BindView(id = R.id.mLiveIntroductionEdit)
	private EditText     introductionEdit;
	@BindView(id = R.id.mLiveTimeLayout)
	private LinearLayout timeLayout;
	@BindView(id = R.id.mLiveTimeView)
	private View         timeView;
	@BindView(id = R.id.mLiveLabelEdit)
	private EditText     labelEdit;
	
	/**
	 * Shows the picked attachment's file name; publishTrailer also reads this text as the original
	 * name of the upload.
	 */
	@BindView(id = R.id.mUploadFileName)
	private TextView uploadFileName;
	@BindView(click = true, id = R.id.mLiveUploadFile)
	private LinearLayout uploadFileLayout;
	
	@BindView(click = true, id = R.id.mPlaybackCheckBox)
	private LinearLayout playbackCheckLayout;
	@BindView(id = R.id.mPlaybackImage)
	private ImageView    playbackCheckImage;
	@BindView(click = true, id = R.id.mLivePostNoticeCheckBox)
	private LinearLayout postNoticeCheckLayout;
	@BindView(id = R.id.mPostNoticeImage)
	private ImageView    postNoticeCheckImage;
	
	@BindView(click = true, id = R.id.mSaveTrailer)
	private Button saveTrailerButton;
	@BindView(click = true, id = R.id.mOpenLive)
	private Button openLiveButton;
	
	/**
	 * Built on the first valid save-trailer press and reused afterwards, so chosen times persist
	 * between openings.
	 */
	PopupWindow timePopup; // 直播时间选择
	/**
	 * Created on the first cover tap and reused afterwards.
	 */
	ActionSheet coverSourceSheet; // 封面来源选择
	/**
	 * Read by the upload callbacks, ResourceIdCallback included, to decide whether a finished
	 * upload continues with publishTrailer (1) or openLive (2); 0 means neither button has been
	 * pressed yet.
	 */
	int         pendingAction = 0;// 动作。1：存预告 2：开直播
	
	/**
	 * Read from the "liveUserDetail" extra in initData; initView and both requests dereference it,
	 * so the activity must be started with that extra.
	 */
	private LiveUserDetailVo liveUser;
	/**
	 * Copied into liveInfo as 1 or 0 by checkInput, which runs on every button press.
	 */
	private boolean          playbackEnabled      = false; // 是否开启录播
	private boolean          sendNotice           = false;// 是否发送推送
	
	/**
	 * Local path of the cropped cover, or empty when none was picked; empty skips the cover upload
	 * and counts it as done.
	 */
	String            coverPath   = ""; // 封面
	/**
	 * Path resolved by FileParser from the chooser result; empty skips the file upload.
	 */
	String            filePath    = ""; // 上传文件
	/**
	 * Replaced by a new object on every checkInput, so an image URL or resource id from an earlier
	 * attempt is dropped; the upload callbacks write into the current instance.
	 */
	LiveInfoVo        liveInfo    = new LiveInfoVo();
	/**
	 * Epoch milliseconds chosen in the time popup; both are set to the moment the popup is first
	 * built.
	 */
	long              beginTime   = 0L;
	long              endTime     = 0L;
	/**
	 * Gates checked by publishTrailer and openLive; each button resets both to false and sets a
	 * flag to true at once when its side has nothing to upload.
	 */
	boolean           coverUploaded = false;// 封面上传状态
	boolean           fileUploaded  = false;// 文件上传状态
	/**
	 * Retry counter for ResourceIdCallback, kept here so it survives across the chained callback
	 * instances.
	 */
	int               retryCount	= 0;
	
	@Override
	public void initLayout()
	{
		setContentView(R.layout.act_live_open);
	}
	
	@Override
	public void initData()
	{
		super.initData();
		// A missing extra leaves liveUser null.
		liveUser = (LiveUserDetailVo) getIntent().getSerializableExtra("liveUserDetail");
	}
	
	@Override
	public void initView()
	{
		super.initView();
		header.initView(0, "开启直播", R.drawable.icon_close, new NormalHeader.HeaderListener()
		{
			@Override
			public void onLeftClick(View view)
			{
				finish();
			}
			
			@Override
			public void onRightClick(View v)
			{}
			
		});
		
		ViewUtils.setThemeBackground(uploadFileLayout);
		
		ViewUtils.setThemeStroke(saveTrailerButton);
		saveTrailerButton.setTextColor(ThemeUtils.getThemeColor(this));
		ViewUtils.setThemeBackground(openLiveButton);
		
		uploadCoverLayout.setOnClickListener(this);
		playbackCheckLayout.setOnClickListener(this);
		postNoticeCheckLayout.setOnClickListener(this);
		
		// The inline time fields stay hidden; times are chosen in the popup built by the
		// save-trailer button.
		timeLayout.setVisibility(View.GONE);
		timeView.setVisibility(View.GONE);
		
		// Only previews the user's image; coverPath stays empty, so this image is not uploaded as
		// the cover unless a new one is picked.
		if (!StringUtils.isEmpty(liveUser.getImageUrl()))
			ImageUtils.LoadImg(liveCover, liveUser.getImageUrl());
	}
	
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
		case R.id.mUploadCoverLayout:
			// 上传封面
			if (coverSourceSheet == null)
			{
				// Built once; later taps only show it again when it is not already visible.
				coverSourceSheet = new ActionSheet(this, Arrays.asList(getResources().getStringArray(R.array.pic_source)));
				int[] colors = new int[2];
				colors[0] = getResources().getColor(R.color.txt_grey_1);
				colors[1] = getResources().getColor(R.color.txt_grey_1);
				coverSourceSheet.setItemTextColors(colors);
				coverSourceSheet.setCancelTextColor(getResources().getColor(R.color.txt_red_2));
				coverSourceSheet.setOnItemClickListener(new OnItemClickListener()
				{
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Position 0 starts the camera and position 1 opens the album; both return
						// through onActivityResult, and the sheet is dismissed for any position.
						if (position == 0)
						{
							ImagePicker.takePhoto(LiveOpen1Activity.this);
						}
						else if (position == 1)
						{
							ImagePicker.pickFromAlbum(LiveOpen1Activity.this);
						}
						coverSourceSheet.dismiss();
					}
				});
				coverSourceSheet.setOnCancelClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						coverSourceSheet.dismiss();
					}
				});
				coverSourceSheet.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
			}
			else if (!coverSourceSheet.isShowing())
			{
				coverSourceSheet.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
			}
			break;
		
		case R.id.mLiveUploadFile:
			// 选取文件
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			// Accepts any MIME type; CATEGORY_OPENABLE limits the choices to content that can be
			// opened as a stream.
			i.setType("*/*");
			i.addCategory(Intent.CATEGORY_OPENABLE);
			try
			{
				// Request code 2001 is matched in onActivityResult, which stores the path and
				// shows the file name.
				startActivityForResult(Intent.createChooser(i, "选择上传文件"), 2001);
			}
			catch (ActivityNotFoundException ex)
			{
				ToastUtils.showToast(LiveOpen1Activity.this, "打开文件管理器失败");
			}
			break;
		
		case R.id.mSaveTrailer:
			// 保存预告
			pendingAction = 1;
			// checkInput rebuilds liveInfo and shows a toast for the first empty field; the popup
			// appears only when validation passes.
			if (checkInput())
			{
				if (timePopup == null)
				{
					View inflate = LayoutInflater.from(this).inflate(R.layout.popup_live_select_time, null);
					View topShadow = inflate.findViewById(R.id.mTopShadow);
					TextView cancelText = (TextView) inflate.findViewById(R.id.mCancel);
					TextView ascertainText = (TextView) inflate.findViewById(R.id.mAscertain);
					LinearLayout startTimeLayout = (LinearLayout) inflate.findViewById(R.id.mStartTimeLayout);
					LinearLayout endTimeLayout = (LinearLayout) inflate.findViewById(R.id.mEndTimeLayout);
					final TextView startTimeText = (TextView) inflate.findViewById(R.id.mStartTime);
					final TextView endTimeText = (TextView) inflate.findViewById(R.id.mEndTime);
					
					// Defaults both times to now only when the popup is first built; later
					// openings keep the values chosen before.
					DateTime today = new DateTime();
					beginTime = today.getMillis();
					endTime = today.getMillis();
					
					startTimeText.setText(today.toString("YYYY/MM/dd HH:mm"));
					endTimeText.setText(today.toString("YYYY/MM/dd HH:mm"));
					
					// Touching the shaded area dismisses the popup; returning false lets the touch
					// continue to other handlers.
					topShadow.setOnTouchListener(new OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							if (timePopup != null)
							{
								timePopup.dismiss();
							}
							return false;
						}
					});
					cancelText.setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							if (timePopup != null)
							{
								timePopup.dismiss();
							}
						}
					});
					ascertainText.setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							// The end must be strictly later than the start; with both times left
							// at their defaults they are equal, so the toast is shown instead.
							if (endTime > beginTime)
							{
								if (timePopup != null)
								{
									timePopup.dismiss();
								}
								
								liveInfo.setBeginTime(beginTime);
								liveInfo.setEndTime(endTime);
								
								// Both gates are reset before the uploads start; an empty path
								// marks its side as done at once.
								coverUploaded = false;
								fileUploaded = false;
								if (!StringUtils.isEmpty(coverPath))
								{
									uploadCover(coverPath);
								}
								else
								{
									coverUploaded = true;
								}
								
								if (!StringUtils.isEmpty(filePath))
								{
									File file = new File(filePath);
									// Starts the signature, OSS upload and resource-id chain;
									// ResourceIdCallback later sets fileUploaded and calls
									// publishTrailer because pendingAction is 1.
									CourseApi.getOssSignature(file.getName(), "4", new SignatureCallback(LiveOpen1Activity.this,file));
								}
								else
								{
									fileUploaded = true;
								}
								
								// Called right away so the request is sent at once when nothing
								// needs uploading; otherwise it returns without sending, and the
								// last upload to finish calls it again. Example: cover picked and
								// no file means fileUploaded is already true here, so the cover
								// callback's call sends the request.
								publishTrailer();
							}
							else
								ToastUtils.showToast(LiveOpen1Activity.this, "结束时间不能小于开始时间");
						}
					});
					startTimeLayout.setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							// 进行时间选择
							SlideDateTimeListener listener = new SlideDateTimeListener()
							{
								@Override
								public void onDateTimeSet(Date date)
								{
									DateTime currentTime = new DateTime();
									DateTime selected = new DateTime(date);
									// Rejects start times before the current moment and leaves
									// beginTime unchanged.
									if (selected.isBefore(currentTime))
									{
										ToastUtils.showToast(LiveOpen1Activity.this, "开始时间不能小于当前时间");
									}
									else
									{
										beginTime = selected.getMillis();
										startTimeText.setText(selected.toString("YYYY/MM/dd HH:mm"));
									}
								}
							};
							
							DateTime currentTime = new DateTime();
							
							// If the stored start has already passed, the picker is opened with
							// the current time instead of beginTime.
							if (beginTime < currentTime.getMillis())
							{
								SlideDateTimePicker.Builder builder2 = new SlideDateTimePicker.Builder(getSupportFragmentManager());
								builder2.b = currentTime.toDate();
								builder2.a = listener;
								builder2.c = currentTime.toDate();
								builder2.a().b().a();
							}
							else
							{
								SlideDateTimePicker.Builder builder2 = new SlideDateTimePicker.Builder(getSupportFragmentManager());
								builder2.b = new Date(beginTime);
								builder2.a = listener;
								builder2.c = currentTime.toDate();
								builder2.a().b().a();
							}
						}
					});
					endTimeLayout.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// 进行时间选择
							SlideDateTimeListener listener = new SlideDateTimeListener()
							{
								@Override
								public void onDateTimeSet(Date date)
								{
									DateTime selected = new DateTime(date);
									// The end must not come before the start; an equal time is
									// accepted here but rejected later by the confirm button.
									DateTime begin = new DateTime(beginTime);
									if (selected.isBefore(begin))
									{
										ToastUtils.showToast(LiveOpen1Activity.this, "结束时间不能小于开始时间");
									}
									else
									{
										endTime = selected.getMillis();
										endTimeText.setText(selected.toString("YYYY/MM/dd HH:mm"));
									}
								}
							};
							
							// Raises an end time that lags behind to the start, so the picker
							// opens no earlier than beginTime.
							if (endTime < beginTime)
								endTime = beginTime;
							
							SlideDateTimePicker.Builder builder2 = new SlideDateTimePicker.Builder(getSupportFragmentManager());
							builder2.b = new Date(endTime);
							builder2.a = listener;
							builder2.c = new DateTime().toDate();
							builder2.a().b().a();
						}
					});
					
					// Full-screen, focusable popup; outside touches reach the interceptor below,
					// which dismisses it on ACTION_OUTSIDE.
					timePopup = new FullScreenPopup(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					timePopup.setContentView(inflate);
					timePopup.setFocusable(true);
					timePopup.setOutsideTouchable(true);
					timePopup.setTouchInterceptor(new OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
							{
								timePopup.dismiss();
							}
							return false;
						}
					});
					timePopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_black));
				}
				
				// Shown below topView on every valid save-trailer press, whether it was just built
				// or reused.
				timePopup.showAsDropDown(topView);
			}
			break;
		
		case R.id.mPlaybackCheckBox:
			// Only flips the flag and its icon; the value reaches liveInfo in checkInput.
			playbackEnabled = !playbackEnabled;
			if (playbackEnabled)
				playbackCheckImage.setImageResource(R.drawable.check_box_checked2);
			else
				playbackCheckImage.setImageResource(R.drawable.check_box_unchecked2);
			break;
		
		case R.id.mLivePostNoticeCheckBox:
			sendNotice = !sendNotice;
			if (sendNotice)
				postNoticeCheckImage.setImageResource(R.drawable.check_box_checked2);
			else
				postNoticeCheckImage.setImageResource(R.drawable.check_box_unchecked2);
			break;
		
		case R.id.mOpenLive:
			// 开启直播
			pendingAction = 2;
			if (checkInput())
			{
				// Starting now sets only the begin time; no end time is chosen on this path.
				liveInfo.setBeginTime(new DateTime().getMillis());
				
				coverUploaded = false;
				fileUploaded = false;
				if (!StringUtils.isEmpty(coverPath))
				{
					uploadCover(coverPath);
				}
				else
				{
					coverUploaded = true;
				}
				
				if (!StringUtils.isEmpty(filePath))
				{
					// On Wi-Fi the file chain starts straight away; otherwise the confirm dialog
					// must be accepted first.
					if (NetworkUtils.isWifi())
					{
						File file = new File(filePath);
						CourseApi.getOssSignature(file.getName(), "4", new SignatureCallback(LiveOpen1Activity.this,file));
					}
					else
					{
						// 非 Wi-Fi 网络下先确认再上传
						final ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.upload_warm_prompt), getString(R.string.download_wifi_tips), "继续", "取消");
						// Confirming starts the same upload chain; without confirmation
						// fileUploaded stays false, so openLive never sends.
						dialog.setOnConfirmClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								File file = new File(filePath);
								CourseApi.getOssSignature(file.getName(), "4", new  SignatureCallback(LiveOpen1Activity.this,file));
								dialog.dismissDialog();
							}
						});
						dialog.showDialog();
						// Leaves the switch without the direct openLive call; after confirmation
						// the upload chain calls openLive itself through pendingAction 2.
						break;
					}
				}
				else
				{
					fileUploaded = true;
				}
				
				// Sends at once when both gates are already true, for example with no cover and no
				// file; otherwise the last upload callback calls it again.
				openLive();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 2001:
			// A null intent or URI leaves filePath unchanged.
			if (data != null && data.getData() != null)
			{
				// An empty result clears filePath, so the next submit skips the file upload.
				filePath = FileParser.getPath(this, data.getData());
				if (!StringUtils.isEmpty(filePath))
				{
					File file = new File(filePath);
					uploadFileName.setText(file.getName());
				}
			}
			break;
		
		case 8001:
		case 8002:
			// Intermediate picker steps; the returned value is not used here.
			ImagePicker.handleResult(this, requestCode, resultCode, data);
			break;
		
		case 8003:
			// 获取裁剪后的封面
			Bitmap bitmap = ImagePicker.handleResult(this, requestCode, resultCode, data);
			// A null bitmap keeps the previous cover and coverPath.
			if (bitmap != null)
			{
				liveCover.setImageBitmap(bitmap);
				// uploadCover later sends the crop path, not the bitmap.
				coverPath = ImagePicker.getCropImagePath();
			}
			break;
		}
	}
	
	/**
	 * 检查表单数据有效性
	 * 
	 * @return 表单内容是否有效
	 */
	private boolean checkInput()
	{
		boolean flag = true;
		// A new LiveInfoVo is created even when validation fails, so the fields from the previous
		// press are dropped.
		liveInfo = new LiveInfoVo();
		
		String name = liveNameEdit.getText().toString();
		// Fields are checked in the order name, introduction, tag; only the first empty one is
		// reported, and the later ones are not read.
		if (StringUtils.isEmpty(name))
		{
			ToastUtils.showToast(this, "请输入直播名称");
			flag = false;
		}
		else
		{
			String introduction = introductionEdit.getText().toString();
			if (StringUtils.isEmpty(introduction))
			{
				ToastUtils.showToast(this, "请输入直播介绍");
				flag = false;
			}
			else
			{
				String label = labelEdit.getText().toString();
				if (StringUtils.isEmpty(label))
				{
					ToastUtils.showToast(this, "请输入直播标签");
					flag = false;
				}
				else
				{
					liveInfo.setName(name);
					liveInfo.setDescription(introduction);
					liveInfo.setTag(label);
					// Booleans are stored as 1 or 0.
					liveInfo.setCanReview(playbackEnabled ? 1 : 0);
					liveInfo.setSendNotice(sendNotice ? 1 : 0);
				}
			}
		}
		return flag;
	}
	
	/**
	 * 上传封面图片
	 * 
	 * @param filePath
	 *            文件本地路径
	 */
	private void uploadCover(String filePath)
	{
		// The dialog stays up while the later steps run; the failure branches below and in the
		// file callbacks dismiss it.
		showProgressDialog();
		if (filePath.startsWith("http"))
		{
			liveInfo.setImageUrl(filePath);
			publishTrailer();
		}
		else
		{
			CourseApi.uploadImage(filePath, new ApiCallback()
			{
				
				@Override
				public void onFileUploaded(String fileUrl, String extra)
				{
					super.onFileUploaded(fileUrl, extra);
					// An empty URL counts as a failed upload: coverUploaded stays false, so
					// neither request is sent.
					if (!StringUtils.isEmpty(fileUrl))
					{
						liveInfo.setImageUrl(fileUrl);
						coverUploaded = true;
						
						// Continues whichever action started the upload; the target method still
						// waits for fileUploaded.
						if (pendingAction == 1)
							publishTrailer();
						else if (pendingAction == 2)
							openLive();
					}
					else
					{
						ToastUtils.showToast(LiveOpen1Activity.this, "上传封面失败，请重试...");
						dismissProgressDialog();
					}
				}
				
				@Override
				public void onFailure(int statusCode, String message)
				{
					super.onFailure(statusCode, message);
					ToastUtils.showToast(LiveOpen1Activity.this, "上传封面失败，请重试...");
					dismissProgressDialog();
				}
				
				@Override
				public void onUploadError(int statusCode, String message)
				{
					super.onUploadError(statusCode, message);
					ToastUtils.showToast(LiveOpen1Activity.this, "上传封面失败，请重试...");
					dismissProgressDialog();
				}
			});
		}
	}
	
	/**
	 * 保存预告
	 */
	void publishTrailer()
	{
		// Both gates are needed. This method is called once by the button and again by each
		// finished upload, and only a call that sees both flags true sends the request.
		if (coverUploaded && fileUploaded)
		{
			showProgressDialog();
			ApiCallback callback = new ApiCallback()
			{
				
				@Override
				public void onSuccess(String result)
				{
					super.onSuccess(result);
					ToastUtils.showToast(LiveOpen1Activity.this,"保存预告成功");
					Intent intent = new Intent(LiveOpen1Activity.this, LiveOpen2Activity.class);
					LiveDetailVo liveDetailVo = new LiveDetailVo();
					liveDetailVo.setLiveUserImageUrl(liveUser.getImageUrl());
					liveDetailVo.setLiveUserName(liveUser.getName());
					liveDetailVo.setLiveUserId(liveUser.getLiveUserId());
					if (!StringUtils.isEmpty(liveInfo.getImageUrl()))
						liveDetailVo.setImageUrl(liveInfo.getImageUrl());
					else
						liveDetailVo.setImageUrl("");
					
					// The success result is parsed as the new live id; Long.valueOf throws
					// NumberFormatException if it is not a plain number.
					liveDetailVo.setLiveId(Long.valueOf(result));
					
					liveDetailVo.setName(liveInfo.getName());
					liveDetailVo.setDescription(liveInfo.getDescription());
					liveDetailVo.setTag(liveInfo.getTag());
					liveDetailVo.setBeginTime(liveInfo.getBeginTime());
					liveDetailVo.setEndTime(liveInfo.getEndTime());
					liveDetailVo.setImageUrl(liveInfo.getImageUrl());
					liveDetailVo.setCanReview(liveInfo.getCanReview());
					liveDetailVo.setSendNotice(liveInfo.getSendNotice());
					liveDetailVo.setResourceId(liveInfo.getResourceId());
					
					// The shown file name becomes the original name, or an empty string when no
					// file was picked.
					if (!StringUtils.isEmpty(uploadFileName.getText().toString()))
						liveDetailVo.setOriginalName(uploadFileName.getText().toString());
					else
						liveDetailVo.setOriginalName("");
					
					intent.putExtra("liveDetail", liveDetailVo);
					// Hands the assembled LiveDetailVo to LiveOpen2Activity and closes this
					// screen.
					startActivity(intent);
					finish();
				}
				
				@Override
				public void onFailure(int statusCode, String message)
				{
					super.onFailure(statusCode, message);
					ToastUtils.showToast(LiveOpen1Activity.this,"保存预告失败");
				}
				
				@Override
				public void onFinish()
				{
					super.onFinish();
					// Dismisses the dialog after both success and failure.
					dismissProgressDialog();
				}
			};
			
			CourseApi.saveLiveTrailer(String.valueOf(liveUser.getLiveUserId()), liveInfo, callback);
		}
	}
	
	/**
	 * 开启直播
	 */
	void openLive()
	{
		// Same gate as publishTrailer; the request carries the begin time taken when the button
		// was pressed.
		if (coverUploaded && fileUploaded)
		{
			showProgressDialog();
			ApiCallback callback = new ApiCallback()
			{
				
				@Override
				public void onJsonSuccess(JSONObject jo)
				{
					super.onJsonSuccess(jo);
					// A null or empty JSON object is reported with a failure toast.
					if (jo != null && jo.length() > 0)
					{
						JsonUtils.jsonToObject(jo.toString(), LiveRelateVo.class);
					}
					else
					{
						ToastUtils.showToast(LiveOpen1Activity.this, "获取信息失败，请稍后再试...");
					}
				}
				
				@Override
				public void onFailure(int statusCode, String message)
				{
					super.onFailure(statusCode, message);
					// Shows the server's message directly.
					ToastUtils.showToast(LiveOpen1Activity.this, message);
				}
				
				@Override
				public void onFinish()
				{
					super.onFinish();
					dismissProgressDialog();
				}
			};
			
			CourseApi.startLive(String.valueOf(liveUser.getLiveUserId()), "", liveInfo, callback);
		}
	}

}
