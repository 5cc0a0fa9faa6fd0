// Stand-in for KJFrame's obfuscated HttpCallBack (org.kymjs.kjframe.b.l): b(String) = onSuccess, b(int,String) = onFailure, a() = onFinish.
package org.kymjs.kjframe.b;

import org.kymjs.kjframe.http.HttpCallBack;

public class l extends HttpCallBack {
    public void b(String t) {
    }

    public void b(int errorNo, String strMsg) {
    }

    public void a() {
    }

    @Override
    public void onSuccess(String t) {
        b(t);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        b(errorNo, strMsg);
    }

    @Override
    public void onFinish() {
        a();
    }
}
