// Stand-in for KJFrame 2.x (org.kymjs.kjframe), written for this project from its callers.
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.ViewInject;

/** Hook order: setRootView -> @BindView injection -> initData -> initWidget; onClick -> widgetClick. */
public abstract class KJActivity extends FragmentActivity implements View.OnClickListener {
    public Activity aty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        ViewInject.appContext = getApplicationContext();
        setRootView();
        AnnotateUtil.initBindView(this, getWindow().getDecorView());
        initData();
        initWidget();
    }

    public void setRootView() {
    }

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
