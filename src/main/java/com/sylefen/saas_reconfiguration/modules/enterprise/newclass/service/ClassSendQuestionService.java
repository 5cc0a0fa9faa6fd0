/*
 * Uploads a question's local images one at a time, then posts the question as JSON to the class
 * Q&A endpoint and reports the outcome through EventBus. onStartCommand reads the ImgUrlVo, the
 * editQuestion flag and classId from the intent; with local images it starts the upload chain,
 * otherwise it submits at once. Each successful upload appends the returned URL to uploadUrls and
 * drops the head of localUrls, recursing until that list is empty, when checkSendSccuess merges
 * the URLs and calls submitNote. An upload failure or a failed submit posts
 * ClassPostPictureEventbus(false) and stops the service; a successful submit posts true.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.event.ClassPostPictureEventbus;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class ClassSendQuestionService extends Service {

	/**
	 * URLs returned by the server, in upload order; cleared at each start.
	 */
	private List<String> uploadUrls = new ArrayList<>();
	private ImgUrlVo imgUrlBean = null;
	private List<String> localUrls = null;
	/**
	 * Count of local images taken at start, before uploads shrink localUrls; checkSendSccuess
	 * compares against it.
	 */
	private int localUrlSize = 0;
	private boolean editQuestion=false;
	private String classId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// On a restart the system may pass a null intent; with nothing to send the service stops
		// at once.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		ImgUrlVo imgUrlBean = (ImgUrlVo) intent.getSerializableExtra("ImgUrlBean");
		editQuestion=intent.getBooleanExtra("editQuestion",false);
		classId=intent.getStringExtra("classId");
		this.imgUrlBean = imgUrlBean;
		uploadUrls.clear();
		// A null or empty local list means a question without new images, which is submitted
		// without uploading.
		if (imgUrlBean.getLocalUrls()!=null&&imgUrlBean.getLocalUrls().size()>0){
			//发送本地图片
			localUrls=imgUrlBean.getLocalUrls();
			localUrlSize=localUrls.size();
			sendPhotos2Service(localUrls.toArray(new String[localUrls.size()]));
		}else{
			// 没有图片发送文字 文章等
			try {
				submitNote(imgUrlBean, editQuestion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 发送多张图片
	 */
	private void sendPhotos2Service(String[] filePaths) {
		// Only the first path is uploaded here; its callback removes it and calls back with the
		// rest, so uploads run strictly in sequence.
		if (filePaths.length != 0) {
			sendPhoto2Service(filePaths[0]);
		} else {
			checkSendSccuess(localUrlSize);
		}
	}

	/**
	 * 发送单张图片
	 */
	private void sendPhoto2Service(String filePath) {
		HttpUtils.sendPostPicture(filePath, new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				HttpUtils.Log("result", result);
				uploadUrls.add(result);
				// Removing the head before recursing shrinks the array each round: 3 paths become
				// 2, 1, then 0, which triggers the completion check.
				localUrls.remove(0);
				sendPhotos2Service(localUrls.toArray(new String[localUrls.size()]));
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				EventBus.getDefault().post(new ClassPostPictureEventbus(false));
				stopSelf();
			}

			@Override
			public void onNetworkError(int code, String msg) {
				super.onNetworkError(code, msg);
				EventBus.getDefault().post(new ClassPostPictureEventbus(false));
				stopSelf();
			}
		});
	}


	/**
	 * 判断图片是否全部上传成功
	 */
	private void checkSendSccuess(int localURLSSize) {
		// Submits only when every local image produced a URL, e.g. 3 uploaded URLs against a
		// localUrlSize of 3.
		if (uploadUrls.size() == localURLSSize) {
			List<String> listArray = new ArrayList<String>();
			// Already stored image URLs come first and new uploads after: 2 existing plus 3
			// uploaded give 5 URLs in that order.
			if (imgUrlBean.getImgURLs() != null && imgUrlBean.getImgURLs().length != 0) {
				for (String url : imgUrlBean.getImgURLs()) {
					listArray.add(url);
				}
			}
			listArray.addAll(uploadUrls);
			try {
				// Local paths are cleared before the bean is serialized in submitNote.
				imgUrlBean.setLocalUrls(null);
				imgUrlBean.setImgURLs(listArray.toArray(new String[listArray.size()]));
				submitNote(imgUrlBean, editQuestion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 提交问题
	 */
	private void submitNote(ImgUrlVo imgUrlBean, boolean editQuestion) throws IOException, JSONException {
		// The whole bean is sent as the JSON body, while classId goes as a separate request
		// parameter.
		String questionjson = JsonUtils.objectToJson(imgUrlBean);
		SchoParams params=new SchoParams();
		params.put("classId",classId);
		HttpUtils.commonPost(ApiUrls.getUrlSubmitClassqa(),params, questionjson, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				// Success needs a parseable reply with flag true; FileUtils.deleteDir runs then
				// and on request failure, but not on a false flag.
				if (json != null && json.optBoolean("flag")) {
					EventBus.getDefault().post(new ClassPostPictureEventbus(true));
					FileUtils.deleteDir();
					stopSelf();
				} else {
					EventBus.getDefault().post(new ClassPostPictureEventbus(false));
					stopSelf();
					if (json != null) {
						ViewInject.toast(json.optString("msg"));
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				EventBus.getDefault().post(new ClassPostPictureEventbus(false));
				stopSelf();
				FileUtils.deleteDir();
				ViewInject.toast(getString(R.string.netWork_error));
			}
		});
	}
}
