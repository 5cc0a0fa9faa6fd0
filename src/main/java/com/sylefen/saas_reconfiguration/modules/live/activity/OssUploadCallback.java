/*
 * Handles the result of uploading the attachment to OSS with the signature from SignatureCallback.
 * On success it builds the file URL from the signature and asks CourseApi.createResource for a
 * resource id, which ResourceIdCallback handles. On failure it shows an upload-failure toast and
 * dismisses the activity's progress dialog, leaving fileUploaded false so no request is sent.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.base.bean.OSSSignatureBean;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * After the file upload, onSuccess(String) registers host plus dir with createResource. The resource id
 * then arrives in ResourceIdCallback.
 */
final class OssUploadCallback extends HttpCallBack{
    final LiveOpen1Activity activity;
	final OSSSignatureBean bean;
	public OssUploadCallback(LiveOpen1Activity activity, OSSSignatureBean bean) {
		super();
		this.activity = activity;
		this.bean = bean;
	}
	
	@Override
	public void onSuccess(String strMsg)
	{
		super.onSuccess(strMsg);
		// Host and dir are joined with no separator added; the same string is reused for every
		// retry in ResourceIdCallback.
		final String url = bean.getHost() + bean.getDir();
		CourseApi.createResource(url, new ResourceIdCallback(activity,url));
	}
	
	@Override
	public void onFailure(int errorNo, String strMsg)
	{
		super.onFailure(errorNo, strMsg);
		ToastUtils.showToast(activity, activity.getString(R.string.data_upload_failure));
		activity.dismissProgressDialog();
	}
	
	@Override
	public void onFinish()
	{
		super.onFinish();
	}
}
