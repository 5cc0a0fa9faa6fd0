/*
 * Shows a numbered catalogue of exam entries passed in through the launching Intent, with a header
 * whose left button closes the screen. initData reads the entries and a position, and initWidget,
 * which needs both, hands them to ExamCatalogAdapter so rows up to that position get a different
 * colour.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.view.View;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.examination.adapter.ExamCatalogAdapter;

import java.util.Arrays;

import org.kymjs.kjframe.ui.BindView;

public class ExamCatalogueActivity extends SchoActivity {

    @BindView(id = R.id.normal_head)
    NormalHeader header;

    @BindView(id = R.id.exam_list)
    ListView   examList;

    /**
     * Entries from the "catalog" string-array extra, wrapped by Arrays.asList into a fixed-size
     * list for the adapter.
     */
    String[]   listValue;

    /**
     * Index from the "pos" extra, 0 when absent; rows at or before it get the txt_grey_3 text
     * colour.
     */
    private int pos;

    ExamCatalogAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_exam_catelogue);
    }

    @Override
    public void initData() {
        super.initData();
        pos = getIntent().getIntExtra("pos", 0);
        listValue = getIntent().getStringArrayExtra("catalog");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        header.initView(R.drawable.form_back,
                getString(R.string.enterprise_catalogue_title),
                0, new NormalHeader.HeaderListener() {
                    @Override
                    public void onRightClick(View v) {
                    }

                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }
                });
        adapter = new ExamCatalogAdapter(_context, Arrays.asList(listValue), pos);
        examList.setAdapter(adapter);
    }


}
