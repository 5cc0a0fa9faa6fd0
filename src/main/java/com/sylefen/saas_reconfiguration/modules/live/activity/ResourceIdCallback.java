/*
 * Turns the createResource response into the uploaded file's resource id and resumes the action
 * that started the upload. A response with flag true and code 0 stores result in liveInfo, sets
 * fileUploaded and calls publishTrailer or openLive according to pendingAction. Any other parsed
 * response schedules another createResource call for the same URL after 500 ms, using a new
 * instance of this class. Empty responses, parse errors, HTTP failures and exhausted retries show
 * a toast and dismiss the progress dialog.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.os.Handler;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

final class ResourceIdCallback extends HttpCallBack
{
	final LiveOpen1Activity activity;
	final String url;

	public ResourceIdCallback(LiveOpen1Activity activity, String url)
	{
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onSuccess(String strMsg)
	{
		super.onSuccess(strMsg);
		try
		{
			if (!StringUtils.isEmpty(strMsg))
			{
				JSONObject jo = JsonUtils.getObject(strMsg);
				// A missing key makes getBoolean, getInt or getLong throw JSONException, which the
				// catch below handles.
				if (jo.getBoolean("flag") && jo.getInt("code") == 0)
				{
					activity.liveInfo.setResourceId(jo.getLong("result"));

					activity.fileUploaded = true;
					if (activity.pendingAction == 1)
						activity.publishTrailer();
					else if (activity.pendingAction == 2)
						activity.openLive();
				}
				else
				{
					// 资源尚未就绪时延迟重试，最多 10 次
					if (activity.retryCount < 10)
					{
						// The counter starts at 0, so up to 10 retries follow the first call: 11
						// requests and at least 5 seconds of delay before giving up.
						activity.retryCount++;
						// new Handler() binds to the calling thread's Looper, so this callback
						// must run on a thread that has one.
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								CourseApi.createResource(url, new ResourceIdCallback(activity, url));
							}
						}, 500);
					}
					else
					{
						// Reset only here, on giving up, so the next attempt gets a fresh 10
						// retries.
						activity.retryCount = 0;
						ToastUtils.showToast(activity, activity.getString(R.string.data_upload_failure));
						activity.dismissProgressDialog();
					}
				}
			}
			else
			{
				ToastUtils.showToast(activity, activity.getString(R.string.data_upload_failure));
				activity.dismissProgressDialog();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtils.showToast(activity, activity.getString(R.string.data_upload_failure));
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg)
	{
		super.onFailure(errorNo, strMsg);
		ToastUtils.showToast(activity, activity.getString(R.string.netWork_error));
		activity.dismissProgressDialog();
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}
}
