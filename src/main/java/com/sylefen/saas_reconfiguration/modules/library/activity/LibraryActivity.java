/*
 * Screen for the library: loads act_library, takes the header title from the "title" intent extra,
 * and closes when the header's left button is pressed. initData must run before initWidget so that
 * title is set when the header is built.
 */
package com.sylefen.saas_reconfiguration.modules.library.activity;

import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

public class LibraryActivity extends SchoActivity {
    
    /**
     * Injected by the framework from the id in the layout set by setRootView.
     */
    @BindView(id = R.id.normal_head)
    private NormalHeader normalHeader;

    private String title;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_library);
    }

    @Override
    public void initData() {
        super.initData();
        // Null when the starting intent has no "title" extra.
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Passes null for the third argument; the right-click handler does nothing.
        normalHeader.initView(R.drawable.form_back, title,
                null, new NormalHeader.HeaderListener() {

                    @Override
                    public void onRightClick(View v) {
                        
                    }

                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }
                });
    }
}
