/*
 * Builds and sends the later screens' requests and turns each reply envelope into calls on the
 * caller's hooks. Most methods start from the stored userId and orgId (ids() for POST bodies,
 * query() for GET parameters), add their own fields and hand the request to HttpUtils with a
 * wrapper from wrap or wrapUpload. Each wrapper is a fresh CommonCallback per request, so its done
 * flag belongs to that one request. A few calls (createResource, queryResource, the OSS uploads,
 * the game list and the course rank) pass the caller's HttpCallBack straight through, so those
 * callers read the raw reply themselves.
 */
package com.sylefen.saas_reconfiguration.commonUtils.network;

import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.base.bean.OSSSignatureBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.Request;

/**
 * The later screens' calls (live, game list, course rank and search, user info, uploads), on HttpUtils
 * and CommonCallback. Live calls go to /front/live/*; the body of a live save is the LiveInfoVo's JSON
 * plus the ids named here.
 */
public class CourseApi {

	/** Envelope -> ApiCallback hooks (see ApiCallback). One success hook set per reply. */
	static CommonCallback wrap(final ApiCallback cb) {
		// Every reply body goes to onResponse first and then to CommonCallback's own onSuccess,
		// which, by the envelope rules in ApiCallback, calls one of the typed overrides below.
		return new CommonCallback() {
			// Set by whichever typed success override runs first; the others then return at once,
			// so one reply never fires two sets of success hooks.
			boolean done;

			@Override
			public void onSuccess(String t) {
				// Runs before the envelope is read, so it gets the raw text whatever the envelope
				// holds.
				cb.onResponse(t);
				super.onSuccess(t);
			}

			@Override
			public void onSuccessStr(String result) {
				if (done) return;
				done = true;
				cb.onSuccess(result);
			}

			@Override
			public void onSuccess(JSONObject jo) {
				if (done) return;
				done = true;
				// An object result reaches four hooks in this order: onJsonSuccess,
				// onSuccess(JSONObject), onSuccess with its text, then onObjectSuccess; a caller
				// that overrides two of them gets both.
				cb.onJsonSuccess(jo);
				cb.onSuccess(jo);
				cb.onSuccess(jo.toString());
				cb.onObjectSuccess(jo);
			}

			@Override
			public void onSuccess(JSONArray ja) {
				if (done) return;
				done = true;
				// An array result fires onArraySuccess and then onSuccess with the array's JSON
				// text, so [1,2] arrives as the string "[1,2]".
				cb.onArraySuccess(ja);
				cb.onSuccess(ja.toString());
			}

			@Override
			public void onError(int code, String msg) {
				// Error hooks have no done guard; a server error goes to onServerError, onError
				// and onFailure, in that order.
				cb.onServerError(code, msg);
				cb.onError(code, msg);
				cb.onFailure(code, msg);
			}

			@Override
			public void onNetworkError(int code, String msg) {
				// A network error skips onError, so onFailure is the one hook that sees both kinds
				// of failure.
				cb.onNetworkError(code, msg);
				cb.onFailure(code, msg);
			}

			@Override
			public void onFinish() {
				cb.onFinish();
			}
		};
	}

	/** Uploads answer the file's URL as result. */
	static CommonCallback wrapUpload(final ApiCallback cb) {
		// There is no done guard and no object or array override here, so only a string result
		// reaches the upload hooks.
		return new CommonCallback() {
			@Override
			public void onSuccessStr(String url) {
				// The same URL fills both attachPath and fileUrl, and onFileUploaded gets an empty
				// extra.
				cb.onUploadSuccess(url, url);
				cb.onFileUploaded(url, "");
			}

			@Override
			public void onError(int code, String msg) {
				// For both server and network failures, onUploadError runs first, then the
				// matching general hook, then onFailure.
				cb.onUploadError(code, msg);
				cb.onServerError(code, msg);
				cb.onFailure(code, msg);
			}

			@Override
			public void onNetworkError(int code, String msg) {
				cb.onUploadError(code, msg);
				cb.onNetworkError(code, msg);
				cb.onFailure(code, msg);
			}

			@Override
			public void onFinish() {
				cb.onFinish();
			}
		};
	}

	/**
	 * Objects and arrays become JSON text and go through onSuccessStr, so they share its done
	 * guard, and every success reports id 0.
	 */
	static CommonCallback wrap(final ApiCallback2 cb) {
		return new CommonCallback() {
			boolean done;

			@Override
			public void onSuccessStr(String result) {
				if (done) return;
				done = true;
				cb.onSuccess(result, 0);
			}

			@Override
			public void onSuccess(JSONObject jo) {
				onSuccessStr(jo.toString());
			}

			@Override
			public void onSuccess(JSONArray ja) {
				onSuccessStr(ja.toString());
			}

			@Override
			public void onError(int code, String msg) {
				// A server error code is passed as onFailure's id argument.
				cb.onFailure(code, msg);
			}

			@Override
			public void onNetworkError(int code, String msg) {
				// The base class handles the network error first, and only then is onFailure
				// called.
				super.onNetworkError(code, msg);
				cb.onFailure(code, msg);
			}
		};
	}

	/**
	 * Builds a new map on each call, so a request can add to it freely; userId is read from the
	 * stored key "userid", and either id is an empty string when nothing is stored.
	 */
	static Map<String, Object> ids() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", SPUtils.getString("userid", ""));
		map.put("orgId", SPUtils.getString("orgId", ""));
		return map;
	}

	/**
	 * Holds the same two ids as ids(), but as SchoParams for the GET calls.
	 */
	static SchoParams query() {
		SchoParams params = new SchoParams();
		params.put("userId", SPUtils.getString("userid", ""));
		params.put("orgId", SPUtils.getString("orgId", ""));
		return params;
	}

	/** The live's fields from its bean, plus the ids. */
	static Map<String, Object> liveBody(Object liveInfo) {
		Map<String, Object> map = ids();
		if (liveInfo != null) {
			// The bean goes to JSON and back into a HashMap. putAll runs after the ids are in, so
			// a bean field named userId or orgId replaces them. Callers then put liveUserId and
			// liveId last, and these override any bean field with the same name. A null bean
			// leaves only the ids.
			map.putAll(JsonUtils.jsonToObject(JsonUtils.objectToJson(liveInfo), HashMap.class));
		}
		return map;
	}

	/** 申请开通直播 */
	public static void applyLive(String name, String description, String imageUrl, ApiCallback callback) {
		Map<String, Object> map = ids();
		map.put("name", name);
		map.put("description", description);
		map.put("imageUrl", imageUrl);
		// Sends only the ids and the three given fields, with no bean.
		HttpUtils.commonPost(UrlConstants.getLiveUrl("applyLive"), map, wrap(callback));
	}

	/** 保存直播预告; result is the new live's id */
	public static void saveLiveTrailer(String liveUserId, Object liveInfo, ApiCallback callback) {
		Map<String, Object> map = liveBody(liveInfo);
		map.put("liveUserId", liveUserId);
		HttpUtils.commonPost(UrlConstants.getLiveUrl("saveLiveTrailer"), map, wrap(callback));
	}

	/** 立即开播; result is the live's push/relate info */
	public static void startLive(String liveUserId, String liveId, Object liveInfo, ApiCallback callback) {
		Map<String, Object> map = liveBody(liveInfo);
		map.put("liveUserId", liveUserId);
		// openLive and updateLive build the same body; only the path differs.
		map.put("liveId", liveId);
		HttpUtils.commonPost(UrlConstants.getLiveUrl("startLive"), map, wrap(callback));
	}

	/** 预告开播 */
	public static void openLive(String liveUserId, String liveId, Object liveInfo, ApiCallback callback) {
		Map<String, Object> map = liveBody(liveInfo);
		map.put("liveUserId", liveUserId);
		map.put("liveId", liveId);
		HttpUtils.commonPost(UrlConstants.getLiveUrl("openLive"), map, wrap(callback));
	}

	/** 修改直播 */
	public static void updateLive(String liveUserId, String liveId, Object liveInfo, ApiCallback callback) {
		Map<String, Object> map = liveBody(liveInfo);
		map.put("liveUserId", liveUserId);
		map.put("liveId", liveId);
		HttpUtils.commonPost(UrlConstants.getLiveUrl("updateLive"), map, wrap(callback));
	}

	/** 删除直播 */
	public static void deleteLive(String liveId, ApiCallback callback) {
		Map<String, Object> map = ids();
		map.put("liveId", liveId);
		HttpUtils.commonPost(UrlConstants.getLiveUrl("deleteLive"), map, wrap(callback));
	}

	/** 直播简要信息 */
	public static void getLiveSimpleInfo(String liveId, ApiCallback callback) {
		SchoParams params = query();
		params.put("liveId", liveId);
		HttpUtils.commonGet(UrlConstants.getLiveUrl("getLiveSimpleInfo"), params, wrap(callback));
	}

	/** 退出观看回放 */
	public static void reportLiveExit(long liveId, ApiCallback callback) {
		SchoParams params = query();
		params.put("liveId", String.valueOf(liveId));
		// The long id is sent as decimal text, and the path is exitLive.
		HttpUtils.commonGet(UrlConstants.getLiveUrl("exitLive"), params, wrap(callback));
	}

	/** 登记已上传到OSS的文件; the raw reply is flag, code, result (the resource id) */
	public static void createResource(String url, HttpCallBack callback) {
		Map<String, Object> map = ids();
		map.put("url", url);
		// The caller's HttpCallBack gets the raw reply, with no envelope handling.
		HttpUtils.commonPost(UrlConstants.getLiveUrl("createResource"), map, callback);
	}

	/** 查询资源（转码）状态; raw reply */
	public static void queryResource(String url, HttpCallBack callback) {
		SchoParams params = query();
		params.put("url", url);
		HttpUtils.commonGet(UrlConstants.getLiveUrl("queryResource"), params, callback);
	}

	/** 上传签名 (OSSSignatureBean as result) */
	public static void getOssSignature(String fileName, String type, ApiCallback callback) {
		// Only orgId is sent here, not userId, together with the file name and type.
		SchoParams params = new SchoParams();
		params.put("orgId", SPUtils.getString("orgId", ""));
		params.put("fileName", fileName);
		params.put("type", type);
		HttpUtils.commonGet(ApiUrls.getOSSToken(), params, wrap(callback));
	}

	public static void uploadFileToOss(File file, OSSSignatureBean signature, HttpCallBack callback) {
		// uploadFileToOss and uploadToOss both forward to HttpUtils.fileUpload with the same
		// arguments.
		HttpUtils.fileUpload(file, signature, callback);
	}

	public static void uploadToOss(File file, OSSSignatureBean signature, HttpCallBack callback) {
		HttpUtils.fileUpload(file, signature, callback);
	}

	/** 上传文件 (/sys/uploadFile) */
	public static void uploadFile(String filePath, ApiCallback callback) {
		HttpUtils.commonUpload(new File(filePath), wrapUpload(callback));
	}

	/** 上传图片 (/sys/uploadImage) */
	public static void uploadImage(String filePath, ApiCallback callback) {
		SchoParams params = new SchoParams();
		// The file goes in as a form field next to the fixed name value "community".
		params.put("name", "community");
		params.put("file", new File(filePath));
		HttpUtils.commonPostInForm(ApiUrls.getUrlSubmitUploadImage(), params, wrapUpload(callback));
	}

	/** 用户信息 (UserInfoVo as result) */
	public static void getUserInfo(String userId, ApiCallback callback) {
		SchoParams params = new SchoParams();
		params.put("userId", userId);
		HttpUtils.commonGet(ApiUrls.getUrlQueryUserinfo(), params, wrap(callback));
	}

	/** 闯关列表; raw reply flag, result, errorMsg */
	public static void getGameList(int pageNo, int pageSize, HttpCallBack callback) {
		HttpUtils.getMorePass(pageNo, pageSize, callback);
	}

	/** 评分排行; raw reply flag, result */
	public static Request getCourseRank(int pageNo, int pageSize, HttpCallBack callback) {
		// Returns the Request that HttpUtils hands back; getGameList returns nothing.
		return HttpUtils.getAppraiseRankCourses(pageNo, pageSize, callback);
	}

	/** 课程栏目 (NewColumnVo list) */
	public static void getColumns(String reqParam, ApiCallback2 callback) {
		HttpUtils.getColumnLs(reqParam, wrap(callback));
	}

	/** 按栏目搜索课程, 10 a page (CourseItemBean list): searchCourseLs with the column */
	public static void searchCourses(String keyword, long columnId, int pageNo, ApiCallback2 callback) {
		Map<String, Object> map = ids();
		map.put("titleLike", keyword);
		// Paging values are sent as strings: pageNo 3 gives pageNum "3", and pageSize is always
		// "10".
		map.put("columnId", String.valueOf(columnId));
		map.put("pageNum", "" + pageNo);
		map.put("pageSize", "10");
		// personGrpId is added only when a non-empty value is stored; when none is stored, the key
		// is left out of the body.
		if (!"".equals(SPUtils.getString("personGrpId", ""))) {
			map.put("personGrpId", SPUtils.getString("personGrpId", ""));
		}
		HttpUtils.commonPost(ApiUrls.getUrlGetSearchcoursels(), map, wrap(callback));
	}
}
