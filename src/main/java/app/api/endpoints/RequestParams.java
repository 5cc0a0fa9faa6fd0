package app.api.endpoints;

import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;

/**
 * HttpClient's query parameters: the app's SchoParams (put, plus the session headers).
 */
public class RequestParams extends SchoParams {
}
