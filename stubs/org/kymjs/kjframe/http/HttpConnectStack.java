// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** Opens HttpURLConnections; https ones use the given SSLSocketFactory when there is one. */
public class HttpConnectStack {
    /** Rewrites a URL before it is opened. */
    public interface UrlRewriter {
        String rewriteUrl(String originalUrl);
    }

    private final UrlRewriter mUrlRewriter;
    private final SSLSocketFactory mSslSocketFactory;

    public HttpConnectStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        mUrlRewriter = urlRewriter;
        mSslSocketFactory = sslSocketFactory;
    }

    HttpURLConnection open(String url) throws IOException {
        if (mUrlRewriter != null) {
            url = mUrlRewriter.rewriteUrl(url);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        if (conn instanceof HttpsURLConnection && mSslSocketFactory != null) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(mSslSocketFactory);
        }
        return conn;
    }

    /** Percent-encodes what a URL cannot carry (Chinese text, spaces, braces), as Android's HTTP stack does. */
    static String escape(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= ' ' || c >= 0x7f || "\"<>{}|\\^`".indexOf(c) >= 0) {
                out.append('%').append(String.format("%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }
}
