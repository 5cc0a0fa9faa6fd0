/*
 * Lets the user pick one of four work report filter options and returns the choice to the caller.
 * The incoming "screentype" extra preselects an option: -1 picks ctv_myselect0, and 18, 19 and 20
 * pick ctv_myselect1, 2 and 3. Four boolean flags mirror the selected state of those views, and
 * each option can be reached from both its row layout and its check view. The header's right
 * button maps the set flag back to its code, returns it in the result intent and finishes, while
 * the left button finishes without a result.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * 工作汇报-筛选
 */
public class ReportScreenActivity extends SchoActivity {

    @BindView(id = R.id.nh_report)
    private NormalHeader nh_report;
    @BindView(id = R.id.ll_alltype)
    private LinearLayout ll_alltype;
    @BindView(id = R.id.ll_day_report)
    private LinearLayout ll_day_report;
    @BindView(id = R.id.ll_week_report)
    private LinearLayout ll_week_report;
    @BindView(id = R.id.ll_month_report)
    private LinearLayout ll_month_report;
    @BindView(id = R.id.ctv_myselect1, click = true)
    private CheckedTextView ctv_myselect1;
    @BindView(id = R.id.ctv_myselect2, click = true)
    private CheckedTextView ctv_myselect2;
    @BindView(id = R.id.ctv_myselect3, click = true)
    private CheckedTextView ctv_myselect3;
    /**
     * Declared as TextView, unlike the other three, but it is only ever used through setSelected,
     * which TextView provides.
     */
    @BindView(id = R.id.ctv_myselect0, click = true)
    private TextView ctv_myselect0;


    /**
     * Holds the code that was received, and later the code sent back; -1 is also the default when
     * the extra is absent.
     */
    private int screentype = 0;

    /**
     * After any click exactly one flag is true, and onRightClick checks them in order from 0 to 3.
     */
    private boolean flag0 = false;
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;

    /**
     * Passed to setResult in place of a standard result code, so a caller has to compare the
     * returned code against 10002.
     */
    private int REPORT_RESULT_CODE = 10002;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_report_screen);
    }

    @Override
    public void initData() {
        super.initData();
        screentype = getIntent().getIntExtra("screentype", -1);
        // A code other than -1, 18, 19 or 20 matches no branch, leaving every flag false and no
        // option selected.
        if (screentype == -1) {
            flag0 = true;
            ctv_myselect0.setSelected(flag0);
            ctv_myselect1.setSelected(false);
            ctv_myselect2.setSelected(false);
            ctv_myselect3.setSelected(false);

        } else if (screentype == 18) {
            flag1 = true;
            ctv_myselect0.setSelected(false);
            ctv_myselect1.setSelected(flag1);
            ctv_myselect2.setSelected(false);
            ctv_myselect3.setSelected(false);

        } else if (screentype == 19) {
            flag2 = true;
            ctv_myselect0.setSelected(false);
            ctv_myselect1.setSelected(false);
            ctv_myselect2.setSelected(flag2);
            ctv_myselect3.setSelected(false);

        } else if (screentype == 20) {
            flag3 = true;
            ctv_myselect0.setSelected(false);
            ctv_myselect1.setSelected(false);
            ctv_myselect2.setSelected(false);
            ctv_myselect3.setSelected(flag3);

        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Mirrors flag0 onto the all-types view again; the other three views keep whatever
        // initData set.
        ctv_myselect0.setSelected(flag0);
        // The check views get their listener through click = true in @BindView, and the rows are
        // registered by hand here; each row shares its case in onClick with its check view.
        ll_alltype.setOnClickListener(this);
        ll_day_report.setOnClickListener(this);
        ll_week_report.setOnClickListener(this);
        ll_month_report.setOnClickListener(this);
        nh_report.initView(R.drawable.form_back, getString(R.string.work_select_type),
                getString(R.string.work_determine), new NormalHeader.HeaderListener() {
                    @Override
                    public void onLeftClick(View view) {
                        finish();
                    }

                    @Override
                    public void onRightClick(View view) {
                        // If no flag is true, no branch runs and the code received in initData is
                        // returned unchanged. For example, opened with 19 and then the month row
                        // tapped: flag3 becomes true, so 20 is returned.
                        if (flag0) {
                            screentype = -1;
                        } else if (flag1) {
                            screentype = 18;
                        } else if (flag2) {
                            screentype = 19;
                        } else if (flag3) {
                            screentype = 20;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("screentype", screentype);
                        // _act comes from SchoActivity, and the intent carries the code under the
                        // same "screentype" key that initData reads.
                        _act.setResult(REPORT_RESULT_CODE, intent);
                        finish();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_alltype:
            case R.id.ctv_myselect0:
                // Tapping the option that is already selected does nothing, so an option can't be
                // deselected and one stays chosen once any has been picked.
                if (!flag0) {
                    flag0 = true;
                    flag1 = false;
                    flag2 = false;
                    flag3 = false;
                    // The other three views are cleared before the chosen one is set; all four
                    // cases follow this same pattern.
                    ctv_myselect1.setSelected(false);
                    ctv_myselect2.setSelected(false);
                    ctv_myselect3.setSelected(false);
                    ctv_myselect0.setSelected(flag0);
                }
                break;
            case R.id.ll_day_report:
            case R.id.ctv_myselect1:
                if (!flag1) {
                    flag1 = true;
                    flag0 = false;
                    flag2 = false;
                    flag3 = false;
                    ctv_myselect0.setSelected(false);
                    ctv_myselect2.setSelected(false);
                    ctv_myselect3.setSelected(false);
                    ctv_myselect1.setSelected(flag1);
                }
                break;
            case R.id.ll_week_report:
            case R.id.ctv_myselect2:
                if (!flag2) {
                    flag2 = true;
                    flag0 = false;
                    flag1 = false;
                    flag3 = false;
                    ctv_myselect0.setSelected(false);
                    ctv_myselect1.setSelected(false);
                    ctv_myselect3.setSelected(false);
                    ctv_myselect2.setSelected(flag2);
                }
                break;
            case R.id.ll_month_report:
            case R.id.ctv_myselect3:
                if (!flag3) {
                    flag3 = true;
                    flag0 = false;
                    flag1 = false;
                    flag2 = false;
                    ctv_myselect0.setSelected(false);
                    ctv_myselect1.setSelected(false);
                    ctv_myselect2.setSelected(false);
                    ctv_myselect3.setSelected(flag3);
                }
                break;
            default:
                break;
        }
    }
}
