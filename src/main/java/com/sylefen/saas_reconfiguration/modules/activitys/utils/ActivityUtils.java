/*
 * Static helpers for activities: reporting a finished activity, opening the right screen for an
 * activity type, and fetching an activity's detail to decide what to show. getActivityInfo
 * requests the detail. If the activity is unavailable it shows a dialog that cannot be cancelled;
 * otherwise it routes by enterObjType. "KC" goes through ActivityGoTo, which switches on the
 * activity type code. "GG" opens home with the info screen on top and finishes the caller. Other
 * values open the info screen. extraAction is the dialogs' OK action.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityDetailInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;

import org.json.JSONObject;

public class ActivityUtils {
	/**
	 * postFinishActivity reports its outcome through this interface: onSuccess after the server
	 * accepts the result, and onFail only from onError.
	 */
	public interface innerCallback {
		public void onFail();
		public void onSuccess();
	}
	
	/**
	 * 点击参加活动之后
	 * @param context 上下文
	 * @param activityId 活动id
	 * @param actResultId 活动结果id
	 * @param actResultFlag 活动结果
	 * @param enterObjType 从什么地方进入
	 * @param cb 回调
	 */
	public static void postFinishActivity(final Context context, String enterObjType, String enterObjId, final String activityId, String actResultId, boolean actResultFlag, final innerCallback cb) {
		// 返回结果的回调函数
		CommonCallback callback = new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				// A local record for this user, org and activity is saved with state 2. The user
				// and org ids fall back to "0" when SPUtils has none stored.
				RecordVo recordVo = new RecordVo();
				recordVo.setUserId(SPUtils.getString("userid", "0"));
				recordVo.setOrgId(SPUtils.getString("orgId", "0"));
				recordVo.setObjectId(activityId);
				recordVo.setState(2);
				try {
					DBUtil.getDB().saveOrUpdate(recordVo);
				} catch (DbException e) {
					// A database error is only printed, and cb.onSuccess still runs afterwards.
					e.printStackTrace();
				}
				// cb is optional.
				if (null != cb) cb.onSuccess();
			}
			
			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				if (null != cb) cb.onFail();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		
		HttpUtils.finishActivity(enterObjType, enterObjId, activityId, actResultId, actResultFlag, callback);
	}
	
	/**
	 * 不同的活动类型跳转到不同的详情页
	 * @param detailInfoVo 活动详细信息
	 * @param enterObjType
	 * @param enterObjId
	 */
	public static void ActivityGoTo(Context context, ActivityInfoVo detailInfoVo, String enterObjType, String enterObjId) {
		Intent intent = null;
		// A switch on a String throws NullPointerException when the type is null.
		switch (detailInfoVo.getActivityType()) {
		case "KS":
		case "LX":
		case "DY":
		case "TP":
		case "CP":
			// These exam-like types share one detail screen and are told apart by the examType
			// that reflect computes.
			intent = new Intent(context, TaskAndClassDetailActivity.class);
			intent.putExtra("examType", reflect(detailInfoVo.getActivityType()));
			long objId = 0;
			try {
				// A non-numeric or missing object id is printed and falls back to 0.
				objId = Long.valueOf(detailInfoVo.getActivityObjId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("objId", objId);
			intent.putExtra("fromWhere", 4);
			intent.putExtra("examTitle", detailInfoVo.getActivityName());
			intent.putExtra("activitiesStatus", detailInfoVo.getIsPassed());
			intent.putExtra("enterObjType", enterObjType);
			intent.putExtra("enterObjId", enterObjId);
			intent.putExtra("activityId_gqbt", detailInfoVo.getActivityId());
			context.startActivity(intent);
			break;
		case "KC":
			// Courses open their own screen, with the object id passed as the course id.
			intent = new Intent(context, CourseInfoActivity.class);
			intent.putExtra("flag", "fromactivity");
			intent.putExtra("enterObjType", enterObjType);
			intent.putExtra("enterObjId", enterObjId);
			intent.putExtra("activityId", detailInfoVo.getActivityId());
			long courseId = 0;
			try {
				courseId = Long.valueOf(detailInfoVo.getActivityObjId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("courseid", courseId);
			context.startActivity(intent);
			break;
		// These types open nothing and show no toast.
		case "CJ":
		case "GG":
			break;
		case "LINK":
			// Link activities open a web screen with the activity's URL.
			intent = new Intent(context, H5Activity.class);
			intent.putExtra("flag", "fromactivity");
			intent.putExtra("enterObjType", enterObjType);
			intent.putExtra("enterObjId", enterObjId);
			intent.putExtra("activityId", detailInfoVo.getActivityId());
			intent.putExtra("url", detailInfoVo.getActivityUrl());
			context.startActivity(intent);
			break;
		default:
			// Any other type code only shows a toast.
			ToastUtils.showToast(context, context.getString(R.string.activityUtil_noActivity));
			break;
		}
	}
	
	/**
	 * 返回考试类型
	 * @param activityType
	 * @return
	 */
	public static int reflect(String activityType) {
		// Codes that are not listed give -1. For example, "TP" returns 5 and "KC" returns -1.
		int examType = -1;
		switch(activityType) {
		case "KS":
			examType = 2;
			break;
		case "LX":
			examType = 3;
			break;
		case "DY":
			examType = 4;
			break;
		case "TP":
			examType = 5;
			break;
		case "CP":
			examType = 6;
			break;
		}
		return examType;
	}
	
	/**
	 * 活动详情
	 */
	public static void getActivityInfo(final Context mContext, final String activityId, final String enterObjType, final String enterObjId) {
		// 显示加载对话框
		ToastUtils.showProgressDialog(mContext, mContext.getString(R.string.loading_tips));
		CommonCallback callback = new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				ToastUtils.dismissProgressDialog();
				// The reply is parsed before its length is checked, so an empty object is parsed
				// too.
				final ActivityDetailInfoVo actinfo = JsonUtils.jsonToObject(json.toString(), ActivityDetailInfoVo.class);
				// An empty object is treated as unavailable and shows the activity_end message.
				if(json.length() == 0) {
					final SchoDialog scho = new SchoDialog(mContext, 1, null, mContext.getString(R.string.activity_end), mContext.getString(R.string.activity_ok), null);
					scho.setOkListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							extraAction(enterObjType, mContext);
							scho.dismiss();
						}
					});
					// The dialog cannot be cancelled, so only OK closes it, which makes sure
					// extraAction runs.
					scho.setCancelable(false);
					scho.setCanceledOnTouchOutside(false);
					scho.show();
				} else {
					// Stage 1 shows the activity_un_start message.
					if(actinfo.getActivityStage() == 1) {
						final SchoDialog scho = new SchoDialog(mContext, 1, null, mContext.getString(R.string.activity_un_start), mContext.getString(R.string.activity_ok), null);
						scho.setOkListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								extraAction(enterObjType, mContext);
								scho.dismiss();
							}
						});
						scho.setCancelable(false);
						scho.setCanceledOnTouchOutside(false);
						scho.show();
					} else if(actinfo.getActivityStage() == 3 && actinfo.getIsPassed() == 0) {
						final SchoDialog scho = new SchoDialog(mContext, 1, null, mContext.getString(R.string.activity_end), mContext.getString(R.string.activity_ok), null);
						scho.setOkListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								extraAction(enterObjType, mContext);
								scho.dismiss();
							}
						});
						scho.setCancelable(false);
						scho.setCanceledOnTouchOutside(false);
						scho.show();
					} else {
						//验证活动通过
						if("KC".equals(enterObjType)) {
							//从课程列表过来
							ActivityUtils.ActivityGoTo(mContext, actinfo, enterObjType, enterObjId);
						} else if("GG".equals(enterObjType)){
							// startActivities puts HomeActivity under ActivityInfoActivity, so
							// pressing back from the info screen returns to home.
							Intent [] intents = new Intent [2];
							intents[0] = new Intent(mContext,HomeActivity.class);
							intents[1] = new Intent(mContext,ActivityInfoActivity.class);
							// The parsed detail object is passed whole as the actinfo extra.
							intents[1].putExtra("actinfo", actinfo);
							intents[1].putExtra("enterObjType", enterObjType);
							intents[1].putExtra("enterObjId", enterObjId);
							mContext.startActivities(intents);
							((AdvertisingActivity)mContext).finish();
						} else{
							//从其他页面过来
							Intent intent = new Intent(mContext, ActivityInfoActivity.class);
							intent.putExtra("actinfo", actinfo);
							intent.putExtra("enterObjType", enterObjType);
							intent.putExtra("enterObjId", enterObjId);
							mContext.startActivity(intent);
						}
						
					}
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// The dialog is not dismissed here; onFinish dismisses it.
				ToastUtils.showToast(mContext, msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismissProgressDialog();
			}
		};
		
		HttpUtils.getActivityDetail(enterObjType, enterObjId, activityId, callback);
	}
	
	/**
	 * Acts only for "GG": it opens home and finishes the context, which must be an
	 * AdvertisingActivity or the cast throws ClassCastException. For other types nothing happens
	 * and the dialog just closes.
	 */
	public static void extraAction(String enterObjType, Context context) {
		if ("GG".equals(enterObjType)) {
			Intent intent = new Intent(context, HomeActivity.class);
			context.startActivity(intent);
			((AdvertisingActivity)context).finish();
		}
	}
}
