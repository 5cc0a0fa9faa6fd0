/*
 * Lets the user pick one of three store display filters and returns the choice to the caller as
 * the screentype extra. The incoming screentype preselects an option. flag0 to flag2 record which
 * option is chosen, and onClick keeps only one of them true. The header's right button turns the
 * chosen flag back into a screentype and finishes with a result. The left button finishes without
 * setting one.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * 店面展示筛选界面
 */
public class StoreDisplayScreenActivity extends SchoActivity {

    @BindView(id = R.id.nh_display)
    private NormalHeader nh_display;

    @BindView(click = true, id = R.id.ctv_myselect0)
    private CheckedTextView ctv_myselect0;

    @BindView(click = true, id = R.id.ctv_myselect1)
    private CheckedTextView ctv_myselect1;

    @BindView(click = true, id = R.id.ctv_myselect2)
    private CheckedTextView ctv_myselect2;

    @BindView(id = R.id.ll_alltype)
    private LinearLayout ll_alltype;

    @BindView(id = R.id.ll_day_report)
    private LinearLayout ll_day_report;

    @BindView(id = R.id.ll_week_report)
    private LinearLayout ll_week_report;

    /**
     * Option codes: -1 means option 0, 2 means option 1 and 1 means option 2. The last two are
     * crossed relative to the widget numbers.
     */
    private int screentype = 0;

    /**
     * At most one of flag0, flag1 and flag2 is true. All three stay false if an unknown screentype
     * came in.
     */
    private boolean flag0 = false;

    private boolean flag1 = false;

    private boolean flag2 = false;

    /**
     * Sent as the resultCode argument of setResult, not as a request code.
     */
    private int REPORT_RESULT_CODE = 10002;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_store_display_screen);
    }

    @Override
    public void initData() {
        super.initData();

        // -1 is both the default for a missing extra and the code for option 0, so a missing extra
        // preselects option 0. Any other unlisted value, such as 0, selects nothing.
        screentype = getIntent().getIntExtra("screentype", -1);
        if (screentype == -1) {
            flag0 = true;
            ctv_myselect0.setSelected(flag0);
            ctv_myselect1.setSelected(false);
            ctv_myselect2.setSelected(false);
        } else if (screentype == 1) {
            flag2 = true;
            ctv_myselect0.setSelected(false);
            ctv_myselect1.setSelected(false);
            ctv_myselect2.setSelected(flag2);
        } else if (screentype == 2) {
            flag1 = true;
            ctv_myselect0.setSelected(false);
            ctv_myselect1.setSelected(flag1);
            ctv_myselect2.setSelected(false);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ctv_myselect0.setSelected(flag0);
        ll_alltype.setOnClickListener(this);
        ll_day_report.setOnClickListener(this);
        ll_week_report.setOnClickListener(this);
        nh_display.initView(R.drawable.form_back, getString(R.string.work_select_type), getString(R.string.work_determine),
                        new NormalHeader.HeaderListener() {

                            @Override
                            public void onRightClick(View view) {
                                // Flags are checked in the order 0, 1, 2. With none set,
                                // screentype keeps the value read in initData, so an incoming 0 is
                                // returned as 0.
                                if (flag0) {
                                    screentype = -1;
                                } else if (flag1) {
                                    screentype = 2;
                                } else if (flag2) {
                                    screentype = 1;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("screentype", screentype);
                                _act.setResult(REPORT_RESULT_CODE, intent);
                                finish();
                            }

                            @Override
                            public void onLeftClick(View view) {
                                finish();
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A whole row and its check mark share one case, so tapping either one selects the
            // same option. Tapping an option that is already chosen does nothing, so the user can
            // never clear all three.
            case R.id.ll_alltype:
            case R.id.ctv_myselect0:
                if (!flag0) {
                    flag0 = true;
                    flag1 = false;
                    flag2 = false;
                    ctv_myselect1.setSelected(false);
                    ctv_myselect2.setSelected(false);
                    ctv_myselect0.setSelected(flag0);
                }
                break;
            case R.id.ll_day_report:
            case R.id.ctv_myselect1:
                if (!flag1) {
                    flag1 = true;
                    flag0 = false;
                    flag2 = false;
                    ctv_myselect0.setSelected(false);
                    ctv_myselect2.setSelected(false);
                    ctv_myselect1.setSelected(flag1);
                }
                break;
            case R.id.ll_week_report:
            case R.id.ctv_myselect2:
                if (!flag2) {
                    flag2 = true;
                    flag0 = false;
                    flag1 = false;
                    ctv_myselect0.setSelected(false);
                    ctv_myselect1.setSelected(false);
                    ctv_myselect2.setSelected(flag2);
                }
                break;
            default:
                break;
        }
    }
}
