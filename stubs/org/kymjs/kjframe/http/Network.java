// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/** Sends a request through its HttpConnectStack. */
public class Network {
    private final HttpConnectStack mStack;

    public Network(HttpConnectStack stack) {
        mStack = stack;
    }

    /** Opens the connection, sends headers and body (if any) and returns it with the status read. */
    public HttpURLConnection perform(String method, String url, Map<String, String> headers, String contentType, byte[] body)
            throws IOException {
        HttpURLConnection conn = mStack.open(url);
        conn.setConnectTimeout(HttpConfig.TIMEOUT);
        conn.setReadTimeout(HttpConfig.TIMEOUT);
        conn.setUseCaches(false);
        conn.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        conn.getResponseCode();
        return conn;
    }
}
