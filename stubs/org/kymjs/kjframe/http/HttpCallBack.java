// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Callbacks of one request, on the main thread (onSuccessInAsync on the worker). KJHttp calls only
 * onSuccess(headers, bytes); its default goes on to onSuccess(bytes) and then onSuccess(String).
 */
public class HttpCallBack {
    public void onPreStart() {
    }

    public void onSuccessInAsync(byte[] t) {
    }

    public void onSuccess(Map<String, String> headers, byte[] t) {
        onSuccess(t);
    }

    public void onSuccess(byte[] t) {
        if (t != null) {
            onSuccess(new String(t, Charset.forName("UTF-8")));
        }
    }

    public void onSuccess(String t) {
    }

    public void onSuccess(Bitmap t) {
    }

    /** errorNo is the HTTP status (body in strMsg), -1 for an I/O error, -999 for an SSL error. */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }

    /** Download progress: count is the full size in bytes (-1 if unknown), current the bytes so far. */
    public void onLoading(long count, long current) {
    }
}
