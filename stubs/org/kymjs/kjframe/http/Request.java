// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe.http;

/** A request in flight; once cancelled, none of its callbacks run any more. */
public class Request {
    private final HttpCallBack mCallback;
    private volatile boolean mCanceled;

    public Request(HttpCallBack callback) {
        mCallback = callback;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public HttpCallBack getCallback() {
        return mCallback;
    }
}
