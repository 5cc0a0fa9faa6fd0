// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Query/form values, file parts, a JSON body and the request headers of one request. */
public class HttpParams {
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    // transient: Gson (postZan dumps a SchoParams) cannot reflect into java.io.File
    private final transient Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private final Map<String, String> headers = new HashMap<String, String>();
    private String jsonParams;

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public void putJsonParams(String json) {
        jsonParams = json;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    /** "?k=v&k2=v2" joined raw (not URL-encoded), or "" when there are no values. */
    public String getUrlParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getTextParams() {
        return urlParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
