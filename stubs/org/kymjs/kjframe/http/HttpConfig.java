// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

public class HttpConfig {
    public static String CACHEPATH = "KJLibrary/cache";
    /** Connect and read timeout in milliseconds. */
    public static int TIMEOUT = 25000;
    /** Minutes a GET answer may be reused; this stand-in keeps no cache, as with 0. */
    public int cacheTime = 5;
    /** The network to send through; null means a plain one. */
    public Network mNetwork;
}
