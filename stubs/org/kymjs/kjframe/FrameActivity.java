// Stand-in for KJFrame's FrameActivity (org.kymjs.kjframe), with the initLayout/initViews hooks its callers override.
package org.kymjs.kjframe;

/** setRootView -> initLayout; initWidget -> initViews. */
public abstract class FrameActivity extends KJActivity {
    @Override
    public void setRootView() {
        initLayout();
    }

    public void initLayout() {
    }

    @Override
    public void initWidget() {
        initViews();
    }

    public void initViews() {
    }
}
