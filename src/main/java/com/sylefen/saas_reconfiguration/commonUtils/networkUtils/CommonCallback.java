/*
 * Wraps kjframe's HttpCallBack so each response body is parsed once as a JSON envelope with flag,
 * result, msg and code fields. onSuccess(String) reads flag. When it is true, the first character
 * of result picks the array, object or plain-string hooks, each in a one-argument and a
 * with-message form. When it is false, onError gets NO_DATA or the server's code. Parse failures
 * become onError(JSON_EXCEPTION), and failures from the HTTP layer go through onFailure to
 * onNetworkError. Every hook is empty by default, so subclasses override only the ones they need.
 */
package com.sylefen.saas_reconfiguration.commonUtils.networkUtils;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

public abstract class CommonCallback extends HttpCallBack {

    /**
     * These local codes reach onError through the same int parameter as codes read from the
     * server's code field, so a server code of 1 or 2 cannot be told apart from them.
     */
    public static final int JSON_EXCEPTION = 1; //自定义的json解析错误码
    public static final int NO_DATA = 2;  //接口未做报错，但没有数据的错误码

    /**
     * 对接口返回的数据做初步解析
     * 经过解析之后返回以下情况：
     * 1、flag=false，result为空字符串，错误码为NO_DATA
     * 2、flag=false，result不为空，错误码取自code
     * 3、flag=true，result为json数组
     * 4、flag=true，result为json对象
     * 5、flag=true，result为字符串
     * 外层在重写方法时只需要根据具体情况，选择解析即可
     */
    @Override
    public void onSuccess(String t) {
        try {
            // Throws JSONException when the body is not a JSON object, and each getX below throws
            // when its key is missing, so any absent field ends in the catch block.
            JSONObject json = new JSONObject(t);
            if (json.getBoolean("flag")) {
                String temp = json.getString("result");
                // With an empty result every success hook is called with an empty value, so a
                // subclass gets a callback whichever overload it overrides.
                if (Utils.isEmpty(temp)) {
                    onSuccessStr("");
                    onSuccessStr("", json.getString("msg"));
                    onSuccess(new JSONArray());
                    onSuccess(new JSONObject());
                    onSuccess(new JSONArray(), json.getString("msg"));
                    onSuccess(new JSONObject(), json.getString("msg"));
                } else if (temp.indexOf("[") == 0) {
                    // The one-argument hook runs before msg is looked up, so a body without msg
                    // still reaches it and then also leads to onError(JSON_EXCEPTION); the same
                    // order holds in the other branches.
                    onSuccess(json.getJSONArray("result"));
                    onSuccess(json.getJSONArray("result"), json.getString("msg"));
                } else if (temp.indexOf("{") == 0) {
                    // Example: for result {"classId":"7"}, getString returns the object's text,
                    // which starts with '{', so the hooks receive it as a JSONObject.
                    onSuccess(json.getJSONObject("result"));
                    onSuccess(json.getJSONObject("result"), json.getString("msg"));
                } else {
                    // Any other non-empty result, such as a number or plain text, is passed in its
                    // string form.
                    onSuccessStr(json.getString("result"));
                    onSuccessStr(json.getString("result"), json.getString("msg"));
                }
            } else {
                // With flag=false an empty result is reported as NO_DATA; a missing result key
                // throws instead and becomes JSON_EXCEPTION.
                if (TextUtils.isEmpty(json.getString("result"))) {
                    onError(NO_DATA, json.getString("msg"));
                } else {
                    // getInt also accepts a numeric string for code; a missing or non-numeric code
                    // ends in the catch block.
                    onError(json.getInt("code"), json.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse error is also sent to the Bugly crash reporter before the caller is told.
            CrashReport.postCatchedException(e);
            // The caller sees only the fixed text "unknown error"; the exception itself is not
            // passed on.
            onError(JSON_EXCEPTION, "unknown error");
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // HTTP-layer failures skip JSON parsing and go straight to onNetworkError, so a subclass
        // overriding onFailure keeps the toast only if it calls super.
        onNetworkError(errorNo, strMsg);
    }

    /**
     * 接口成功并且返回了后台接口的json对象
     *
     * @param jsonObject
     */
    public void onSuccess(JSONObject jsonObject) {

    }

    /**
     * 接口成功并且返回了后台接口的json对象和业务提示信息
     *
     * @param jsonObject
     * @param msg
     */
    public void onSuccess(JSONObject jsonObject, String msg) {

    }

    /**
     * 接口成功并且返回了后台接口的json数组
     *
     * @param jsonArray
     */
    public void onSuccess(JSONArray jsonArray) {

    }

    /**
     * 接口成功并且返回了后台接口的json数组和业务提示信息
     *
     * @param jsonArray
     * @param msg
     */
    public void onSuccess(JSONArray jsonArray, String msg) {

    }

    /**
     * 接口成功并且返回了后台接口的result字符串
     *
     * @param result
     */
    public void onSuccessStr(String result) {

    }
    /**
     * 接口成功并且返回了后台接口的result字符串和业务提示信息
     *
     * @param result
     * @param msg
     */
    public void onSuccessStr(String result, String msg) {

    }

    /**
     * 接口返回了错误码
     *
     * @param code
     * @param msg
     */
    public void onError(int code, String msg) {

    }

    /**
     * 接口由于网络原因而无法请求
     * 可以对此方法进行重写，
     * 不重写时显示网络错误提示
     * @param code 错误码
     * @param msg  错误信息
     */
    public void onNetworkError(int code, String msg) {
        // Default behaviour is a toast with the netWork_error string; override without calling
        // super to suppress it.
        ToastUtils.showToast(SaasApplication._app, SaasApplication._app.getString(R.string.netWork_error));
    }
}
