// Stand-in for KJFrame's obfuscated ViewInject (org.kymjs.kjframe.ui.f): a(msg) = toast.
package org.kymjs.kjframe.ui;

public class f {
    public static void a(String msg) {
        ViewInject.toast(msg);
    }
}
