/*
 * Handles the first step of the attachment upload started by LiveOpen1Activity. It receives the
 * OSS signature for the file name, maps it to OSSSignatureBean and uploads the file with
 * CourseApi.uploadFileToOss. A null object, a failure or a network error dismisses the activity's
 * progress dialog, with a toast only for the null and network cases. On these paths fileUploaded
 * stays false, so the pending request is not sent.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.modules.base.bean.OSSSignatureBean;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

final class SignatureCallback extends ApiCallback{
	final  LiveOpen1Activity activity;
	final  File file;
	public SignatureCallback(LiveOpen1Activity activity, File file) {
		super();
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onJsonSuccess(JSONObject jo)
	{
		super.onJsonSuccess(jo);
		if (jo != null)
		{
			OSSSignatureBean signatureBean = JsonUtils.jsonToObject(jo.toString(), OSSSignatureBean.class);
			// The same bean goes to the upload and to OssUploadCallback, which builds the file URL
			// from its host and dir.
			CourseApi.uploadFileToOss(file, signatureBean, new OssUploadCallback(activity,signatureBean));
		}
		else
		{
			ToastUtils.showToast(activity, activity.getString(R.string.data_upload_failure));
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void onFailure(int statusCode, String message)
	{
		super.onFailure(statusCode, message);
		activity.dismissProgressDialog();
	}

	@Override
	public void onNetworkError(int statusCode, String message)
	{
		super.onNetworkError(statusCode, message);
		ToastUtils.showToast(activity, activity.getString(R.string.netWork_error));
		activity.dismissProgressDialog();
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}
}
