// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

import org.kymjs.kjframe.KJHttp;

/** One resumable download: pause() stops it (keeping storePath.tmp), resume() continues it with a Range. */
public class DownloadController {
    private final String storePath;
    private final String url;
    private final KJHttp mHttp;
    private final HttpCallBack mCallback;
    private volatile Request mRequest;

    public DownloadController(KJHttp http, String storePath, String url, HttpCallBack callback) {
        mHttp = http;
        this.storePath = storePath;
        this.url = url;
        mCallback = callback;
    }

    /** Starts (or restarts) the transfer. */
    public void start() {
        mRequest = new Request(mCallback);
        mHttp.runDownload(this, mRequest);
    }

    public void pause() {
        mRequest.cancel();
    }

    public void resume() {
        if (mRequest.isCanceled()) {
            start();
        }
    }

    public Request getRequest() {
        return mRequest;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getUrl() {
        return url;
    }
}
