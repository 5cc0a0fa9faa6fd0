/*
 * Supplies request parameters and headers for kjframe's HTTP layer. put stores null values as
 * empty strings, and getHeaders builds a new map on every call from fixed values, the configured
 * language and the stored access token.
 */
package com.sylefen.saas_reconfiguration.commonUtils.networkUtils;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;

public class SchoParams extends HttpParams {
    @Override
    public Map<String, String> getHeaders() {
        return getHeader();
    }
    @Override
    public void put(String key, String value) {
        // A null value is stored as "", so the key is kept with an empty value.
        super.put(key, value == null ? "" : value);
    }

    //设置请求头
    private HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Authorization", "YOUR_AUTHORIZATION_KEY");
        headers.put("Accept-Language", Config.getLanguage(SaasApplication._app));
        // The token is read on each call, so a token saved after login is used the next time
        // headers are built; when none is stored, the fixed default token is sent instead.
        String accessToken = SPUtils.getString("accessToken", "");
        if (Utils.isEmpty(accessToken)) {
            headers.put("X-Access-Token", "YOUR_DEFAULT_ACCESS_TOKEN");
        } else {
            headers.put("X-Access-Token", accessToken);
        }
        return  headers;
    }
}
