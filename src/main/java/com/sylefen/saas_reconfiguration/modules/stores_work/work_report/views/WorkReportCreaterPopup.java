/*
 * Shows a full-screen popup with three report choices. Tapping a choice opens CustomFormActivity
 * with edit_type 0 and a type extra of 18, 19 or 20, then dismisses the popup. Tapping the
 * surrounding background only dismisses it. The constructor inflates the layout and routes every
 * clickable view to the single onClick handler, which dispatches on the view id.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.stores_work.CustomFormActivity;

/**
 * detail_des:发布工作汇报pop
 */
public class WorkReportCreaterPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Activity used both to inflate the popup layout and to launch the form screen from onClick.
     */
    Activity mContext;
    LinearLayout dayRep;
    LinearLayout  weekRep;
    LinearLayout monthRep;
    RelativeLayout bg;
    /**
     * 构造方法.
     *
     * @param context context
     */
    public WorkReportCreaterPopup(Activity context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.popup_post_report, null);
        dayRep = (LinearLayout) view.findViewById(R.id.ll_day_report);
        weekRep = (LinearLayout) view.findViewById(R.id.ll_week_report);
        monthRep = (LinearLayout) view.findViewById(R.id.ll_month_report);
        bg=(RelativeLayout)view.findViewById(R.id.bg);
        this.setContentView(view);
        // Width and height match the parent, so the background view fills the screen and catches
        // taps around the three options.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // content dismiss the popup; focusable lets it take the back key.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(view);
        bg.setOnClickListener(this);
        dayRep.setOnClickListener(this);
        weekRep.setOnClickListener(this);
        monthRep.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
    // Only the four views wired in the constructor reach this switch; any other id falls to
    // default and nothing happens.
    switch (view.getId()){
        case R.id.ll_day_report:
            Intent intentDay = new Intent(mContext, CustomFormActivity.class);
            intentDay.putExtra("edit_type", 0);
            intentDay.putExtra("type", 18);
            mContext.startActivity(intentDay);
            dismiss();
            break;
        case R.id.ll_week_report:
            Intent intentWeek = new Intent(mContext, CustomFormActivity.class);
            intentWeek.putExtra("edit_type", 0);
            intentWeek.putExtra("type", 19);
            mContext.startActivity(intentWeek);
            dismiss();
            break;
        case R.id.ll_month_report:
            Intent intentMonth = new Intent(mContext, CustomFormActivity.class);
            intentMonth.putExtra("edit_type", 0);
            intentMonth.putExtra("type", 20);
            mContext.startActivity(intentMonth);
            dismiss();
            break;
        case R.id.bg:
            dismiss();
            break;
        default:
            break;
    }
    }
}
