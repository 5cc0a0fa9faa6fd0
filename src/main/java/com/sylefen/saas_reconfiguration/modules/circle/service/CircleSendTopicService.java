/*
 * Publishes or edits a topic in the background, using the ImgUrlVo passed in the start intent.
 * Local image paths are uploaded one at a time: each success appends the returned URL to
 * uploadUrls, drops the head of localUrls and recurses on the rest. Paths starting with "http" are
 * kept without uploading. When no paths remain and uploadUrls matches the starting count, the
 * bean's existing image URLs plus the uploaded ones replace its URLs, and submitTopic sends it.
 * Outcomes go out as a SendEvent on EventBus, and the service stops itself after the server's
 * answer or any upload failure.
 */
package com.sylefen.saas_reconfiguration.modules.circle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.picture.CircleFileUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 发布话题服务
 */
public class CircleSendTopicService extends Service
{

	/**
	 * URLs collected in upload order; submission waits until the size of this list equals
	 * localUrlSize.
	 */
	private List<String> uploadUrls = new ArrayList<String>();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	



	/**
	 * 接收的话题数据
	 */
	private ImgUrlVo mImgUrlBean = null;
	/**
	 * Paths still to send; the head entry is removed after each one is handled.
	 */
	private List<String> localUrls = null;
	private int localUrlSize = 0;
	private boolean editTopic = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		// A null intent, or one without ImgUrlBean, starts no work.
		Serializable bean = intent != null ? intent.getSerializableExtra("ImgUrlBean") : null;
		if (bean != null)
		{
			editTopic = intent.getBooleanExtra("editTopic", false);
			mImgUrlBean = (ImgUrlVo) bean;
			// Without local paths the topic is submitted at once, skipping uploads.
			if (mImgUrlBean.getLocalUrls() != null && mImgUrlBean.getLocalUrls().size() > 0)
			{
				localUrls = mImgUrlBean.getLocalUrls();
				localUrlSize = localUrls.size();
				sendPhotos2Service(localUrls.toArray(new String[localUrls.size()]));
			}
			else
			{
				try
				{
					submitTopic(mImgUrlBean, editTopic);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 递归发送
	 * 
	 * @param filePaths
	 */
	private void sendPhotos2Service(String[] filePaths)
	{
		if (filePaths.length == 0)
		{
			checkSendSucceed(localUrlSize);
		}
		else
		{
			// Only the head path is sent here, and the next call comes from its callback, so
			// uploads run strictly in sequence.
			sendPhoto2Service(filePaths[0]);
		}
	}

	/**
	 * 发送图片
	 */
	private void sendPhoto2Service(String filePath)
	{
		// For example, with one remote and one local path, the remote one is added directly and
		// the local one is uploaded. The 2 collected URLs then match localUrlSize 2, so the topic
		// is submitted.
		if (filePath.startsWith("http"))
		{
			uploadUrls.add(filePath);
			localUrls.remove(0);
			sendPhotos2Service(localUrls.toArray(new String[localUrls.size()]));
		}
		else
		{
			HttpUtils.sendPostPicture(filePath, new CommonCallback()
			{
				@Override
				public void onSuccessStr(String result, String msg)
				{
					super.onSuccessStr(result, msg);
					HttpUtils.Log("result", result);
					uploadUrls.add(result);
					localUrls.remove(0);
					sendPhotos2Service(localUrls.toArray(new String[localUrls.size()]));

				}

				@Override
				public void onError(int code, String msg)
				{
					super.onError(code, msg);
					// Any upload error aborts the send: nothing is submitted, a failed SendEvent
					// is posted, and the service stops.
					ToastUtils.dismissProgressDialog();
					EventBus.getDefault().post(new SendEvent(false));
					CircleSendTopicService.this.stopSelf();
				}

				@Override
				public void onNetworkError(int code, String msg)
				{
					super.onNetworkError(code, msg);
					ToastUtils.dismissProgressDialog();
					EventBus.getDefault().post(new SendEvent(false));
					CircleSendTopicService.this.stopSelf();
				}

			});
		}

	}

	/**
	 * 检测是否全部发送成功
	 */
	private void checkSendSucceed(int localURLSSize)
	{
		if (uploadUrls.size() == localURLSSize)
		{
			List<String> listArray = new ArrayList<String>();
			// Existing URLs come first, then the uploaded ones.
			if (mImgUrlBean.getImgURLs() != null && mImgUrlBean.getImgURLs().length != 0)
			{
				for (String url : mImgUrlBean.getImgURLs())
				{
					listArray.add(url);
				}
			}
			listArray.addAll(uploadUrls);
			try
			{
				// Local paths are cleared so the submitted bean carries only URLs.
				mImgUrlBean.setLocalUrls(null);
				mImgUrlBean.setImgURLs(listArray.toArray(new String[listArray.size()]));
				submitTopic(mImgUrlBean, editTopic);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提交发布的话题
	 * 
	 * @throws IOException
	 * @throws JSONException
	 */
	private void submitTopic(final ImgUrlVo imgUrlBean, boolean editTopic) throws IOException, JSONException
	{
		HttpCallBack callBack = new HttpCallBack()
		{

			@Override
			public void onSuccess(String t)
			{
				super.onSuccess(t);
				ToastUtils.dismissProgressDialog();
				JSONObject json = JsonUtils.getObject(t);
				// Success depends on the response's flag field; when it is false, the server's msg
				// is shown.
				if (json.optBoolean("flag"))
				{
					EventBus.getDefault().post(new SendEvent(true));
					CircleFileUtils.deleteDir();
					CircleSendTopicService.this.stopSelf();
				}
				else
				{
					EventBus.getDefault().post(new SendEvent(false));
					CircleSendTopicService.this.stopSelf();
					ViewInject.toast(json.optString("msg"));
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
				ToastUtils.dismissProgressDialog();
				EventBus.getDefault().post(new SendEvent(false));
				CircleSendTopicService.this.stopSelf();
				CircleFileUtils.deleteDir();
				ViewInject.toast(getString(R.string.netWork_error));
			}
		};

		// Editing needs the category id as well as the group id.
		if (editTopic)
		{
			HttpUtils.updateTopic(imgUrlBean.getGroupId(), imgUrlBean.getCategoryId(), imgUrlBean, callBack);
		}
		else
		{
			HttpUtils.postTopic(imgUrlBean.getGroupId(), imgUrlBean, callBack);
		}
	}

}
