/*
 * Builds one shared HTTP client and offers a static method for each server endpoint. Each endpoint
 * method fills query, form or JSON parameters, often adding the stored org, user and person-group
 * ids read through SPUtils. It then hands them to commonGet, one of the two commonPost overloads
 * or commonPostInForm. Those helpers log the URL parameters, send the request through getmClient
 * and relay the callbacks to the caller, except that a 401 opens the re-login screen instead of
 * reaching the caller and a -999 also shows a certificate toast. The client is created on the
 * first getmClient call, with a trust store holding one certificate from the app assets when that
 * loads. A few methods call the client directly and so skip the shared logging and failure
 * handling.
 */
package com.sylefen.saas_reconfiguration.commonUtils.networkUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.sylefen.saas_reconfiguration.bdpush.util.PushUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.OSSSignatureBean;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserOffLineLibrarys;
import com.sylefen.saas_reconfiguration.modules.login.activity.ReloginTipsActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AuthErrorBean;
import com.sylefen.saas_reconfiguration.modules.login.utils.IfMatchedUtils;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean.TaskSignHistoryVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.TaskItemParamVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.study.fragment.CompanyFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.DownloadController;
import org.kymjs.kjframe.http.DownloadTaskQueue;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpConnectStack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.Network;
import org.kymjs.kjframe.http.Request;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 网络请求工具类
 */
public class HttpUtils {
    /**
     * Gates both Log overloads; when false they write nothing. Nothing in this class reassigns it,
     * so both overloads log.
     */
    private static boolean debug = true;//开关

    /**
     * Configuration the shared client is built with. It stays null until the first getmClient call
     * assigns it, and is not replaced afterwards.
     */
    private static HttpConfig httpconfig;

    /**
     * The constructor is private and every member is static, so the class is used only through its
     * static methods.
     */
    private HttpUtils() {
    }

    /**
     * Client cached by getmClient. It is null until the first call builds it; after that, every
     * helper that goes through getmClient reuses this one instance and its network stack.
     */
    private static KJHttp mClient;

    private static SchoDialog reloginDialog = null;

    public static KJHttp getmClient() {
        // The null check makes the setup below run once per process. Later calls return the cached
        // client untouched, so changes to this block take effect only when a new process builds
        // the client.
        if (mClient == null) {
            // CACHEPATH and TIMEOUT are assigned through the class, not the instance, and both are
            // set before the HttpConfig below is constructed.
            HttpConfig.CACHEPATH = "Scho/KJCache";// 设置缓存路径
            HttpConfig.TIMEOUT = 25000;
            httpconfig = new HttpConfig();
            // Set on this instance only, unlike the two class-wide values above.
            httpconfig.cacheTime = 0;
            // A null context means the certificate could not be loaded. The client then keeps the
            // network stack HttpConfig provides by default instead of the custom stack below.
            SSLContext sslContext = getSSLContext();
            if (sslContext != null) {
                Log.d("ssl", "not null");
                // The socket factory of the certificate-backed context is wrapped in
                // NoSSLv3SocketFactory before HttpConnectStack receives it, so connections made by
                // the shared client go through both layers.
                httpconfig.mNetwork = new Network(new HttpConnectStack(null, new NoSSLv3SocketFactory(sslContext.getSocketFactory())));
            }
            // Created only after httpconfig is fully set up, including the optional custom
            // network.
            mClient = new KJHttp(httpconfig);
        }
        return mClient;
    }

    /**
     * 创建服务端SSL证书
     */
    private static SSLContext getSSLContext() {
        // Builds a TLS context whose trust managers come from a key store holding one certificate
        // read from the app assets. It reads assets through the static application instance, so
        // that instance must exist before the first getmClient call. Any of the five caught
        // exception types prints a stack trace and leads to the null return at the end, which
        // getmClient treats as keeping the default network.
        AssetManager assets = SaasApplication._app.getAssets();
        InputStream ins;
        try {
            // The asset name is fixed. If the file is missing, open throws an IOException, which
            // is caught below, and the method returns null.
            ins = assets.open("study.scho.com.cer");// 这里导入SSL证书文件
            // The factory parses X.509 certificates; generateCertificate reads one certificate
            // from the start of the stream.
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            Certificate cer;

            cer = cerFactory.generateCertificate(ins);

            // The platform's default key store type is used.
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty key store, which must happen before
            // setCertificateEntry can be called on it.
            keyStore.load(null, null);
            // This single entry under the alias "trust" is the only trust anchor the factory
            // receives, so the trust managers accept only chains that lead to this certificate.
            keyStore.setCertificateEntry("trust", cer);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Initialising with this key store replaces the system trust anchors for the managers
            // this factory produces.
            tmf.init(keyStore);
            SSLContext instance = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is configured, and a null random source
            // leaves the default one in place.
            instance.init(null, tmf.getTrustManagers(), null);

            ins.close();
            return instance;
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions; getmClient checks for this null before
        // using the context.
        return null;
    }

    //通用请求方法
    public static Request commonGet(String url, SchoParams params, final HttpCallBack callback) {
        // A null params is swapped for an empty SchoParams, so the log call and the request always
        // get an object. getUserInfo and a few other callers rely on this and pass null.
        if (params == null) {
            params = new SchoParams();
        }
        // Only the URL parameters reach the log, and only while debug is on.
        HttpUtils.Log(url, params);
        // The caller's callback is wrapped instead of passed straight through so failures can be
        // intercepted. The Request is returned so methods such as getEndTask and getMyCircleList
        // can hand it to their own callers.
        return getmClient().get(url, params, false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                // The methods from here on forward each event to the caller unchanged; only
                // onFailure adds its own handling.
                callback.onPreStart();
            }

            @Override
            public void onSuccessInAsync(byte[] t) {
                callback.onSuccessInAsync(t);
            }

            @Override
            public void onSuccess(String t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(byte[] t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                callback.onSuccess(headers, t);
            }

            @Override
            public void onSuccess(Bitmap t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // For 401 the caller's onFailure is not called. The error body is parsed as
                // AuthErrorBean and its message goes to reLogin, which opens ReloginTipsActivity.
                // This relies on the 401 body being JSON that JsonUtils can map to AuthErrorBean.
                if (errorNo == 401) {
                    AuthErrorBean bean = JsonUtils.jsonToObject(strMsg, AuthErrorBean.class);
                    // 弹出提示框提示重新登录
                    HttpUtils.reLogin(bean.getMsg());
                } else if (errorNo == -999) {
                    // -999 still reaches the caller like any other error. It is also logged under
                    // the tag "https", and a toast is shown on the application context saying the
                    // security certificate has expired and the app should be updated.
                    Log.d("https", errorNo + "::" + strMsg);
                    callback.onFailure(errorNo, strMsg);
                    ToastUtils.showToast(SaasApplication._app, "安全证书已过期，建议更新程序");
                } else {
                    // Every other code reaches the caller unchanged, with the original message
                    // string.
                    callback.onFailure(errorNo, strMsg);
                }
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onLoading(long count, long current) {
                callback.onLoading(count, current);
            }
        });
    }

    //通用请求方法
    public static Request commonPost(String url, SchoParams queryParams, String jsonString, final HttpCallBack callback) {
        // When the caller supplies queryParams, that same object is used, not a copy, so
        // putJsonParams below acts on the caller's instance.
        SchoParams params;
        if (queryParams == null) {
            params = new SchoParams();
        } else {
            params = queryParams;
        }
        // jsonString becomes the request body. Callers such as submitHistory, putDataUp and
        // submitVote pass null when all of their data travels in the query.
        params.putJsonParams(jsonString);
        // The log call shows only the query part, so the JSON body does not appear in the log.
        HttpUtils.Log(url, params);
        // Because the body slot carries the JSON, the query parameters are joined onto the URL
        // itself with getUrlParams. The same params object then supplies the body.
        return getmClient().jsonPost(url + params.getUrlParams(), params, false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                callback.onPreStart();
            }

            @Override
            public void onSuccessInAsync(byte[] t) {
                callback.onSuccessInAsync(t);
            }

            @Override
            public void onSuccess(String t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(byte[] t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                callback.onSuccess(headers, t);
            }

            @Override
            public void onSuccess(Bitmap t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Same rules as commonGet: 401 goes to reLogin without reaching the caller, -999
                // is forwarded and toasted, and anything else is forwarded.
                if (errorNo == 401) {
                    AuthErrorBean bean = JsonUtils.jsonToObject(strMsg, AuthErrorBean.class);
                    // 弹出提示框提示从新登录
                    HttpUtils.reLogin(bean.getMsg());
                } else if (errorNo == -999) {
                    Log.d("https", errorNo + "::" + strMsg);
                    callback.onFailure(errorNo, strMsg);
                    ToastUtils.showToast(SaasApplication._app, "安全证书已过期，建议更新程序");
                } else {
                    callback.onFailure(errorNo, strMsg);
                }
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onLoading(long count, long current) {
                callback.onLoading(count, current);
            }
        });
    }

    //通用请求方法
    public static void commonPost(String url, Map requestParams, final HttpCallBack callback) {
        // A fresh SchoParams is made on each call and the map is serialised into its JSON body. A
        // null map leaves the body unset. No query string is added, so every map entry travels in
        // the body only.
        SchoParams params = new SchoParams();
        if (requestParams != null) {
            params.putJsonParams(JsonUtils.objectToJson(requestParams));
        }
        // With no URL parameters set, the debug log prints an empty parameter string here, so
        // credentials passed through this overload (as getLoginwithpwd does) do not appear.
        HttpUtils.Log(url, params);
        // Unlike the three-argument overload, nothing is returned, so callers cannot keep the
        // Request.
        getmClient().jsonPost(url, params, false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                callback.onPreStart();
            }

            @Override
            public void onSuccessInAsync(byte[] t) {
                callback.onSuccessInAsync(t);
            }

            @Override
            public void onSuccess(String t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(byte[] t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                callback.onSuccess(headers, t);
            }

            @Override
            public void onSuccess(Bitmap t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Same 401, -999 and default handling as the other helpers.
                if (errorNo == 401) {
                    AuthErrorBean bean = JsonUtils.jsonToObject(strMsg, AuthErrorBean.class);
                    // 弹出提示框提示从新登录
                    HttpUtils.reLogin(bean.getMsg());
                } else if (errorNo == -999) {
                    Log.d("https", errorNo + "::" + strMsg);
                    callback.onFailure(errorNo, strMsg);
                    ToastUtils.showToast(SaasApplication._app, "安全证书已过期，建议更新程序");
                } else {
                    callback.onFailure(errorNo, strMsg);
                }
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onLoading(long count, long current) {
                callback.onLoading(count, current);
            }
        });
    }

    //通用form请求方法
    public static void commonPostInForm(String url, SchoParams params, final HttpCallBack callback) {

        // Used for uploads: callers such as commonUpload, fileUpload and uploadingImage put File
        // values into params, which the client's post sends as form data. A null params is
        // replaced as in commonGet.
        if (params == null) {
            params = new SchoParams();
        }
        HttpUtils.Log(url, params);
        getmClient().post(url, params, false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                callback.onPreStart();
            }

            @Override
            public void onSuccessInAsync(byte[] t) {
                callback.onSuccessInAsync(t);
            }

            @Override
            public void onSuccess(String t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(byte[] t) {
                callback.onSuccess(t);
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                callback.onSuccess(headers, t);
            }

            @Override
            public void onSuccess(Bitmap t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Same 401, -999 and default handling as commonGet.
                if (errorNo == 401) {
                    AuthErrorBean bean = JsonUtils.jsonToObject(strMsg, AuthErrorBean.class);
                    // 弹出提示框提示从新登录
                    HttpUtils.reLogin(bean.getMsg());
                } else if (errorNo == -999) {
                    Log.d("https", errorNo + "::" + strMsg);
                    callback.onFailure(errorNo, strMsg);
                    ToastUtils.showToast(SaasApplication._app, "安全证书已过期，建议更新程序");
                } else {
                    callback.onFailure(errorNo, strMsg);
                }
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onLoading(long count, long current) {
                callback.onLoading(count, current);
            }
        });
    }

    /**
     * 下载文件
     *
     * @param filePath
     * @param url
     * @param callBack
     */
    public static DownloadTaskQueue download(String filePath, String url, HttpCallBack callBack) {
        // Goes through the shared client, so the download uses the configuration and network stack
        // set up in getmClient; the queue the client returns is passed back.
        return getmClient().download(filePath, url, callBack);
    }

    /**
     * 下载文件 返回下载控制类
     *
     * @param filePath
     * @param url
     * @param callBack
     */
    public static DownloadController download2(String filePath, String url, HttpCallBack callBack) {
        // Uses a separate KJHttp made with its default constructor, so the HttpConfig and custom
        // network stack from getmClient are not applied to this download. The controller is then
        // looked up with the same filePath and url just passed to download, so the two calls must
        // use identical values.
        KJHttp client = new KJHttp();
        client.download(filePath, url, callBack);
        return client.getDownloadController(filePath, url);
    }

    public static void commonUpload(File file, HttpCallBack callBack) {
        // Sends the form field name fixed to "community" plus the file to the common upload URL.
        // Because it goes through commonPostInForm, the 401 and -999 handling applies.
        SchoParams params = new SchoParams();
        params.put("name", "community");
        params.put("file", file);
        commonPostInForm(ApiUrls.getCommonUploadUrl(), params, callBack);
    }

    /**
     * 从服务器获取阿里云token
     *
     * @param fileName
     * @param callBack
     */
    public static void getAliyunToken(String fileName, HttpCallBack callBack) {
        SchoParams params = new SchoParams();
        // The org id is read with an empty default, so it is sent empty if nothing has been stored
        // yet; the file name comes from the caller.
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("fileName", fileName);
        commonGet(ApiUrls.getOSSToken(), params, callBack);
    }

    /**
     * 上传文件到阿里云
     *
     * @param file
     * @param signature
     * @param callBack
     */
    public static void fileUpload(File file, OSSSignatureBean signature, HttpCallBack callBack) {
        // Posts straight to the host named in the signature, not to an ApiUrls endpoint. The
        // signature supplies the directory (sent as "key"), the policy, the access id and the
        // signature; the file's own name goes in "name".
        SchoParams params = new SchoParams();
        params.put("name", file.getName());
        params.put("key", signature.getDir());
        params.put("policy", signature.getPolicy());
        params.put("OSSAccessKeyId", signature.getAccessId());
        params.put("success_action_status", "200");//立即上传需要设置成200
        params.put("signature", signature.getSignature());
        params.put("file", file);
        // Goes through commonPostInForm, so a 401 or -999 from that host gets the same handling as
        // the app's own endpoints.
        commonPostInForm(signature.getHost(), params, callBack);
    }

    /**
     * 弹出提示框提示重新登录
     *
     * @param msg
     */
    public static void reLogin(String msg) {
        // The activity is started from the application context rather than an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_CLEAR_TOP removes
        // activities above an existing instance of the screen in its task.
        Intent intent = new Intent(SaasApplication._app, ReloginTipsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Receives the message parsed from the 401 body by the common helpers, under the extra key
        // "msg".
        intent.putExtra("msg", msg);
        SaasApplication._app.startActivity(intent);
        Log.d("relogin", "i am a activity");
    }

    public static void Log(String tag, HttpParams params) {
        // Called by the four common helpers with the request URL as the tag.
        if (debug) {
            // 请求体可能包含密码等敏感信息，只记录URL参数
            Log.d(tag, params.getUrlParams());
        }
    }

    public static void Log(String tag, String msg) {
        // Same debug gate as the overload above, for plain message strings.
        if (debug) {
            Log.d(tag, msg);

        }
    }

    /**
     * 获取搜索接口
     */
    public static void getSearchSchoolList(String nameLike, HttpCallBack callBack) {
        // Calls the client directly instead of commonGet. HttpUtils.Log is not called, and a 401
        // or -999 reaches callBack unchanged. orgType "002" and svcCode "schozd" are fixed.
        SchoParams params = new SchoParams();
        params.put("svcCode", "schozd");
        params.put("orgType", "002");
        params.put("nameLike", nameLike);
        getmClient().get(ApiUrls.getUrlGetCompanyList(), params, callBack);
    }

    /**
     * 获取搜索接口
     */
    public static void getProvinceSchoolList(String provinceLike, HttpCallBack callBack) {
        // Same request as getSearchSchoolList, filtered by provinceLike instead of nameLike; it
        // also bypasses the shared failure handling.
        SchoParams params = new SchoParams();
        params.put("svcCode", "schozd");
        params.put("orgType", "002");
        params.put("provinceLike", provinceLike);
        getmClient().get(ApiUrls.getUrlGetCompanyList(), params, callBack);
    }

    //获取智多首页活动Banner信息
    public static void getZdHomeActivity(String svcCode, String orgId, HttpCallBack callBack) {
        // Uses a plain HttpParams and the client directly, so the 401 redirect and the certificate
        // toast do not apply; both values come from the caller.
        HttpParams params = new HttpParams();
        params.put("svcCode", svcCode);
        params.put("orgId", orgId);
        getmClient().get(ApiUrls.getUrlGetNewModuleConfig(), params, callBack);
    }

    public static void getZdFirst(String mobile, String checknum, String orgId, HttpCallBack callBack) {
        // The map is serialised as the JSON body through the Map overload of commonPost, with
        // svcCode fixed to "schozd" and the other three values from the caller.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("checkNum", checknum);
        params.put("svcCode", "schozd");
        params.put("orgId", orgId);
        HttpUtils.commonPost(ApiUrls.getUrlLoginQuickMnc(), params, callBack);
    }

    //查询智多星体验功能
    public static void getExperienceZd(HttpCallBack callBack) {
        // Sends the same endpoint and parameters as getZdGuidePage, built with HttpParams and sent
        // without commonGet.
        HttpParams params = new HttpParams();
        params.put("svcCode", "schozd");
        params.put("deviceType", "1");
        getmClient().get(ApiUrls.getUrlGetNewFirstPageConfig(), params, callBack);
    }

    /**
     * 获取启动图接口
     */
    public static void getFirstPageInfo(String svcCode, HttpCallBack callback) {
        // Calls the client directly with the caller's svcCode. deviceType is put as the int 1,
        // where the sibling methods put the string "1".
        SchoParams params = new SchoParams();
        params.put("svcCode", svcCode);
        params.put("deviceType", 1);
        getmClient().get(ApiUrls.getFirstPageInfo(), params, callback);

    }

    /**
     * 检查更新
     */

    public static void checkUpdate(SchoParams params, HttpCallBack callBack) {
        // The caller builds the parameters. Null is accepted because commonGet substitutes an
        // empty SchoParams.
        commonGet(ApiUrls.getCheckUpdate(), params, callBack);
    }

    /**
     * 获取智多引导页接口
     */
    public static void getZdGuidePage(HttpCallBack callBack) {
        // A direct client call to the first-page config URL, so there is no shared logging or
        // failure handling.
        SchoParams params = new SchoParams();
        params.put("svcCode", "schozd");
        params.put("deviceType", "1");
        getmClient().get(ApiUrls.getUrlGetNewFirstPageConfig(), params, callBack);
    }

    /**
     * 获取不同行业首页
     */
    public static void getNewFirstShow(String discriminationStr, HttpCallBack callBack) {
        // The caller's string is sent as svcCode. Otherwise it is the same request as
        // getZdGuidePage, which fixes svcCode to "schozd".
        HttpParams params = new HttpParams();
        params.put("svcCode", discriminationStr);
        params.put("deviceType", "1");
        getmClient().get(ApiUrls.getUrlGetNewFirstPageConfig(), params, callBack);
    }

    /**
     * 根据企业名搜索企业
     */
    public static void getSearchSchool(String str, HttpCallBack callBack) {
        // Unlike getSearchSchoolList, svcCode is "1" here; both hit the company-list URL with
        // orgType "002" and filter by nameLike.
        HttpParams params = new HttpParams();
        params.put("orgType", "002");
        params.put("svcCode", "1");
        params.put("nameLike", str);
        getmClient().get(ApiUrls.getUrlGetCompanyList(), params, callBack);
    }

    /**
     * 获取所有学校列表
     */
    public static void getSchoolLists(HttpCallBack callBack) {
        // Same as getSearchSchool but with no nameLike parameter; it is also a direct client call.
        HttpParams params = new HttpParams();
        params.put("orgType", "002");
        params.put("svcCode", "1");
        getmClient().get(ApiUrls.getUrlGetCompanyList(), params, callBack);
    }

    /**
     * 检查企业是否存在
     */
    public static void getCheckcompany(String sorgid, HttpCallBack callBack) {
        // Reuses the first-page-info endpoint with the caller's id as svcCode. It builds the same
        // request as getFirstPageInfo, except that deviceType is the string "1".
        HttpParams params = new HttpParams();
        params.put("svcCode", sorgid);
        params.put("deviceType", "1");
        getmClient().get(ApiUrls.getFirstPageInfo(), params, callBack);
    }

    /**
     * 密码登录
     */
    public static void getLoginwithpwd(String username, String pw, String orgid, HttpCallBack callBack) {
        // username, password, svcCode "0" and orgId all go into the JSON body through the Map
        // overload of commonPost. That overload adds no URL parameters, so the password is not
        // written by the debug log.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", pw);
        params.put("svcCode", "0");
        params.put("orgId", orgid);
        HttpUtils.commonPost(ApiUrls.getUrlLoginWithPassword(), params, callBack);
    }

    /**
     * 验证码登录
     */
    public static void getLoginwithCheckNum(String phonenum, String checknum, String orgId, HttpCallBack callBack) {
        // The organisation value picks the key. Input that IfMatchedUtils.isNumeric accepts is
        // sent as orgId, anything else as orgCode. For example, "1024" is sent as orgId, while
        // "abc" is sent as orgCode.
        Map<String, String> dParams = new HashMap<>();
        dParams.put("mobile", phonenum);
        dParams.put("checkNum", checknum);
        dParams.put("svcCode", "0");
        if (IfMatchedUtils.isNumeric(orgId)) {
            dParams.put("orgId", orgId);
        } else {
            dParams.put("orgCode", orgId);
        }
        // Built as HttpParams and posted through the client directly, so a 401 here reaches
        // callBack instead of opening the re-login screen.
        HttpParams hparams = new HttpParams();
        hparams.putJsonParams(JsonUtils.objectToJson(dParams));
        getmClient().jsonPost(ApiUrls.getUrlLoginCheckNum(), hparams, callBack);
    }

    /**
     * 首页功能配置
     */
    public static void getModuleConfig(HttpCallBack callBack) {
        SchoParams params = new SchoParams();
        // Both values come from SPUtils with empty defaults, so before they are stored the request
        // carries empty svcCode and orgId. It is a direct client call without the shared failure
        // handling.
        params.put("svcCode", SPUtils.getString("svcCode", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        getmClient().get(ApiUrls.getUrlGetNewModuleConfig(), params, callBack);
    }

    /**
     * 根据用户手机号获取验证码接口
     */
    public static void getCheckMobileAndGetCheckNum(String orgId, String mobile, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        // The caller supplies orgId here. The one-argument overload further down reads it from
        // SPUtils instead, with a default of "0".
        params.put("orgId", orgId);
        params.put("mobile", mobile);
        HttpUtils.commonPost(ApiUrls.getCheckMobileAndGetCheckNum(), params, callBack);
    }

    public static void getCheckCheckNum(String token, String mobile, String checkNum, HttpCallBack callBack) {
        // The token, mobile and check number all travel in the JSON body of the Map overload.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("checkNum", checkNum);
        HttpUtils.commonPost(ApiUrls.getCheckCheckNum(), params, callBack);
    }

    public static void getResetPassword(String token, String newPassword, HttpCallBack callBack) {
        // The new password travels only in the JSON body, which the debug log does not print.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("newPassword", newPassword);
        HttpUtils.commonPost(ApiUrls.getResetPassword(), params, callBack);
    }

    /**
     * 根据搜索关键字搜索班级
     */
    public static void getClassSearchResult(int page, String searchText, HttpCallBack callBack) {
        // page is put as an int, while orgId and the search text are strings.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("page", page);
        params.put("searchText", searchText);
        commonGet(ApiUrls.getUrlSearchAllTrainingClass(), params, callBack);
    }

    /**
     * 统计-签到列表
     */
    public static void getClassStatisticalSignList(String classid, HttpCallBack callBack) {
        // userId and orgId come from SPUtils with empty defaults. getClassStatisticalStageList
        // sends identical parameters to a different URL.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("classId", classid);
        commonGet(ApiUrls.getUrlClassStatisticSignList(), params, callBack);
    }

    /**
     * 统计-阶段数据
     */
    public static void getClassStatisticalStageList(String classid, HttpCallBack callBack) {
        // Same parameters as the sign list above; only the URL differs.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("classId", classid);
        commonGet(ApiUrls.getUrlClassStatisticStageList(), params, callBack);
    }

    /**
     * 提交问答评论
     */
    public static void postClassComment(String comment, String subjectId, HttpCallBack callBack) {
        // Only the comment text goes into the JSON body; subjectId and targetCommendId travel in
        // the query. targetCommendId is fixed at "0" here, whereas postclassquestion sends the
        // caller's comment id to the same URL.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("comment", comment);
        SchoParams urlparams = new SchoParams();
        urlparams.put("subjectId", "" + subjectId);
        urlparams.put("targetCommendId", "0");
        String jsonparams = JsonUtils.objectToJson(params).toString();
        commonPost(ApiUrls.getUrlSubmitClassqaComment(), urlparams, jsonparams, callBack);
    }

    /**
     * 提交问答反馈
     */
    public static void postclassquestion(String subjectId, String commentid, String comment, HttpCallBack callBack) {
        // Same URL and body shape as postClassComment; only targetCommendId differs, taken from
        // commentid.
        SchoParams urlparams = new SchoParams();
        urlparams.put("subjectId", "" + subjectId);
        urlparams.put("targetCommendId", "" + commentid);
        HashMap<String, Object> dParams = new HashMap<String, Object>();
        dParams.put("comment", comment);
        String params = JsonUtils.objectToJson(dParams);
        commonPost(ApiUrls.getUrlSubmitClassqaComment(), urlparams, params, callBack);
    }

    /**
     * 获取最新动态单项信息
     */
    public static void getToDoTask(int pageSize, int page, HttpCallBack callBack) {
        // Sends state "1"; getEndTask sends state "2" to the same endpoint with otherwise
        // identical parameters. The stored org id travels under the key companyId.
        SchoParams params = new SchoParams();
        params.put("companyId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("state", "1");
        params.put("pageSize", "" + pageSize);
        params.put("page", "" + page);
        commonGet(ApiUrls.getUrlEnterpriseTaskInfo(), params, callBack);
    }

    /**
     * 获取最新动态单项信息
     */
    public static Request getEndTask(int pageSize, int page, HttpCallBack callBack) {
        // Same as getToDoTask except for state "2", and it returns the Request from commonGet.
        SchoParams params = new SchoParams();
        params.put("companyId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("state", "2");
        params.put("pageSize", "" + pageSize);
        params.put("page", "" + page);
        return commonGet(ApiUrls.getUrlEnterpriseTaskInfo(), params, callBack);
    }

    /**
     * 获取资讯单项信息
     */
    public static void getInformationItem(int pageSize, int page, HttpCallBack callBack) {
        // title is sent as an empty string, so the key is present in every request from this
        // method.
        SchoParams params = new SchoParams();
        params.put("companyId", SPUtils.getString("orgId", ""));
        params.put("title", "");
        params.put("pageSize", "" + pageSize);
        params.put("page", "" + page);
        commonGet(ApiUrls.getUrlEnterpriseConsultingNewsInfo(), params, callBack);
    }

    /**
     * 获取课程详情量
     */
    public static void getCourseRecord(Long userId, String courseid, int state, String contentId, HttpCallBack callBack) {
        // Numbers are turned into text with "" + value, so a null userId Long becomes the text
        // "null".
        SchoParams params = new SchoParams();
        params.put("userId", "" + userId);
        params.put("courseItemId", "" + courseid);
        params.put("state", "" + state);
        params.put("result", "");
        /**
         * mSate 0 未开始  1 完成 2 完成对应后台
         */
        params.put("instId", "" + contentId);
        commonGet(ApiUrls.getUrlEnterpriseClassStudyJilu(), params, callBack);
    }

    /**
     * 获取我的培训班列表
     */
    public static void getMyClassInfo(int page, String searchText, HttpCallBack callBack) {
        // The user id defaults to "1" rather than empty, so a value is sent even when none is
        // stored.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "1"));
        params.put("page", "" + page);
        params.put("searchText", searchText);
        commonGet(ApiUrls.getUrlEnterpriseMyClass(), params, callBack);
    }

    /**
     * 获取所有的培训班列表
     */
    public static void getAllClassInfo(int page, String searchText, HttpCallBack callBack) {
        // orgId comes from SPUtils with an empty default; the search text and page come from the
        // caller.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("searchText", searchText);
        params.put("page", "" + page);
        commonGet(ApiUrls.getUrlEnterpriseAllClass(), params, callBack);
    }

    /**
     * 获取班级大纲
     */
    public static void getClassDetailInfo(String mClassId, HttpCallBack callBack) {
        // The stored user id defaults to empty; the class id comes from the caller.
        SchoParams params = new SchoParams();
        params.put("classId", mClassId);
        params.put("userId", SPUtils.getString("userid", ""));
        commonGet(ApiUrls.getUrlEnterpriseClassDetail(), params, callBack);
    }

    /**
     * 获取班级介绍介绍
     */
    public static void getClassIntroduction(String classid, HttpCallBack callBack) {
        // Same two parameters as getClassDetailInfo, sent to the class introduction URL.
        SchoParams params = new SchoParams();
        params.put("classId", classid);
        params.put("userId", SPUtils.getString("userid", ""));
        commonGet(ApiUrls.getUrlClassIntroduction(), params, callBack);
    }

    /**
     * 查询问答信息
     */
    public static void getClassComments(String subjectId, int page, int pageSize, HttpCallBack callBack) {
        // subjectId is converted with "" + value, so a null id is sent as the text "null".
        SchoParams params = new SchoParams();
        params.put("subjectId", "" + subjectId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetClassqaComment(), params, callBack);
    }

    /**
     * 上传课程学习痕迹 获取课程详情量
     */
    public static void getFinishClassTask(long userId, String courseitemid, String instid, HttpCallBack callBack) {
        // Same URL as getCourseRecord with state fixed at "2"; userId comes from the caller
        // instead of SPUtils.
        SchoParams params = new SchoParams();
        params.put("userId", "" + userId);
        params.put("courseItemId", courseitemid);
        params.put("state", "2");
        params.put("result", "");
        /**
         * mSate 0 未开始  1 完成 2 完成对应后台
         */
        params.put("instId", instid);
        commonGet(ApiUrls.getUrlEnterpriseClassStudyJilu(), params, callBack);
    }

    /**
     * 扫码签到
     */
    public static void getHandleDecode(String mClassId, String resultString, HttpCallBack callBack) {
        // resultString, the scanned content, is used as the full request URL. location "0,0" and
        // an empty address are sent as fixed values.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("classId", "" + mClassId);
        params.put("location", "0,0");
        params.put("address", "");
        commonGet(resultString, params, callBack);
    }

    /**
     * 获取闯关闯关信息
     */
    public static void getBreakThrough(long questId, String userId, String orgId, HttpCallBack callBack) {
        // questId is converted from long to text; userId and orgId come from the caller, not
        // SPUtils.
        SchoParams params = new SchoParams();
        params.put("questId", "" + questId);
        params.put("userId", userId);
        params.put("orgId", orgId);
        commonGet(ApiUrls.getUrlGetQuestFirstNew(), params, callBack);
    }

    /**
     * 通知列表
     */
    public static void getClassNotice(int page, String mClassId, HttpCallBack callBack) {
        // The user id defaults to "1" when none is stored, as in getMyClassInfo.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "1"));
        params.put("page", "" + page);
        params.put("classId", mClassId);
        commonGet(ApiUrls.getUrlEnterpriseClassNotiec(), params, callBack);
    }

    /**
     * 调取试卷id
     */
    public static void getPrepareExam(SchoParams params, HttpCallBack callBack) {
        // The caller builds every parameter; null is accepted through commonGet's substitution.
        commonGet(ApiUrls.getUrlEnterpriseClassFindExam(), params, callBack);
    }

    /**
     * 获取学习人信息
     */
    public static void getStudyPersonInfo(long userId, HttpCallBack callBack) {
        // Only the caller's userId is sent, converted from long to text.
        SchoParams params = new SchoParams();
        params.put("userId", "" + userId);
        commonGet(ApiUrls.getUrlQueryPersonInfo(), params, callBack);
    }

    /**
     * 获取课程解析
     */
    public static void getClassInfo(String classId, HttpCallBack callBack) {
        // The user id defaults to "1", matching the other class queries.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "1"));
        params.put("classId", classId);
        commonGet(ApiUrls.getUrlQueryClassCount(), params, callBack);
    }

    /**
     * 直接签到（二维码）
     */
    public static void QRSign(String url, CommonCallback callback) {
        // The scanned URL is requested with no parameters. CommonCallback is accepted here and
        // passed where commonGet expects an HttpCallBack.
        SchoParams params = new SchoParams();
        commonGet(url, params, callback);
    }

    /**
     * 获取学生签到列表
     */
    public static void getStudentsListInfo(int page, String mClassId, HttpCallBack callBack) {
        // Only page and classId are sent; no stored ids are added.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("classId", "" + mClassId);
        commonGet(ApiUrls.getUrlEnterpriseClassStudents(), params, callBack);
    }

    /**
     * 获取已签列表
     */
    public static void getSignedHistory(int page, String mClassId, HttpCallBack callBack) {
        // The stored user id defaults to empty here, unlike getClassNotice.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("page", "" + page);
        params.put("classId", "" + mClassId);
        commonGet(ApiUrls.getUrlQuerySignedHistory(), params, callBack);
    }

    /**
     * 获取参与课程相关
     */
    public static void getAttendClass(String classId, HttpCallBack callBack) {
        // The user id defaults to "1", as in the other class-detail calls.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "1"));
        params.put("classId", classId);
        commonGet(ApiUrls.getUrlEnterpriseClassInfo(), params, callBack);
    }

    /**
     * 获取投票结果
     */
    public static void getVoteAndSurveyResult(long id, String enterObjType, String enterObjId, String activitiesId, HttpCallBack callBack) {
        // id is sent as activityId to the same URL that getExamAnanlysisResult uses.
        SchoParams params = new SchoParams();
        params.put("activityId", "" + id);
        commonGet(ApiUrls.getUrlQueryMyExamResult(), params, callBack);
    }

    /**
     * 获取问答列表
     */
    public static void getQAlist(long classId, int page, HttpCallBack callBack) {
        // classId is converted from long to text with "" + value.
        SchoParams params = new SchoParams();
        params.put("classId", "" + classId);
        params.put("page", "" + page);
        commonGet(ApiUrls.getUrlGetClassQuestion(), params, callBack);
    }

    /**
     * 获取课程广告接口
     */
    public static void getCourseBanner(HttpCallBack callBack) {
        // Always asks for the first page of 20 items. Both ids default to "0" when not stored.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        commonGet(ApiUrls.getUrlGetActivity(), params, callBack);
    }

    /**
     * 获取推荐接口
     */
    public static void getRecommend(HttpCallBack callBack) {
        // The person group id is read from SPUtils and added only when it is non-empty, so a user
        // without a stored group sends no personGrpId at all. Many list methods below repeat this
        // check.
        SchoParams params = new SchoParams();

        if (!StringUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGetsuggesttopicalls(), params, callBack);
    }

    /**
     * 获取系列接口
     */
    public static void getSeriesBanner(String topicalColumnType, HttpCallBack callBack) {
        // Same URL as getRecommend, with topicalColumnType added after the optional group id.
        SchoParams params = new SchoParams();

        if (!StringUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        params.put("topicalColumnType", topicalColumnType);
        commonGet(ApiUrls.getUrlGetGetsuggesttopicalls(), params, callBack);
    }

    /**
     * 获取首页系列或者专题
     *
     * @param pageNum
     * @param pageSize
     * @param seriesParentId 0:专题系列分类 ，1 专题系列列表
     * @param callBack
     */
    public static void getSeriesList(int pageNum, int pageSize, long seriesParentId, HttpCallBack callBack) {
        // All three numbers are sent as text; the optional group id is added first.
        SchoParams params = new SchoParams();

        if (!StringUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }

        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("seriesParentId", "" + seriesParentId);
        commonGet(ApiUrls.getUrlGetGetnewescolums(), params, callBack);
    }

    /**
     * 获取首页系列或者专题
     *
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getSeriesList(int pageNum, int pageSize, HttpCallBack callBack) {
        // Same as the overload above without seriesParentId, so that key is absent from the query.
        SchoParams params = new SchoParams();

        if (!StringUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetGetnewescolums(), params, callBack);
    }

    /**
     * 学习页最新课程接口
     */
    public static void getNewCourse(int page, int pageSize, HttpCallBack callBack) {
        // Unlike most list calls, personGrpId is always sent here, defaulting to "-1"; the ids
        // default to "0".
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("personGrpId", SPUtils.getString("personGrpId", "-1"));
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetCourse(), params, callBack);
    }

    /**
     * 学习页最新课程里面的item接口
     * 课程信息
     */
    public static void getCourseInfo(int courseId, HttpCallBack callBack) {
        // courseId is converted to text; both stored ids default to "0".
        SchoParams params = new SchoParams();
        params.put("courseId", "" + courseId);
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        commonGet(ApiUrls.getUrlGetCourseDetail(), params, callBack);
    }

    /**
     * 获取课程评论列表
     *
     * @param courseId
     * @param pageNum
     * @param pageSize
     * @param commentType 类型，作用，3:配置题评论,1:课程评论,2:随堂练习,4:班级问答评论 5.闯关评论 6.活动评论
     * @param callBack
     */
    public static void getNewCourseComments(int courseId, int pageNum, int pageSize, int commentType, HttpCallBack callBack) {
        // objType is fixed at "1" while commentType comes from the caller. Activity, data and work
        // comments reuse this URL with objType "6", "8" and "9".
        SchoParams params = new SchoParams();
        params.put("objId", "" + courseId);
        params.put("objType", "1");
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("commentType", "" + commentType);
        commonGet(ApiUrls.getUrlGetGetcommentls(), params, callBack);
    }

    /**
     * 获取专题课程列表
     */
    public static void getThemeInfo(String topicalId, HttpCallBack callBack) {
        // The group id is added only when stored; topicalId comes from the caller as is.
        SchoParams params = new SchoParams();
        params.put("topicalId", topicalId);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetTopiccoursels(), params, callBack);
    }

    /**
     * 购买课程
     *
     * @param objType  课程为1
     * @param objId    课程id
     * @param objName  课程名
     * @param coinNums 推啊币
     * @param callBack
     */
    public static void buyCourse(String objType, String objId, String objName, String coinNums, HttpCallBack callBack) {
        // All four values travel in the JSON body through the Map overload; awardTopic sends the
        // same four keys to another URL.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("objType", objType);//课程objType为1
        params.put("objId", objId);
        params.put("objName", objName);
        params.put("coinNums", coinNums);
        HttpUtils.commonPost(ApiUrls.getUrlPostSendcoinSubject(), params, callBack);
    }

    /**
     * 获取系列接口或者专题接口
     *
     * @param type
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getSeries(int type, int page, int pageSize, HttpCallBack callBack) {
        // reqParam comes from a stored setting under FUN_STUDY_COURSE_PAGE_SHOTCUT_LM and defaults
        // to empty; type is put as an int.
        SchoParams params = new SchoParams();
        String reqParam = SPUtils.getString("FUN_STUDY_COURSE_PAGE_SHOTCUT_LM", "");
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("type", type);
        params.put("reqParam", reqParam);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGettopicalls(), params, callBack);
    }

    /**
     * 课程评价接口
     *
     * @param courseId *             课程评价
     * @param callBack *
     */
    public static void courseAppraise(int courseId, HttpCallBack callBack) {
        // courseId is put into the map as an int, next to the stored user and org ids, and the map
        // becomes the JSON body.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("objType", "1");
        params.put("objId", courseId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        commonPost(ApiUrls.getUrlUserappraise(), params, callBack);

    }

    /**
     * 收藏
     *
     * @param objId    收藏主体id
     * @param objType  收藏的主体类比 系列、专题 topical    1 群组 groups 2 课程 course 3 文章 articles 4 微讲堂 micro_lesson 8 发帖 groups_subject 5 组织
     * @param callBack
     */
    public static void collect(String objId, String objType, HttpCallBack callBack) {
        // Collecting is a GET with all four values in the query; cancelCollect sends the same keys
        // to the cancel URL.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("objId", objId);
        params.put("objType", objType);

        commonGet(ApiUrls.getUrlCollect(), params, callBack);
    }

    /**
     * 取消收藏
     *
     * @param objId    收藏主体id
     * @param objType  收藏的主体类比 系列、专题 topical    1 群组 groups 2 课程 course 3 文章 articles 4 微讲堂 micro_lesson 8 发帖 groups_subject 5 组织
     * @param callBack
     */
    public static void cancelCollect(String objId, String objType, HttpCallBack callBack) {
        // Mirrors collect with the cancel URL.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("objId", objId);
        params.put("objType", objType);

        commonGet(ApiUrls.getUrlCancelCollect(), params, callBack);
    }

    /**
     * 记录观看记录
     *
     * @param courseId 课程id
     * @param callBack
     */
    public static void submitHistory(int courseId, HttpCallBack callBack) {
        // The ApiUrls value is used as a format pattern and courseId is substituted into it; for a
        // pattern ending in %d and courseId 42, the URL ends in 42. The body is null and the ids
        // go in the query.
        String url = String.format(ApiUrls.getUrlMarkCourseReaded(), courseId);
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        commonPost(url, params, null, callBack);
    }

    public static void submitHistorys(String userOffLineCourses, HttpCallBack callBack) {
        // The caller's string is already JSON and is sent unchanged as the body, with an empty
        // query.
        SchoParams params = new SchoParams();
        commonPost(ApiUrls.getURL_MARK_OFFlINE_COURSE_READED(), params, userOffLineCourses, callBack);
    }

    /**
     * 获取文件夹下面的系列课程
     *
     * @param columnId
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getColumnCourseLs(String columnId, int page, int pageSize, HttpCallBack callBack) {
        // All five values are sent in the query, plus the group id when stored.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("columnId", columnId);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGetcolumncoursels(), params, callBack);
    }

    /**
     * 获取最下方菜单栏接口
     *
     * @param reqParam
     * @param callBack
     */
    public static void getColumnLs(String reqParam, HttpCallBack callBack) {
        // Only reqParam is sent; no stored ids are added.
        SchoParams params = new SchoParams();
        params.put("reqParam", reqParam);
        commonGet(ApiUrls.getUrlGetGetcolumnls(), params, callBack);
    }

    /**
     * 获取公众号一级目录
     *
     * @param callBack
     */
    public static void getPublicColumnLs(HttpCallBack callBack) {
        // Stored ids default to "0"; the group id is added only when present.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGetcompentencyclassls(), params, callBack);
    }

    /**
     * 获取公众号二级目录标签
     *
     * @param compyClassId
     * @param callBack
     */
    public static void getPublicColumnLabel(String compyClassId, HttpCallBack callBack) {
        // Same as getPublicColumnLs plus the caller's compyClassId.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("compyClassId", compyClassId);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGetcompentencylsbycompyclassid(), params, callBack);
    }

    /**
     * 获取公众号系列课程
     *
     * @param compyClassId
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getPublicColumnCourseLs(String compyClassId, int page, int pageSize, HttpCallBack callBack) {
        // Same as getPublicColumnLabel with paging added, sent to the class-course list URL.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("compyClassId", compyClassId);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGetcompyclasscoursels(), params, callBack);
    }

    /**
     * 获取推荐最多的系列课程/专题课程
     *
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getSeriesTopicalLs(int page, int pageSize, HttpCallBack callBack) {
        // Only paging and the optional group id are sent.
        SchoParams params = new SchoParams();
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGetmoresuggesttopicalls(), params, callBack);
    }

    /**
     * 搜索功能-系列-专题-课程
     *
     * @param seriesId            系列层级目录结构
     * @param topicalColumnType   系列类型
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void searchSeries(String seriesId, String topicalColumnType, int page, int pageSize, HttpCallBack callBack) {
        // seriesId and the column type come from the caller as is; paging is converted to text.
        SchoParams params = new SchoParams();
        params.put("seriesId", seriesId);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("topicalColumnType", topicalColumnType);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetGetseriestopicalls(), params, callBack);
    }

    /**
     * 搜索-系列-专题-课程
     *
     * @param topicalColumnType
     * @param topicalNameLike
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void searchTopicalLs(String topicalColumnType, String topicalNameLike, int page, int pageSize, HttpCallBack callBack) {
        // A name filter plus paging; the optional group id is appended last.
        SchoParams params = new SchoParams();
        params.put("topicalColumnType", topicalColumnType);
        params.put("topicalNameLike", topicalNameLike);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetSearchtopicalls(), params, callBack);
    }

    /**
     * 获取评论榜课程列表
     *
     * @param page     需要显示的页数
     * @param pageSize 显示多少条
     */
    public static Request getCommentsRankCourses(int page, int pageSize, HttpCallBack callBack) {
        // The three rank methods send identical parameters to different URLs; this one and
        // getAppraiseRankCourses return the Request.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        return commonGet(ApiUrls.getUrlGetSearchmorestcommentnum(), params, callBack);
    }

    /**
     * 获取收藏榜课程列表
     *
     * @param page     需要显示的页数
     * @param pageSize 显示多少条
     */
    public static void getFavoriteRankCourses(int page, int pageSize, HttpCallBack callBack) {
        // Same parameters as getCommentsRankCourses; returns nothing.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetSearchmorestfavoritenum(), params, callBack);
    }

    /**
     * 获取点赞榜课程列表
     *
     * @param page     需要显示的页数
     * @param pageSize 显示多少条
     */
    public static Request getAppraiseRankCourses(int page, int pageSize, HttpCallBack callBack) {
        // Same parameters as the other rank methods, and the Request is returned.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        return commonGet(ApiUrls.getUrlGetSearchmorestappraise(), params, callBack);
    }

    /**
     * @param taskItemId 完成任务接口
     */
    public static void finishTask(long taskItemId, HttpCallBack callBack) {
        // The stored user id is parsed to a long before any request is made, so when none is
        // stored the empty default throws NumberFormatException here. finishUndoTask sends the
        // stored string unparsed to the same URL.
        long userId = Long.parseLong(SPUtils.getString("userid", ""));
        SchoParams params = new SchoParams();
        params.put("userId", userId + "");
        params.put("taskItemId", taskItemId + "");
        commonGet(ApiUrls.getUrlSaveTaskFinish(), params, callBack);
    }

    /**
     * 获取闯关详情
     *
     * @param gameId
     */
    public static void loadGameDetail(String gameId, HttpCallBack callBack) {
        // A non-empty gameId is substituted into the game URL pattern and only userId is sent. An
        // empty or null gameId switches to the default-game URL and adds orgId and, when stored,
        // personGrpId.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        String url;
        if (!StringUtils.isEmpty(gameId)) {
            url = String.format(ApiUrls.getUrlGetIdGame(), gameId);
        } else {
            params.put("orgId", SPUtils.getString("orgId", ""));
            if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
                params.put("personGrpId", SPUtils.getString("personGrpId", ""));
            }
            url = ApiUrls.getUrlGetDefaultGame();
        }
        commonGet(url, params, callBack);
    }

    /**
     * 多关列表
     *
     * @param pageNum
     * @param pageSize
     */
    public static void getMorePass(int pageNum, int pageSize, HttpCallBack callBack) {
        // Stored ids default to empty; the group id is added only when present.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlMorePass(), params, callBack);
    }

    /**
     * @param gameId
     * @param getQusetId
     * @param callBack   在游戏中进入闯关，开始闯关
     */
    public static void getPassInfo(String gameId, String getQusetId, HttpCallBack callBack) {
        // Same URL as getBreakThrough, but with gameId added and the ids read from SPUtils.
        SchoParams params = new SchoParams();
        params.put("gameId", gameId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("questId", getQusetId);
        commonGet(ApiUrls.getUrlGetQuestFirstNew(), params, callBack);
    }

    /**
     * @param gameId
     * @param questId
     * @param callBack 在知识图谱中点下一关进入闯关
     */
    public static void nextPass(String gameId, String questId, HttpCallBack callBack) {
        // All four values travel in the JSON body through the Map overload, not in the query.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("questId", questId);
        commonPost(ApiUrls.getUrlGameGetnext(), params, callBack);
    }

    /**
     * 在引入页点开始闯关
     *
     * @param gameId
     * @param questId
     * @param callBack
     */
    public static void startPass(String gameId, String questId, HttpCallBack callBack) {
        // Same four keys as nextPass, sent to the start URL.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("questId", questId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        commonPost(ApiUrls.getUrlStartGame(), params, callBack);
    }

    /**
     * 在弹窗获取评论
     *
     * @param questId
     * @param callBack
     */
    public static void getTotalComments(String questId, HttpCallBack callBack) {
        // objType "5" is the value the pass-comment methods use; the ids come from SPUtils.
        SchoParams params = new SchoParams();
        params.put("objType", "5");
        params.put("objId", questId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        commonGet(ApiUrls.getUrlTotalComments(), params, callBack);

    }

    /**
     * 在任意节点获取答题信息
     *
     * @param questContentId
     * @param contentType
     * @param contentId
     * @param questInstId
     */
    public static void getGameInfo(String questContentId, String contentType, String contentId, String questInstId, HttpCallBack callBack) {
        // Four caller values plus the stored ids go into the JSON body.
        Map<String, Object> params = new HashMap<>();
        params.put("questContentId", questContentId);
        params.put("contentType", contentType);
        params.put("contentId", contentId);
        params.put("questInstId", questInstId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        commonPost(ApiUrls.getUrlGetQuestContent(), params, callBack);
    }

    /**
     * 第3步 请求上一关成绩
     *
     * @param questId
     * @param callBack
     */
    public static void getBeforePassResult(String questId, HttpCallBack callBack) {
        // gameInstId is read from a static field on CompanyFragment, so it must be set before this
        // call; whatever it holds at call time is serialised into the body.
        Map<String, Object> params = new HashMap<>();
        params.put("questId", questId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("gameInstId", CompanyFragment.gameInstId);
        commonPost(ApiUrls.getUrlGetLastGameResult(), params, callBack);
    }

    /**
     * 第4步 请求上一关成绩详情
     *
     * @param questId
     * @param questInstId
     * @param gameInstId
     */
    public static void getPassResult(String questId, String questInstId, String gameInstId, HttpCallBack callBack) {
        // Unlike getBeforePassResult, gameInstId comes from the caller, together with questInstId.
        Map<String, Object> params = new HashMap<>();
        params.put("questId", questId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("questInstId", questInstId);
        params.put("gameInstId", gameInstId);
        commonPost(ApiUrls.getUrlPassResultNew(), params, callBack);
    }

    /**
     * 第一关点击评论
     *
     * @param questId
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getPassComments(String questId, int pageNum, int pageSize, HttpCallBack callBack) {
        // objType "5" and commentType "1" are fixed; the same comment-list URL serves courses,
        // activities and data.
        SchoParams params = new SchoParams();
        params.put("objType", "5");
        params.put("objId", questId);
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("commentType", "1");
        commonGet(ApiUrls.getUrlGetGetcommentls(), params, callBack);
    }

    /**
     * 获取课程标签库
     */
    public static void getCourseTags(String reqParam, HttpCallBack callBack) {
        // reqParam is sent only when Utils.isEmpty rejects it; the group id is added when stored.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        if (!Utils.isEmpty(reqParam)) {
            params.put("reqParam", reqParam);
        }
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetCompetencyclassdetail(), params, callBack);
    }

    /**
     * 搜索接口
     *
     * @param titleLike
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void searchCourseLs(String titleLike, int page, int pageSize, HttpCallBack callBack) {
        // Searching courses is a POST with a JSON body, unlike the GET-based topical searches
        // above.
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("titleLike", titleLike);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonPost(ApiUrls.getUrlGetSearchcoursels(), params, callBack);
    }

    /**
     * 点击标签跳转的页面
     *
     * @param competencyId
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void findCompetency(String competencyId, int page, int pageSize, HttpCallBack callBack) {
        // competencyId plus paging; stored ids default to "0".
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("competencyId", competencyId);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(ApiUrls.getUrlGetCompetencycourseinfo(), params, callBack);
    }

    /**
     * 获取不同榜的排行
     *
     * @param url
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void searchRankCourse(String url, int page, int pageSize, HttpCallBack callBack) {
        // The caller picks the rank URL; the parameters match the three rank methods.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        commonGet(url, params, callBack);
    }

    /**
     * 查询推荐系列课程
     *
     * @param topicalColumnType 课程类型
     * @param reqParam          标识
     * @param callBack
     */
    public static void getClassOrSeriesList(String topicalColumnType, String reqParam, HttpCallBack callBack) {
        // The optional group id is put first, then the two caller values.
        SchoParams params = new SchoParams();
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        params.put("topicalColumnType", topicalColumnType);
        params.put("reqParam", reqParam);

        commonGet(ApiUrls.getUrlGetClassOrSeriesList(), params, callBack);
    }

    /**
     * 获取系列课程
     *
     * @param topicalColumnType 课程类型
     *                          topicalType 课程的profix
     * @param reqParam          标识
     * @param callBack
     */
    public static void getSeriesLs(String topicalColumnType, String reqParam, String seriesClass, HttpCallBack callBack) {
        // reqParam is skipped only when it is null; an empty string is still sent.
        SchoParams params = new SchoParams();
        params.put("topicalColumnType", topicalColumnType);
        params.put("seriesClass", seriesClass);
        if (reqParam != null) {
            params.put("reqParam", reqParam);
        }
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }

        commonGet(ApiUrls.getUrlGetGetseriesls(), params, callBack);
    }

    /**
     * 根据系列id查询专题课程
     *
     * @param seriesParentId 课程类型
     *                       topicalType 课程的profix
     * @param pageNum        第几页
     * @param pageSize       一页显示几条内容
     * @param callBack
     */
    public static void getSeriesListWithTopical(long seriesParentId, int pageNum, int pageSize, HttpCallBack callBack) {
        // The optional group id first, then seriesParentId and paging as text.
        SchoParams params = new SchoParams();
        if (!TextUtils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        params.put("seriesParentId", seriesParentId + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        commonGet(ApiUrls.getUrlGetSeriesListWithTopical(), params, callBack);
    }

    /**
     * 提交闯关答题结果
     */
    public static void commitPrbToInet(SavePassResultVo resultVo, HttpCallBack callBack) {
        // The stored ids go in the query and the five result fields from resultVo go in the JSON
        // body.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        Map<String, Object> hParams = new HashMap<>();
        hParams.put("examResultId", resultVo.getExamResultId());
        hParams.put("questId", resultVo.getQuestId());
        hParams.put("questContentInstId", resultVo.getQuestContentInstId());
        hParams.put("currScore", resultVo.getCurrScore());
        hParams.put("currCorrectNum", resultVo.getCurrCorrectNum());
        HttpUtils.commonPost(ApiUrls.getUrlSavePassQuestResult(), params, JsonUtils.objectToJson(hParams), callBack);
    }

    /**
     * 发送评论
     *
     * @param objType  主题   系列、专题 topical    1 课    微课 course     2 文章 articles     3
     * @param objId    主体id
     * @param content  评论内容
     * @param parentId 回复某条信息需要的id信息
     * @param callBack
     */
    public static void sendComment(String objType, String objId, String content, String parentId, HttpCallBack callBack) {
        // The comment text travels under the key "remark"; parentId comes from the caller as is.
        Map<String, Object> params = new HashMap<>();
        params.put("objType", objType);
        params.put("objId", objId);
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("remark", content);
        params.put("parentId", parentId);
        HttpUtils.commonPost(ApiUrls.getUrlPublishComment(), params, callBack);
    }

    /**
     * 获取岗位自评接口
     */
    public static void getEvaluation(int page, int pageSize, HttpCallBack callBack) {
        // The group id is sent under "personGroupId", not "personGrpId", and defaults to "-1";
        // type is fixed at "5".
        SchoParams params = new SchoParams();
        params.put("personGroupId", SPUtils.getString("personGrpId", "-1"));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("type", "5");
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtils.commonGet(ApiUrls.getUrlQueryAllEvaluation(), params, callBack);
    }

    /**
     * 获取岗位自评历史
     */
    public static void getMyEvaluation(int page, int pageSize, HttpCallBack callBack) {
        // Same parameters as getEvaluation, sent to the history URL.
        SchoParams params = new SchoParams();
        params.put("personGroupId", SPUtils.getString("personGrpId", "-1"));
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("type", "5");
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtils.commonGet(ApiUrls.getUrlQueryMyEvaluation(), params, callBack);
    }

    /**
     * 获取考试说明/开始考试
     */
    public static void getExamIntroduce(String paperId, HttpCallBack callBack) {
        // Only paperId is sent.
        SchoParams params = new SchoParams();
        params.put("paperId", paperId);
        HttpUtils.commonGet(ApiUrls.getUrlEnterpriseClassFindPractice(), params, callBack);
    }

    /**
     * 获取考试结果
     */
    public static void getExamResult(String examResultId, HttpCallBack callBack) {
        // Only examResultId is sent; getExamResult(long) further down is a different overload with
        // a different URL.
        SchoParams params = new SchoParams();
        params.put("examResultId", examResultId);
        HttpUtils.commonGet(ApiUrls.getUrlGetEvaluationResult(), params, callBack);
    }

    /**
     * 获取考试历史结果
     */
    public static void getMyExamResult(String paperId, HttpCallBack callBack) {
        // paperId plus the stored user id.
        SchoParams params = new SchoParams();
        params.put("paperId", paperId);
        params.put("userId", SPUtils.getString("userid", ""));
        HttpUtils.commonGet(ApiUrls.getUrlGetEvaluationLastResult(), params, callBack);
    }

    /**
     * 获取岗位总览推荐课程
     */
    public static void getRecommentCourse(String capabilityDefineId, int page, int pageSize, HttpCallBack callBack) {
        // capabilityDefineId plus paging as text.
        SchoParams params = new SchoParams();
        params.put("capabilityDefineId", capabilityDefineId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtils.commonGet(ApiUrls.getUrlGerRecommentCourse(), params, callBack);
    }

    /**
     * 获取岗位总览岗位列表
     */
    public static void getQueryCpCpqList(int type, int page, int pageSize, HttpCallBack callBack) {
        // The stored person group id is sent as "groupId", and only when non-empty; type and
        // paging are text.
        SchoParams params = new SchoParams();
        if (!Utils.isEmpty(SPUtils.getString("personGrpId", ""))) {
            params.put("groupId", SPUtils.getString("personGrpId", "-1"));
        }
        params.put("type", "" + type);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtils.commonGet(ApiUrls.getUrlGetQueryCpCpqList(), params, callBack);
    }

    /**
     * 获取岗位总览报告
     */
    public static void getQueryCpCpqUserReport(String examId, String cpqId, HttpCallBack callBack) {
        // Each id is added only when Utils.isEmpty rejects it, so either one may be absent.
        SchoParams params = new SchoParams();
        if (!Utils.isEmpty(examId)) {
            params.put("examId", examId);
        }
        if (!Utils.isEmpty(cpqId)) {
            params.put("cpqId", cpqId);
        }
        HttpUtils.commonGet(ApiUrls.getUrlGetQueryCpCpqUserReport(), params, callBack);
    }

    /**
     * 获取岗位总览自评列表
     */
    public static void getQueryCpCpqUserAdvise(String cpqLevelItemId, int page, int pageSize, HttpCallBack callBack) {
        // One id plus paging as text.
        SchoParams params = new SchoParams();
        params.put("cpqLevelItemId", cpqLevelItemId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtils.commonGet(ApiUrls.getUrlGetQueryCpCpqUserAdvise(), params, callBack);
    }

    /**
     * 获取圈子根据关键词搜索接口
     */
    public static void getCircleSearchResult(int page, int pageSize, String searchKey, String searchFlag, String searchId, HttpCallBack callBack) {
        // All five search values come from the caller; paging is converted to text.
        SchoParams schoParams = new SchoParams();
        schoParams.put("page", page + "");
        schoParams.put("pageSize", pageSize + "");
        schoParams.put("searchKey", searchKey);
        schoParams.put("searchFlag", searchFlag);
        schoParams.put("searchId", searchId);
        commonGet(ApiUrls.getUrlSumbitSearchCircle(), schoParams, callBack);
    }

    /**
     * 获取圈子话题列表
     */
    public static void getTopics(String url, String page, String pageSize, HttpCallBack callBack) {
        // The caller picks the URL; paging arrives already as strings.
        SchoParams schoParams = new SchoParams();
        schoParams.put("userId", SPUtils.getString("userid", ""));
        schoParams.put("orgId", SPUtils.getString("orgId", ""));
        schoParams.put("page", page);
        schoParams.put("pageSize", pageSize);
        commonGet(url, schoParams, callBack);
    }

    /**
     * 获取我加入的圈子列表接口
     */
    public static Request getMyCircleList(int page, int pageSize, HttpCallBack callBack) {
        // paging is put as ints here, while getMyCircles sends strings to the same URL.
        SchoParams schoParams = new SchoParams();
        schoParams.put("userId", SPUtils.getString("userid", ""));
        schoParams.put("orgId", SPUtils.getString("orgId", ""));
        schoParams.put("page", page);
        schoParams.put("pageSize", pageSize);
        return commonGet(ApiUrls.getUrlGetMyList(), schoParams, callBack);
    }

    /**
     * 获取圈子列表接口
     */
    public static Request getAllCircleList(int page, int pageSize, HttpCallBack callBack) {

        // Same parameters as getMyCircleList, sent to the circle search URL.
        SchoParams schoParams = new SchoParams();
        schoParams.put("userId", SPUtils.getString("userid", ""));
        schoParams.put("orgId", SPUtils.getString("orgId", ""));
        schoParams.put("page", page);
        schoParams.put("pageSize", pageSize);
        return commonGet(ApiUrls.getUrlSerachCircle(), schoParams, callBack);
    }

    /**
     * 获取我创建的圈子列表接口
     */
    public static void getMyCircles(String page, String pageSize, HttpCallBack callBack) {
        // Same URL as getMyCircleList but without orgId and with string paging values.
        SchoParams schoParams = new SchoParams();
        schoParams.put("userId", SPUtils.getString("userid", ""));
        schoParams.put("page", page);
        schoParams.put("pageSize", pageSize);
        commonGet(ApiUrls.getUrlGetMyList(), schoParams, callBack);
    }

    /**
     * 删除我创建的圈子话题
     */
    public static void delCirlceToplic(String subjectId, HttpCallBack callBack) {
        // Only subjectId is sent, on a GET.
        SchoParams schoParams = new SchoParams();
        schoParams.put("subjectId", subjectId);
        commonGet(ApiUrls.getUrlGetDeleteCircleTopic(), schoParams, callBack);
    }

    /**
     * 发帖上传图片接口
     *
     * @param filePath
     * @param callback
     */
    public static void sendPostPicture(String filePath, CommonCallback callback) {
        // Same form fields as commonUpload, name "community", but with the file built from a path
        // and sent to the image upload URL.
        SchoParams params = new SchoParams();
        params.put("name", "community");
        params.put("file", new File(filePath));
        commonPostInForm(ApiUrls.getUrlSubmitUploadImage(), params, callback);
    }

    /**
     * 获取话题详情信息接口
     *
     * @param subjectId
     * @param callBack
     */
    public static void getTopicDetail(String subjectId, HttpCallBack callBack) {
        // Only subjectId is sent.
        SchoParams schoParams = new SchoParams();
        schoParams.put("subjectId", subjectId);
        commonGet(ApiUrls.getUrlGetDetail(), schoParams, callBack);
    }

    /**
     * 获取点赞用户列表
     *
     * @param subjectId
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getTopicUpUser(String subjectId, int page, int pageSize, HttpCallBack callBack) {
        // subjectId plus paging as ints.
        SchoParams schoParams = new SchoParams();
        schoParams.put("subjectId", subjectId);
        schoParams.put("page", page);
        schoParams.put("pageSize", pageSize);
        HttpUtils.commonGet(ApiUrls.getUrlTopicUpuser(), schoParams, callBack);

    }

    /**
     * 获取我加入的圈子列表
     */
    public static void getCircles(String url, String page, String pageSize, HttpCallBack callBack) {
        // Same parameters as getTopics; the caller picks the URL.
        SchoParams schoParams = new SchoParams();
        schoParams.put("userId", SPUtils.getString("userid", ""));
        schoParams.put("orgId", SPUtils.getString("orgId", ""));
        schoParams.put("page", page);
        schoParams.put("pageSize", pageSize);
        commonGet(url, schoParams, callBack);
    }

    /**
     * 获取话题评论列表接口
     */
    public static void getCommentsBySubjectId(String orderType, String subjectId, String page, String pageSize, HttpCallBack callBack) {
        // String.valueOf on a null subjectId gives the text "null".
        SchoParams schoParams = new SchoParams();
        schoParams.put("orderType", orderType);
        schoParams.put("subjectId", String.valueOf(subjectId));
        schoParams.put("page", page);
        schoParams.put("pageSize", pageSize);

        commonGet(ApiUrls.getUrlGetCircleCommentsOfSubject(), schoParams, callBack);
    }

    /**
     * 发表/回复话题 评论评论接口
     */
    public static void sendCircleComment(String content, String targetId, String subjectId, int anonymousFlag, HttpCallBack callBack) {
        // subjectId and targetId go in the query, while userId, content and anonymousFlag go in
        // the JSON body.
        HashMap<String, Object> hParams = new HashMap<String, Object>();
        SchoParams schoParams = new SchoParams();
        schoParams.put("subjectId", subjectId);
        schoParams.put("targetId", targetId);
        hParams.put("userId", SPUtils.getString("userid", ""));
        hParams.put("content", content);
        hParams.put("anonymousFlag", anonymousFlag);

        commonPost(ApiUrls.getUrlSubmitCommitContent(), schoParams, JsonUtils.objectToJson(hParams), callBack);

    }

    /**
     * 发表评论接口
     */
    public static void postCircleComment(String subjectId, String circleComment, HttpCallBack callBack) {
        // The caller's circleComment string is already the JSON body; the ids go in the query.
        SchoParams schoParams = new SchoParams();
        schoParams.put("subjectId", String.valueOf(subjectId));
        schoParams.put("userId", SPUtils.getString("userid", ""));

        commonPost(ApiUrls.getUrlSubmitCommitContent(), schoParams, circleComment, callBack);

    }

    public static void postZan(String subjectId, HttpCallBack callBack) {
        // The body is the JSON form of schoParams, taken when commonPost's arguments are
        // evaluated, so it holds the subjectId and userId set here; the same object also supplies
        // the query.
        SchoParams schoParams = new SchoParams();
        schoParams.put("subjectId", subjectId);
        schoParams.put("userId", SPUtils.getString("userid", ""));
        commonPost(ApiUrls.getUrlCommintContent(), schoParams, JsonUtils.objectToJson(schoParams), callBack);

    }

    public static void awardTopic(String objType, String objId, String objName, String coinNums, HttpCallBack callBack) {
        // Same four keys as buyCourse, sent to the topic award URL.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("objType", objType);
        params.put("objId", objId);
        params.put("objName", objName);
        params.put("coinNums", coinNums);
        commonPost(ApiUrls.getUrlPostSendcoinTopic(), params, callBack);
    }

    public static void getMyAvailableValue(HttpCallBack callBack) {
        // objType is fixed to "coin".
        SchoParams schoParams = new SchoParams();
        schoParams.put("objType", "coin");
        commonGet(ApiUrls.getUrlGetCionGetMyavailableValue(), schoParams, callBack);
    }

    public static Request joinCircle(String groupId, HttpCallBack callBack) {
        // groupId and userId go both in the query and, through org.json's JSONObject, in the body.
        SchoParams schoParams = new SchoParams();
        schoParams.put("groupId", groupId);
        schoParams.put("userId", SPUtils.getString("userid", ""));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("userId", SPUtils.getString("userid", ""));
        JSONObject jsonRequest = new JSONObject(params);
        return commonPost(ApiUrls.getUrlJoinGroup(), schoParams, jsonRequest.toString(), callBack);
    }

    public static void postJoinOrOutGroup(String groupId, HttpCallBack callBack, Boolean isJoin) {
        // Builds the same query and body as joinCircle. The Boolean isJoin is unboxed in the if
        // below, so a null argument throws NullPointerException.
        SchoParams schoParams = new SchoParams();
        schoParams.put("groupId", groupId);
        schoParams.put("userId", SPUtils.getString("userid", ""));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("userId", SPUtils.getString("userid", ""));
        JSONObject jsonRequest = new JSONObject(params);
        String url;
        // true picks the join URL and false the quit URL; nothing else differs.
        if (isJoin) {
            url = ApiUrls.getUrlJoinGroup();
        } else {
            url = ApiUrls.getUrlPostCircleQuit();
        }
        commonPost(url, schoParams, jsonRequest.toString(), callBack);
    }

    public static void getColleagueListInGroup(String groupId, HttpCallBack callBack) {
        // Only groupId is sent.
        SchoParams schoParams = new SchoParams();
        schoParams.put("groupId", groupId);
        commonGet(ApiUrls.getColleagueListInGroup(), schoParams, callBack);
    }

    /**
     * 获取考试相关内容信息(flag)
     */
    public static void getExamPager(long id, int type, HttpCallBack callback) {
        // type is put as an int and id as text, next to the stored ids.
        SchoParams params = new SchoParams();
        params.put("userId", (SPUtils.getString("userid", "")));
        params.put("id", "" + id);
        params.put("type", type);
        params.put("orgId", (SPUtils.getString("orgId", "")));
        HttpUtils.commonGet(ApiUrls.getUrlGetStartNewExam(), params, callback);
    }

    /**
     * 提交考试
     * String examResultId,String usedTime选择的时间,String mAnswerBaseBean.groupId获得考试试卷时后台的groupid,String ExtraBaseBean.probid
     * String mAnswerBaseBean.getmProbResult 勾选后填入的参数,String mAnswerBaseBean.getmOptionIds 后台返回的id
     */
    public static void submitExam(ExamSubmitBean bean, HttpCallBack callback) {
        // An empty or null probResult is replaced by "1"; the three ids are converted to text.
        SchoParams params = new SchoParams();
        params.put("examResultId", "" + bean.getExamResultId());// type为0和1时要传的参数
        params.put("usedTime", bean.getUsedTime());
        params.put("suitId", "" + bean.getGroupId());// 某套题ID（某套试卷）
        params.put("probId", "" + bean.getProbId());// 题目ID，答某一道题时要传的参数
        params.put("probResult", TextUtils.isEmpty(bean.getProbResult()) ? "1" : bean.getProbResult());
        // 主观题内容/填空题
        StringBuilder sb = new StringBuilder();
        // Each answer id is followed by a comma; answers 12 and 34 build "12,34,".
        for (long c : bean.getUserAnswer()) {
            sb.append(c).append(",");
        }

        // Drops the trailing comma: "12,34," has length 6 and becomes "12,34". With no answers the
        // builder is empty, the bound is clamped to 0 and the result is "".
        String optionIds = sb.toString().substring(0, sb.length() - 1 <= 0 ? 0 : sb.length() - 1);

        // The same joined string is sent under both keys.
        params.put("optionIds", optionIds);
        params.put("optionResults", optionIds);
        HttpUtils.commonGet(ApiUrls.getUrlSubmitExam(), params, callback);
    }

    /**
     * 提交考试2  暂时保存,退出
     */
    public static void submitExam2(ExamSubmitBean bean, HttpCallBack callback) {
        // Builds the same parameters as submitExam but sends them to the save-progress URL.
        SchoParams params = new SchoParams();
        params.put("examResultId", "" + bean.getExamResultId());// type为0和1时要传的参数
        params.put("usedTime", bean.getUsedTime());
        params.put("suitId", "" + bean.getGroupId());// 某套题ID（某套试卷）
        params.put("probId", "" + bean.getProbId());// 题目ID，答某一道题时要传的参数
        params.put("probResult", TextUtils.isEmpty(bean.getProbResult()) ? "1" : bean.getProbResult());
        // 主观题内容/填空题
        StringBuilder sb = new StringBuilder();
        for (long c : bean.getUserAnswer()) {
            sb.append(c).append(",");
        }

        // The clamp tests < 0 instead of <= 0. The two differ only at length 1, which cannot occur
        // because each answer adds at least two characters.
        String optionIds = sb.toString().substring(0, sb.length() - 1 < 0 ? 0 : sb.length() - 1);

        params.put("optionIds", optionIds);
        params.put("optionResults", optionIds);

        HttpUtils.commonGet(ApiUrls.getUrlSaveExamProcess(), params, callback);
    }

    /**
     * 获取考试结果
     */
    public static void getExamResult(long examId, HttpCallBack callback) {
        // type "1" and state "2" are fixed; getVotePeopleNum sends the same keys to the same URL.
        SchoParams params = new SchoParams();
        params.put("userId", (SPUtils.getString("userid", "")));
        params.put("id", "" + examId);
        params.put("type", "1");
        params.put("state", "2");
        HttpUtils.commonGet(ApiUrls.getUrlGetResultExam(), params, callback);
    }

    /**
     * 获取考试分析结果
     */
    public static void getExamAnanlysisResult(long activityId, HttpCallBack callback) {
        // Same URL and key as getVoteAndSurveyResult.
        SchoParams params = new SchoParams();
        params.put("activityId", "" + activityId);
        HttpUtils.commonGet(ApiUrls.getUrlQueryMyExamResult(), params, callback);
    }

    /**
     * 获取未参与考试的分析结果
     */
    public static void getNotExamAnanlysisResult(long activityId, HttpCallBack callback) {
        // Sends exactly the same request as getExamAnanlysisResult.
        SchoParams params = new SchoParams();
        params.put("activityId", "" + activityId);
        HttpUtils.commonGet(ApiUrls.getUrlQueryMyExamResult(), params, callback);
    }

    /**
     * 开始任务
     *
     * @param taskItemId
     * @param callback
     */
    public static void startTask(long taskItemId, HttpCallBack callback) {
        // The stored user id and the task item id converted to text.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("taskItemId", "" + taskItemId);
        HttpUtils.commonGet(ApiUrls.getUrlStartTask(), params, callback);
    }

    /**
     * 完成事务
     *
     * @param taskItemId
     * @param callback
     */
    public static void finishUndoTask(long taskItemId, CommonCallback callback) {
        // Sends the stored user id string unparsed, unlike finishTask, to the same URL.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("taskItemId", "" + taskItemId);
        HttpUtils.commonGet(ApiUrls.getUrlSaveTaskFinish(), params, callback);
    }

    /**
     * 完成微课程
     *
     * @param courseItemId
     * @param instId
     * @param finishStates 0 未开始  1 完成 2 完成对应后台
     * @param callback
     */
    public static void finishClassTask(long courseItemId, long instId, int finishStates, final CommonCallback callback) {
        // finishStates is put as an int; the ids are converted to text.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("courseItemId", "" + courseItemId);
        params.put("state", finishStates);
        params.put("result", "");
        params.put("instId", "" + instId);
        HttpUtils.commonGet(ApiUrls.getUrlEnterpriseClassStudyJilu(), params, callback);
    }

    /**
     * 查询投票参与人数
     */
    public static void getVotePeopleNum(String id, HttpCallBack callBack) {
        // Same URL and fixed type and state as getExamResult(long), with the id given as a string.
        SchoParams params = new SchoParams();
        params.put("userId", (SPUtils.getString("userid", "")));
        params.put("id", "" + id);
        params.put("type", "1");
        params.put("state", "2");
        HttpUtils.commonGet(ApiUrls.getUrlGetResultExam(), params, callBack);
    }

    public static void getUserInfo(HttpCallBack callBack) {
        // Passes null params, which commonGet replaces with an empty SchoParams.
        commonGet(ApiUrls.getUrlQueryUserinfo(), null, callBack);
    }

    public static void getHadlearnCourse(int page, int pageSize, HttpCallBack callBack) {
        // page is text while pageSize is put as an int.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("pageSize", pageSize);
        commonGet(ApiUrls.getUrlMystudyHistory(), params, callBack);
    }

    public static void getMyStudyIdsHistory(HttpCallBack callBack) {
        // Only the stored ids are sent.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        commonGet(ApiUrls.getUrlGetMyStudyIdsHistory(), params, callBack);
    }

    // 根据天数获取我的学习历史
    public static void getMyStudyHistoryByDay(int page, int pagesize, HttpCallBack callBack) {
        // Both paging values are put as ints.
        SchoParams params = new SchoParams();
        params.put("page", page);
        params.put("pageSize", pagesize);
        commonGet(ApiUrls.getMyStudyHistoryByDay(), params, callBack);
    }

    /**
     * 获取我的课程收藏
     *
     * @param page
     * @param callBack
     */
    public static void getMyCourseCollection(int page, int pageSize, String search, HttpCallBack callBack) {
        // search is added only when Utils.isEmpty rejects it.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!Utils.isEmpty(search)) {
            params.put("search", search);
        }
        commonGet(ApiUrls.getUrlMyfavoriteCourse(), params, callBack);
    }

    /**
     * 获取我的话题收藏
     *
     * @param page
     * @param callBack
     */
    public static void getMyTopicCollection(int page, int pageSize, String search, HttpCallBack callBack) {
        // Same shape as getMyCourseCollection, sent to the topic collection URL.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!Utils.isEmpty(search)) {
            params.put("search", search);
        }
        commonGet(ApiUrls.getUrlGetMyTopicCollection(), params, callBack);
    }

    /**
     * 获取我的评论
     */
    public static void getMyComment(int page, int pageSize, HttpCallBack callBack) {
        // Only paging is sent.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlMyComment(), params, callBack);
    }

    /**
     * 获取关于我们
     */
    public static void getAbout(HttpCallBack callBack) {
        // The stored discriminationStr defaults to empty; deviceType is fixed to "1".
        SchoParams params = new SchoParams();
        params.put("discriminationStr", SPUtils.getString("discriminationStr", ""));
        params.put("deviceType", "1");
        commonGet(ApiUrls.getUrlAboutUs(), params, callBack);
    }

    /**
     * 忘记密码验证手机号
     */
    public static void getUrlIsHavingForUser(String phoneNum, String orgId, HttpCallBack callBack) {
        // The phone number is sent under "username", with svcCode "0".
        SchoParams params = new SchoParams();
        params.put("username", phoneNum);
        params.put("svcCode", "0");
        params.put("orgId", orgId);
        commonGet(ApiUrls.getUrlIsHavingForUser(), params, callBack);
    }

    /**
     * 忘记密码获取密码
     */
    public static void getUrlGetchecknum(String phoneNum, HttpCallBack callBack) {
        // The phone number is sent under "mobile", with svcCode "0".
        SchoParams params = new SchoParams();
        params.put("mobile", phoneNum);
        params.put("svcCode", "0");
        commonGet(ApiUrls.getUrlGetchecknum(), params, callBack);
    }

    /**
     * 根据用户手机号获取验证码接口
     */
    public static void getCheckMobileAndGetCheckNum(String phoneNum, HttpCallBack callBack) {
        // Unlike the two-argument overload, orgId comes from SPUtils with a default of "0".
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("mobile", phoneNum);
        commonPost(ApiUrls.getCheckMobileAndGetCheckNum(), params, callBack);
    }

    /**
     * 忘记密码绑定电话
     */
    public static void bingPhone(String mobile, String checkNum, HttpCallBack callBack) {
        // mobile and checkNum go into the JSON body through the Map overload.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("checkNum", checkNum);
        HttpUtils.commonPost(ApiUrls.getBindMobile(), params, callBack);
    }

    /**
     * 修改密码
     */
    public static void modifyPwd(String pwd, HttpCallBack callBack) {
        // A null query makes commonPost create an empty SchoParams. userId and the password go
        // into the body, which the debug log does not print.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("password", pwd);
        commonPost(ApiUrls.getUrlUpdateMyinfo(), null, JsonUtils.objectToJson(params), callBack);
    }

    /**
     * 提交反馈
     */
    public static void feekBack(String content, String imgUrl, HttpCallBack callBack) {
        // The user id goes in the query; content and imgUrl go in the JSON body.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        Map<String, Object> hParams = new HashMap<String, Object>();
        hParams.put("content", content);
        hParams.put("imgUrl", imgUrl);
        commonPost(ApiUrls.getUrlSubmitFeekback(), params, JsonUtils.objectToJson(hParams), callBack);
    }

    public static void feedBackPostPicture(String filePath, HttpCallBack callBack) {
        // Same as sendPostPicture but the name field is "feedback" instead of "community".
        SchoParams params = new SchoParams();
        params.put("name", "feedback");
        params.put("file", new File(filePath));
        commonPostInForm(ApiUrls.getUrlSubmitUploadImage(), params, callBack);
    }

    /**
     * 消息中心
     */
    public static void getMessage(int page, int pageSize, HttpCallBack callBack) {
        // Only paging is sent.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetSystemMessage(), params, callBack);
    }

    /**
     * 个人信息修改接口
     * 不更改生日和性别的时候要传0/"";生日参数需是以时间戳格式
     *
     * @param params
     * @param callBack
     */
    public static void modifyInfo(Map params, HttpCallBack callBack) {
        // The caller's map is serialised unchanged through the Map overload; no ids are added
        // here.
        commonPost(ApiUrls.getUrlUpdateMyinfo(), params, callBack);
    }

    /**
     * 上传头像
     */
    public static void uploadingImage(String filePath, HttpCallBack callBack) {
        // Only the file field is sent; there is no name field, unlike the other uploads.
        SchoParams dParams = new SchoParams();
        dParams.put("file", new File(filePath));
        commonPostInForm(ApiUrls.getUrlUpdateAvatar(), dParams, callBack);
    }

    /**
     * 保存头像信息
     */
    public static void saveImageInfo(String myhead, HttpCallBack callBack) {
        // Uses the same update URL as modifyPwd and modifyInfo, with userId and avatarURL in the
        // JSON body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("avatarURL", myhead);
        commonPost(ApiUrls.getUrlUpdateMyinfo(), params, callBack);
    }

    /**
     * 记录百度信息
     */
    public static void pushMessage(Context context, String appBuildVersion, String userId, String channelId, String appid, HttpCallBack callBack) {
        // The stored ids go in the query. The body holds the build version, the caller's push ids
        // and a key read through PushUtils.getMetaValue with the given context.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        Map<String, Object> hParams = new HashMap<>();
        hParams.put("appBuildVersion", appBuildVersion);
        hParams.put("baiduUserId", userId);
        hParams.put("baiduApiKey", PushUtils.getMetaValue(context, "baidu_push_key"));
        hParams.put("baiduChannelId", channelId);
        hParams.put("baiduAppId", appid);
        String sparams = JsonUtils.objectToJson(hParams);
        commonPost(ApiUrls.getDAILYCHECKIN(), params, sparams, callBack);
    }

    /**
     * 查询所有群组信息
     */
    public static void getCrowdInfo(HttpCallBack callBack) {
        // Only the stored ids are sent.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        commonGet(ApiUrls.getUrlGetMyPersonGrp(), params, callBack);
    }

    /**
     * 获取我的学习统计
     */
    public static void getMyStudyStatistical(HttpCallBack callBack) {
        // Passes null params, which commonGet replaces.
        commonGet(ApiUrls.getUrlGetStudyRank(), null, callBack);
    }

    /**
     * 获取部门层级表
     *
     * @param callBack
     */
    public static void getDeptHierarchyLs(HttpCallBack callBack) {
        // Passes null params, which commonGet replaces.
        commonGet(ApiUrls.getUrlGetDeptHierarchyLs(), null, callBack);
    }

    /**
     * 获取学习排行榜 ,我的排名
     *
     * @param range [全公司]('COMP'), 指定部门('DEPT')
     * @param deptId
     * @param callBack
     */
    public static void getMyRanking(String range, String deptId, HttpCallBack callBack) {
        // Both values come from the caller; the existing comment lists the range values.
        SchoParams params = new SchoParams();
        params.put("range", range);
        params.put("deptId", deptId);
        commonGet(ApiUrls.getUrlGetMyRanking(), params, callBack);
    }

    /**
     * 获取我的学习统计 --- 排行榜
     *
     * @param range    [全公司]('COMP'), 指定部门('DEPT')
     * @param deptId   如果范围是部门，则必须传部门ID
     * @param page
     * @param pageSize 每页获取数目
     * @param callBack
     */
    public static void getRankingChart(int page, int pageSize, String range, String deptId, HttpCallBack callBack) {
        // Same range and deptId as getMyRanking plus paging as text.
        SchoParams params = new SchoParams();
        params.put("range", range);
        params.put("deptId", deptId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetRankingChart(), params, callBack);
    }

    /**
     * 获取名师列表
     *
     * @param page
     * @param searchText
     * @param callBack
     */
    public static void getFamousTeacherList(int page, String searchText, HttpCallBack callBack) {
        // page is put as an int; the stored ids default to empty.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("page", page);
        params.put("searchText", searchText);
        commonGet(ApiUrls.getUrlGetGetfamousteacher(), params, callBack);
    }

    /**
     * 获取名师个人信息
     *
     * @param teacherId
     * @param callBack
     */
    public static void getFamousTeacherDetail(String teacherId, HttpCallBack callBack) {
        // teacherId plus the stored ids.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("teacherId", teacherId);
        commonGet(ApiUrls.getUrlGetGetfamousteacherdetail(), params, callBack);
    }

    /**
     * 获取名师个人系列课程
     *
     * @param teacherId
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getFamousTeacherSeriesList(String teacherId, int page, int pageSize, HttpCallBack callBack) {
        // paging as ints plus teacherId; no stored ids are sent.
        SchoParams params = new SchoParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("teacherId", teacherId);
        commonGet(ApiUrls.getUrlGetGetfamousteachertopicallist(), params, callBack);
    }

    /**
     * 获取名师个人课程
     *
     * @param teacherId
     * @param page
     * @param callBack
     */
    public static void getTeacherCourseList(String teacherId, int page, HttpCallBack callBack) {
        // page is an int; there is no pageSize, unlike getFamousTeacherSeriesList.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("teacherId", teacherId);
        params.put("page", page);
        commonGet(ApiUrls.getUrlGetGetteachercourselist(), params, callBack);
    }

    /**
     * 获取老师留言
     * time 最新评论
     * zan 最多点赞
     *
     * @param teacherId
     * @param orderType
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getTeacherMessage(String teacherId, String orderType, int page, int pageSize, HttpCallBack callBack) {
        // orderType comes from the caller; paging is converted to text.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("teacherId", teacherId);
        params.put("orderType", orderType);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetGetteachermessage(), params, callBack);
    }

    /**
     * 老师留言信息功能,回复信息
     *
     * @param teacherId
     * @param targetId
     * @param comment
     * @param callBack
     */
    public static void postTeacherComment(String teacherId, String targetId, CircleCommentVo comment, HttpCallBack callBack) {
        // The ids go in the query and the whole CircleCommentVo is serialised as the body.
        SchoParams params = new SchoParams();
        params.put("teacherId", teacherId);
        params.put("targetId", targetId);
        commonPost(ApiUrls.getUrlPostPosttecahercomment(), params, JsonUtils.objectToJson(comment), callBack);
    }

    /**
     * 获取活动列表
     *
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getAllActivity(int pageNum, int pageSize, HttpCallBack callBack) {
        // Stored ids default to "0"; paging is converted to text.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetGetallactivity(), params, callBack);
    }

    /**
     * 获取我参与的活动列表
     *
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public static void getMyAttendActivity(int pageNum, int pageSize, HttpCallBack callBack) {
        // Same parameters as getAllActivity, sent to the my-activity URL.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getUrlGetGetmyattendactivity(), params, callBack);
    }

    /**
     * 获取活动内容接口
     *
     * @param enterObjType 组织活动类型：1 培训班 training_classes  2 课程 course  3 文章 comment
     * @param enterObjId
     * @param activityId
     * @param callBack
     */
    public static void getActivityDetail(String enterObjType, String enterObjId, String activityId, HttpCallBack callBack) {
        // Three caller values plus the stored ids, all in the query.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("enterObjType", enterObjType);
        params.put("enterObjId", enterObjId);
        params.put("activityId", activityId);
        commonGet(ApiUrls.getUrlGetGetactivitydetail(), params, callBack);
    }

    /**
     * 获取活动评论列表
     *
     * @param activityId
     * @param pageNum
     * @param pageSize
     * @param commentType 类型，作用，3:配置题评论,1:课程评论,2:随堂练习,4:班级问答评论 5.闯关评论 6.活动评论
     * @param callBack
     */
    public static void getActivityComments(String activityId, int pageNum, int pageSize, int commentType, HttpCallBack callBack) {
        // objType "6" marks activity comments on the shared comment-list URL.
        SchoParams params = new SchoParams();
        params.put("objId", "" + activityId);
        params.put("objType", "6");
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("commentType", "" + commentType);
        commonGet(ApiUrls.getUrlGetGetcommentls(), params, callBack);
    }

    /**
     * 获取活动对象接口
     *
     * @param enterObjType 组织活动类型：1 培训班 training_classes  2 课程 course  3 文章 comment
     * @param enterObjId
     * @param callBack
     */
    public static void getActivityOfObject(String enterObjType, String enterObjId, HttpCallBack callBack) {
        // Same as getActivityDetail without activityId.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("enterObjType", enterObjType);
        params.put("enterObjId", enterObjId);
        commonGet(ApiUrls.getUrlGetGetactivityofobject(), params, callBack);
    }

    /**
     * 结束活动
     *
     * @param enterObjType 组织活动类型：1 培训班 training_classes  2 课程 course  3 文章 comment
     * @param enterObjId
     * @param activityId
     * @param actResultId
     * @param actResultFlag
     * @param callBack
     */
    public static void finishActivity(String enterObjType, String enterObjId, String activityId, String actResultId, boolean actResultFlag, HttpCallBack callBack) {
        // enterObjId and actResultId are optional. actResultFlag is sent as the text "true" or
        // "false", and the body is null.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("enterObjType", enterObjType);
        if (!Utils.isEmpty(enterObjId))
            params.put("enterObjId", enterObjId);
        params.put("activityId", activityId);
        if (!Utils.isEmpty(actResultId))
            params.put("actResultId", actResultId);
        params.put("actResultFlag", String.valueOf(actResultFlag));
        commonPost(ApiUrls.getUrlPostPostfinishactivity(), params, null, callBack);
    }

    /**
     * 获取活动结果
     *
     * @param enterObjType 组织活动类型：1 培训班 training_classes  2 课程 course  3 文章 comment
     * @param enterObjId
     * @param activityId
     * @param callBack
     */
    public static void getActivityPassed(String enterObjType, String enterObjId, String activityId, HttpCallBack callBack) {
        // Same parameters as getActivityDetail, sent to the passed-result URL.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("enterObjType", enterObjType);
        params.put("enterObjId", enterObjId);
        params.put("activityId", activityId);
        commonGet(ApiUrls.getUrlGetGetactivitypassed(), params, callBack);
    }

    /**
     * 获取广告信息
     *
     * @param callback
     */
    public static void getAdvertisementInfo(CommonCallback callback) {
        // A CommonCallback is passed where commonGet expects an HttpCallBack.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        commonGet(ApiUrls.getUrlPostGetadvertisementinfo(), params, callback);
    }

    /**
     * 获取所有资料
     *
     * @param page
     * @param pageSize
     * @param isShare  是否公开,-1不关心是否公开,0 不公开，1公开
     * @param resTypeId
     * @param search
     * @param creator
     * @param orderBy
     * @param classify
     * @param callBack
     */
    public static Request getAllData(int page, int pageSize, int isShare, int resTypeId, String search, String creator, String orderBy, String classify, HttpCallBack callBack) {
        // Filters are added only when set: strings are skipped when Utils.isEmpty accepts them,
        // and isShare and resTypeId are skipped at -1. For example, isShare -1 and resTypeId 3
        // send resTypeId only.
        SchoParams params = new SchoParams();
        if (!Utils.isEmpty(search)) {
            params.put("search", search);
        }
        if (!Utils.isEmpty(creator)) {
            params.put("creator", creator);
        }
        if (isShare != -1) {
            params.put("isShare", isShare);
        }
        if (resTypeId != -1) {
            params.put("resTypeId", resTypeId);
        }
        if (!Utils.isEmpty(orderBy)) {
            params.put("orderBy", orderBy);
        }
        if (!Utils.isEmpty(classify)) {
            params.put("classify", classify);
        }
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        return commonGet(ApiUrls.getUrlGetAllData(), params, callBack);
    }

    /**
     * 获取资料标签
     * @param callBack
     */
    public static void getDataLabel(HttpCallBack callBack) {
        // Sends an empty parameter set.
        SchoParams params = new SchoParams();
        commonGet(ApiUrls.getUrlGetClassify(), params, callBack);
    }

    /**
     * 获取优秀学习者
     * @param callBack
     */
    public static Request getStarStudents(HttpCallBack callBack) {
        // Only the stored org id is sent, and the Request is returned.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", ""));
        return commonGet(ApiUrls.getUrlGetStar(), params, callBack);
    }

    /**
     * 获取资料详情
     * @param libraryId
     * @param callBack
     */
    public static void getDataDetail(String libraryId, HttpCallBack callBack) {
        // Only libraryId is sent.
        SchoParams params = new SchoParams();
        params.put("libraryId", libraryId);
        commonGet(ApiUrls.getUrlGetDataDetail(), params, callBack);
    }

    /**
     * 获取资料评论
     * @param objId
     * @param pageNum
     * @param pageSize
     * @param commentType
     * @param callBack
     */
    public static void getDataComments(long objId, int pageNum, int pageSize, int commentType, HttpCallBack callBack) {
        // objType "8" marks data comments on the shared comment-list URL.
        SchoParams params = new SchoParams();
        params.put("objId", "" + objId);
        params.put("objType", "8");
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("commentType", "" + commentType);
        commonGet(ApiUrls.getUrlGetGetcommentls(), params, callBack);
    }

    /**
     * 资料点赞
     * @param libraryId
     * @param callBack
     */
    public static void putDataUp(long libraryId, HttpCallBack callBack) {
        // A POST whose only data is libraryId in the query; the body is null.
        SchoParams params = new SchoParams();
        params.put("libraryId", "" + libraryId);
        commonPost(ApiUrls.getUrlPostDataUp(), params, null, callBack);
    }

    /**
     * 资料收藏
     * @param libraryId
     * @param callBack
     */
    public static void collectData(long libraryId, HttpCallBack callBack) {
        // Same shape as putDataUp, sent to the collect URL.
        SchoParams params = new SchoParams();
        params.put("libraryId", "" + libraryId);
        commonPost(ApiUrls.getUrlPostDataCollect(), params, null, callBack);
    }

    /**
     * 资料取消收藏
     * @param libraryId
     * @param callBack
     */
    public static void cancelCollectData(long libraryId, HttpCallBack callBack) {
        // Same shape, sent to the cancel-collect URL.
        SchoParams params = new SchoParams();
        params.put("libraryId", "" + libraryId);
        commonPost(ApiUrls.getUrlPostCancelDataCollect(), params, null, callBack);
    }

    /**
     * 获取我的资料收藏
     * @param page
     * @param pageSize
     * @param search
     * @param callBack
     */
    public static void getMyDataCollection(int page, int pageSize, String search, HttpCallBack callBack) {
        // search is added only when non-empty.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        if (!Utils.isEmpty(search)) {
            params.put("search", search);
        }
        commonGet(ApiUrls.getUrlGetMaterialCollect(), params, callBack);
    }

    /**
     * 标记阅读资料接口
     * @param libraryId
     * @param callBack
     */
    public static void markLibraryRead(long libraryId, HttpCallBack callBack) {
        // libraryId plus the stored ids in the query, with a null body.
        SchoParams params = new SchoParams();
        params.put("libraryId", "" + libraryId);
        params.put("orgId", SPUtils.getString("orgId", ""));
        params.put("userId", SPUtils.getString("userid", ""));
        commonPost(ApiUrls.getUrlMarkLibraryRead(), params, null, callBack);
    }

    /**
     * 标记阅读离线资料接口
     * @param userOffLineLibrarys
     * @param callBack
     */
    public static void markOffLineLibraryRead(UserOffLineLibrarys userOffLineLibrarys, HttpCallBack callBack) {
        // A null query makes commonPost create empty params; the object is wrapped under the key
        // userOffLineLibrarys in the JSON body.
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userOffLineLibrarys", userOffLineLibrarys);
        commonPost(ApiUrls.getUrlMarkOffLineLibraryReaded(), null, JsonUtils.objectToJson(bodyParams), callBack);
    }

    /**
     * 资料分享
     * @param libraryId
     * @param callBack
     */
    public static void dataShare(long libraryId, HttpCallBack callBack) {
        // Only libraryId, in the query.
        SchoParams params = new SchoParams();
        params.put("libraryId", "" + libraryId);
        commonPost(ApiUrls.getUrlPostDataShare(), params, null, callBack);
    }

    /**
     * 资料分享取消
     * @param libraryId
     * @param callBack
     */
    public static void dataCancelShare(long libraryId, HttpCallBack callBack) {
        // Only libraryId, sent to the cancel-share URL.
        SchoParams params = new SchoParams();
        params.put("libraryId", "" + libraryId);
        commonPost(ApiUrls.getUrlPostDataCancelShare(), params, null, callBack);
    }

    /**
     * 资料删除
     * @param libraryId
     * @param callBack
     */
    public static void dataDelete(long libraryId, HttpCallBack callBack) {
        // Only libraryId, sent to the delete URL.
        SchoParams params = new SchoParams();
        params.put("libraryId", "" + libraryId);
        commonPost(ApiUrls.getUrlPostDeleteData(), params, null, callBack);
    }

    /**
     * 资料上传接口
     * @param dataVo
     * @param callBack
     */
    public static void createData(UploadDataVo dataVo, HttpCallBack callBack) {
        // The whole UploadDataVo is the JSON body, with no query parameters.
        commonPost(ApiUrls.getUrlPostCreateLibrary(), null, JsonUtils.objectToJson(dataVo), callBack);
    }

    /**
     * -----------------------------------------------幸运星接口-----------------------------------------------------------
     */

    //幸运星验证是否与活动有关的接口
    public static void getRaffleForLogin(HttpCallBack callBack) {
        // The stored org id defaults to "0" and the user id to empty.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        commonGet(ApiUrls.getRaffleForLogin(), params, callBack);
    }

    //通过ID获取活动信息
    public static void getRaffleForAction(String enterObjId, String enterObjType, HttpCallBack callBack) {
        // Two caller values plus the stored ids.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("enterObjId", enterObjId);
        params.put("enterObjType", enterObjType);
        commonGet(ApiUrls.getRaffleForAction(), params, callBack);
    }

    // 幸运星历史
    public static void getRaffleHistory(int pageNum, int pageSize, HttpCallBack callBack) {
        // Paging is converted to text.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        commonGet(ApiUrls.getRaffleHistory(), params, callBack);
    }

    // 活动商品列表
    public static void getRaffleGiftList(String activityId, HttpCallBack callBack) {
        // activityId plus the stored ids.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("activityId", activityId);
        commonGet(ApiUrls.getRaffleGiftList(), params, callBack);
    }

    /**
     * 获得抽奖结果
     *
     * @param activityId
     * @param groupId     活动商品id
     * @param enterObjType
     * @param enterObjId
     */
    public static void getRaffleResult(String activityId, long groupId, String enterObjType, String enterObjId, HttpCallBack callBack) {
        // groupId is converted from long to text; the other values are sent as given.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("activityId", activityId);
        params.put("groupId", "" + groupId);
        params.put("enterObjType", enterObjType);
        params.put("enterObjId", enterObjId);
        commonGet(ApiUrls.getRaffleResult(), params, callBack);
    }

    // 确认领取奖品接口
    public static void getRaffleResultConfirm(String activityName, int productPrice, long awardResultId, int awardType, HttpCallBack callBack) {
        // userId, orgId and awardResultId appear both in the query and in the JSON body; the
        // numbers are sent as text.
        SchoParams urlParams = new SchoParams();
        urlParams.put("userId", SPUtils.getString("userid", ""));
        urlParams.put("orgId", SPUtils.getString("orgId", "0"));
        urlParams.put("awardResultId", "" + awardResultId);
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userId", SPUtils.getString("userid", ""));
        bodyParams.put("orgId", SPUtils.getString("orgId", "0"));
        bodyParams.put("awardResultId", "" + awardResultId);
        bodyParams.put("activityName", activityName);
        bodyParams.put("productPrice", "" + productPrice);
        bodyParams.put("awardType", "" + awardType);
        commonPost(ApiUrls.getRaffleResultConfirm(), urlParams, JsonUtils.objectToJson(bodyParams), callBack);
    }

    /**
     * -----------------------------------------------作业相关接口-----------------------------------------------------------
     */

    /**
     * 根据任务项id获取任务项信息
     *
     * @param taskItemId 任务项id
     */
    public static void getTaskFeedbackDetail(String taskItemId, String taskId, HttpCallBack callBack) {
        // Both ids come from the caller, plus the stored ids.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("taskItemId", taskItemId);
        params.put("taskId", taskId);
        commonGet(ApiUrls.getUrlTaskItemById(), params, callBack);
    }

    /**
     * 补充任务项意见
     */
    public static void submitTaskFeedback(TaskDetailItemVo bean, HttpCallBack callBack) {
        // The whole TaskDetailItemVo is the JSON body.
        commonPost(ApiUrls.getUrlPostTaskItem(), null, JsonUtils.objectToJson(bean), callBack);
    }

    /**
     * 根据任务项id查看填写表单的相关数据
     *
     * @param taskItemId 任务项id
     * @param taskId     任务id
     * @param objId      上一个页面传递过来的objId
     */
    public static void getTaskMultipleFormDetail(String taskItemId, String taskId, String objId, HttpCallBack callBack) {
        // Three caller ids plus the stored ids.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("taskItemId", taskItemId);
        params.put("taskId", taskId);
        params.put("objId", objId);
        commonGet(ApiUrls.getUrlTaskItemForm(), params, callBack);
    }

    /**
     * 提交任务项中表单
     */
    public static void submitTaskMultipleForm(TaskFormDefinitionBean bean, HttpCallBack callBack) {
        // The whole TaskFormDefinitionBean is the JSON body.
        commonPost(ApiUrls.getUrlSaveTaskItemForm(), null, JsonUtils.objectToJson(bean), callBack);
    }

    /**
     * 一次性提交所有考试的题目
     */
    public static void submitExamBatch(long examResultId, ExamSubmitBean[] beans, HttpCallBack callback) {
        // examResultId and operType go in the query; operType is put as the int 1.
        SchoParams queryParams = new SchoParams();
        queryParams.put("examResultId", "" + examResultId);// type为1时要传的参数
        queryParams.put("operType", 1);//1 正常提交  2暂存
        ExamQuestionParams bodyParams = new ExamQuestionParams();
        ArrayList<ExamSubmitBean> temp = new ArrayList<>();//temp防止某题没有做，传过来的是null
        // Null entries are dropped, so beans [a, null, b] send the list [a, b].
        for (ExamSubmitBean c : beans) {
            if (c != null) {
                temp.add(c);
            }
        }
        bodyParams.setExamQuestionParams(temp);
        commonPost(ApiUrls.getUrlSubmitExamBatch(), queryParams, JsonUtils.objectToJson(bodyParams), callback);
    }

    /**
     * 发表话题
     */
    public static void postTopic(String disGrpId, ImgUrlVo subject, HttpCallBack callBack) {
        // userId and disGrpId go in the query, and the ImgUrlVo is the body.
        SchoParams schoParams = new SchoParams();
        schoParams.put("userId", SPUtils.getString("userid", ""));
        schoParams.put("disGrpId", disGrpId);
        commonPost(ApiUrls.getUrlPostTopic(), schoParams, JsonUtils.objectToJson(subject), callBack);
    }

    /**
     * 所有权限修改的接口
     */
    public static void updateTopic(String disGrpId, String subjectId, ImgUrlVo subject, HttpCallBack callBack) {
        // Same as postTopic with subjectId added, sent to the update URL.
        SchoParams schoParams = new SchoParams();
        schoParams.put("userId", SPUtils.getString("userid", ""));
        schoParams.put("disGrpId", disGrpId);
        schoParams.put("subjectId", subjectId);
        commonPost(ApiUrls.getUrlUpdateTopic(), schoParams, JsonUtils.objectToJson(subject), callBack);
    }

    /**
     * 发表投票信息
     */
    public static Request postVote(String disGrpId, DiscussVoteSubjectPVo voteSubject, HttpCallBack callBack) {
        // The vote object is the body and the Request is returned.
        SchoParams params = new SchoParams();
        params.put("userId", (SPUtils.getString("userid", "")));
        params.put("disGrpId", disGrpId);
        return commonPost(ApiUrls.getUrlPostVote(), params, JsonUtils.objectToJson(voteSubject), callBack);
    }

    /**
     * 点击发送投票信息
     */
    public static Request submitVote(int objType, String objId, HttpCallBack callBack) {
        // objType is converted to text; the body is null.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("objType", "" + objType);
        params.put("objId", objId);
        return commonPost(ApiUrls.getUrlSubmitVote(), params, null, callBack);
    }

    /**
     * 从未参与投票时获取结果
     */
    public static Request getVoteResultIfFinishedAndNeverJoined(long activityId, HttpCallBack callBack) {
        // examResultId is fixed to "-1" and activityId is converted to text.
        SchoParams params = new SchoParams();
        params.put("examResultId", "-1");//任务项id
        params.put("activityId", "" + activityId);//活动id
        return commonGet(ApiUrls.getUrlFindQuestionsByActivityId(), params, callBack);
    }

    /**
     * 通过圈子ID获取圈子信息
     */
    public static Request getCircleInfoById(String circleId, HttpCallBack callBack) {
        // The circle id is sent under "disGrpId".
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("disGrpId", circleId);
        return commonGet(ApiUrls.getCircleInfoById(), params, callBack);
    }

    /**
     * -----------------------作业接口
     */

    /**
     * 获取我收到的的任务列表
     */
    public static void getReceiveTaskItemsByType(int type, int page, TaskItemParamVo taskItemParamVo, HttpCallBack callBack) {
        // type and page are converted to text, and the filter object is the body.
        SchoParams params = new SchoParams();
        params.put("userId", (SPUtils.getString("userid", "")));
        params.put("type", "" + type);
        params.put("page", "" + page);

        commonPost(ApiUrls.getReceiveTaskItems(), params, JsonUtils.objectToJson(taskItemParamVo), callBack);
    }

    /**
     * 获取我发出的任务列表
     */
    public static void getPostTaskItemsByType(int type, int page, TaskItemParamVo taskItemParamVo, HttpCallBack callBack) {
        // Same as the receive list, but type and page are put as ints.
        SchoParams params = new SchoParams();
        params.put("userId", (SPUtils.getString("userid", "")));
        params.put("type", type);
        params.put("page", page);
        commonPost(ApiUrls.getPostTaskItems(), params, JsonUtils.objectToJson(taskItemParamVo), callBack);
    }

    /**
     * 查找签到规则
     *
     * @param commonCallback
     */
    public static void getqueryTaskSignDefineVoByUserId(HttpCallBack commonCallback) {
        // Passes null params, which commonGet replaces.
        commonGet(ApiUrls.getqueryTaskSignDefineVoByUserId(), null, commonCallback);
    }

    /**
     * 添加签到
     */
    public static void getTaskSign(String address, String location, HttpCallBack callBack) {
        // address and location go into the JSON body through the Map overload.
        Map<String, String> params = new HashMap<String, String>();
        params.put("address", address);
        params.put("location", location);
        commonPost(ApiUrls.getTaskSign(), params, callBack);
    }

    /**
     * 签到列表
     *
     * @param taskSignHistoryVo
     * @param page
     * @param pageSize
     * @param callBack
     */
    public static void getSignHistory(TaskSignHistoryVo taskSignHistoryVo, int page, int pageSize, HttpCallBack callBack) {
        // Paging goes in the query, and the history filter object is the body.
        SchoParams params = new SchoParams();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtils.commonPost(ApiUrls.getSignHistory(), params, JsonUtils.objectToJson(taskSignHistoryVo), callBack);
    }

    /**
     * 查找针对接口
     *
     * @param type     1 为例行汇报 2 为作业 3 为活动 4 为 常规
     * @param callBack
     */
    public static void getFormByType(int type, HttpCallBack callBack) {
        // type is put as an int under the key sysFormType.
        SchoParams params = new SchoParams();
        params.put("userId", (SPUtils.getString("userid", "")));
        params.put("orgId", (SPUtils.getString("orgId", "")));
        params.put("sysFormType", type);
        HttpUtils.commonGet(ApiUrls.getFormByType(), params, callBack);
    }

    /**
     * 查询Member列表
     */
    public static void getMemberList(int page, int pageSize, String key, HttpCallBack callBack) {
        // page and pageSize are put as ints; the search key is passed as given.
        SchoParams params = new SchoParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("search", key);
        HttpUtils.commonGet(ApiUrls.getMemberList(), params, callBack);
    }

    /**
     * 获取作业评论列表
     *
     * @param taskItemUserId
     * @param pageNum
     * @param pageSize
     * @param commentType    类型，作用，3:配置题评论,1:课程评论,2:随堂练习,4:班级问答评论 5.闯关评论 6.活动评论
     * @param callBack
     */
    public static void getWorkComments(String taskItemUserId, int pageNum, int pageSize, int commentType, HttpCallBack callBack) {
        // objType "9" marks work comments on the shared comment-list URL.
        SchoParams params = new SchoParams();
        params.put("objId", taskItemUserId);
        params.put("objType", "9");
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("commentType", "" + commentType);
        commonGet(ApiUrls.getUrlGetGetcommentls(), params, callBack);
    }

    /**
     * 发送作业评论
     *
     * @param objType  objtype  ---- 此参数随便传---后台不用
     *                 系列、专题 topical    1 群组 groups 2 课程 course 3 文章 articles 4 微讲堂 micro_lesson 8 发帖 groups_subject 5 组织
     * @param objId    主体id ---- 这里的objid 是每个作业项的id
     * @param content  评论内容
     * @param parentId 回复某条信息需要的id信息
     * @param callBack
     */
    public static void sendWorkComment(String objType, String objId, String content, String parentId, HttpCallBack callBack) {
        // The map is serialised here and passed as a string with a null query, so it goes through
        // the three-argument commonPost.
        Map<String, String> params = new HashMap<>();
        params.put("orgId", (SPUtils.getString("orgId", "")));
        params.put("remark", content);
        params.put("parentId", parentId);
        params.put("objType", objType);
        params.put("objId", objId);
        params.put("userId", (SPUtils.getString("userid", "")));
        HttpUtils.commonPost(ApiUrls.getPublishComment(), null, JsonUtils.objectToJson(params), callBack);
    }

    /**
     * 根据任务项用户id获取表单信息接口
     */
    public static void getFormFullInfoVoByUser(String taskItemId, String taskItemUserId, String objId, String type, String sendUser, HttpCallBack callBack) {
        // taskItemUserId is skipped when empty or "0"; passing "0" sends no taskItemUserId key.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("taskItemId", taskItemId);
        if (!Utils.isEmpty(taskItemUserId) && !"0".equals(taskItemUserId))
            params.put("taskItemUserId", taskItemUserId);
        params.put("objId", objId);
        params.put("type", type);
        params.put("sendUser", sendUser);
        commonGet(ApiUrls.getFormFullInfoVoByUser(), params, callBack);
    }

    /**
     * 提交填写到表单里面的信息
     *
     * @param bean
     * @param callBack
     */
    public static void submitFormByType(TaskFormDefinitionBean bean, HttpCallBack callBack) {
        // The whole bean is the JSON body, with no query parameters.
        commonPost(ApiUrls.submitFormByType(), null, JsonUtils.objectToJson(bean).toString(), callBack);
    }

    public static void updateFormBytype(TaskFormDefinitionBean bean, HttpCallBack callBack) {
        // Same body as submitFormByType, sent to the update URL.
        commonPost(ApiUrls.updateFormByType(), null, JsonUtils.objectToJson(bean).toString(), callBack);
    }

    /**
     * 获取作业点赞接口
     */
    public static void getUserAppraise(String objId, HttpCallBack callBack) {
        // objType "9" plus objId and the stored ids go in the JSON body.
        Map<String, String> params = new HashMap<>();
        params.put("objType", "9");
        params.put("objId", objId);
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        HttpUtils.commonPost(ApiUrls.getUserAppraise(), params, callBack);
    }

    /**
     * 上传评分接口
     */
    public static void getFormElementsItemsScore(String taskItemUserId, long gradeForUserId, String objId, String formId, String elementsId, String score, String remark, HttpCallBack callBack) {
        // Every value is a string in the JSON body; gradeForUserId is converted from long.
        Map<String, String> params = new HashMap<>();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("taskItemUserId", taskItemUserId);
        params.put("gradeForUserId", "" + gradeForUserId);
        params.put("objId", objId);
        params.put("formId", formId);
        params.put("elementsId", elementsId);
        params.put("score", score);
        params.put("remark", remark);
        HttpUtils.commonPost(ApiUrls.getFormElementsItemsScore(), params, callBack);
    }

    /**
     * 查询某一个任务下已提交,已评分的每种任务总数接口
     */
    public static void getqueryItemCountByUserId(HttpCallBack callBack) {
        // Only the stored ids are sent.
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        HttpUtils.commonGet(ApiUrls.getqueryItemCountByUserId(), params, callBack);
    }

    /**
     * 作业 -- 撤回接口
     *
     * @param taskItemId
     * @param taskItemUserId
     * @param callBack
     */
    public static void getWorkrecall(String taskItemId, String taskItemUserId, HttpCallBack callBack) {
        // The two ids plus the stored ids go in the JSON body; getWorkdelete sends the same keys
        // to another URL.
        Map<String, String> params = new HashMap<>();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("taskItemId", taskItemId);
        params.put("taskItemUserId", taskItemUserId);
        HttpUtils.commonPost(ApiUrls.getWorkrecall(), params, callBack);
    }

    /**
     * 作业 -- 删除接口
     *
     * @param taskItemId
     * @param taskItemUserId
     * @param callBack
     */
    public static void getWorkdelete(String taskItemId, String taskItemUserId, HttpCallBack callBack) {
        // Same body as getWorkrecall, sent to the delete URL.
        Map<String, String> params = new HashMap<>();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("taskItemId", taskItemId);
        params.put("taskItemUserId", taskItemUserId);
        HttpUtils.commonPost(ApiUrls.getWorkdelete(), params, callBack);
    }

    /**
     * 蓝牙接口
     *
     * @param callBack
     */
    public static void getBluetoothDevices(HttpCallBack callBack) {
        // Only the stored ids, each defaulting to "0".
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        commonGet(ApiUrls.getBluetoothDevices(), params, callBack);
    }

    /**
     * 获取蓝牙签到接口
     *
     * @param callBack
     */
    public static void getSignLilst(String deviceId, HttpCallBack callBack) {
        // The device id is sent under "deviceUniqueId".
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("deviceUniqueId", deviceId);
        commonGet(ApiUrls.getSignLilst(), params, callBack);
    }

    /**
     * 根据签到定义查询签到设备
     *
     * @param callBack
     */
    public static void signByUser(long signDefineId, long classId, HttpCallBack callBack) {
        // Both longs are converted to text; no org id is sent.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("signDefineId", signDefineId + "");
        params.put("classId", classId + "");
        commonGet(ApiUrls.signByUser(), params, callBack);
    }

    /**
     * 忽略该该蓝牙设备
     *
     * @param callBack
     */
    public static void ignoreByUser(String deviceId, HttpCallBack callBack) {
        // Same three keys as getSignLilst, sent to the ignore URL.
        SchoParams params = new SchoParams();
        params.put("userId", SPUtils.getString("userid", "0"));
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("deviceUniqueId", deviceId);
        commonGet(ApiUrls.ignoreByUser(), params, callBack);
     }
}
