/*
 * Shows a year-month-day picker inside an AlertDialog and writes the chosen date, formatted as
 * yyyy-MM-dd, into a given TextView. The dateTime field is both input and output: if it is set,
 * its first ten characters seed the picker, and each date change overwrites it with the picker's
 * current date, which the confirm button then copies into the text view. dateTimePicKDialog must
 * run before onDateChanged, because the listener reads the datePicker field that the dialog method
 * assigns.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框工具类，供选择年月日用，支持设置当前显示日期，
 * 选择结果以 yyyy-MM-dd 格式写入目标文本框。
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener {
    private Activity activity;
    /**
     * Holds the preset date from the constructor, read by fixed character positions, and
     * afterwards the last formatted picker date that the confirm button writes out.
     */
    private String dateTime;// 获取的时间 key
    private AlertDialog ad;// 定义一个个对话框
    private DatePicker datePicker;// 定义一个年月日选择器

    /**
     * Starts at the current date and time and seeds the picker when no preset string is given.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * 日期时间弹出选择框构造函数
     *
     * @param activity
     *            ：调用的父activity
     */
    public DateTimePickDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public DateTimePickDialogUtil(Activity activity, String dateTime) {
        this.activity = activity;
        this.dateTime = dateTime;
    }

    /**
     * 弹出日期时间选择框方法
     *
     * @param inputDate
     *            :为需要设置的日期时间文本编辑框
     * @return
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate, LayoutInflater inflater) {
        ContextThemeWrapper w = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_NoActionBar);
        LinearLayout dateTimeLayout = (LinearLayout) inflater.cloneInContext(w).inflate(R.layout.pup_date_picker,
                null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        // With no preset string the picker opens on today's date. Otherwise the string is cut at
        // fixed positions 0-4, 5-7 and 8-10. A string shorter than ten characters makes substring
        // throw, and non-digits make Integer.valueOf throw.
        if (Utils.isEmpty(dateTime)) {
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        } else {

            String year = dateTime.substring(0, 4);
            String month = dateTime.substring(5, 7);
            String day = dateTime.substring(8, 10);

            int currentYear = Integer.valueOf(year);
            // Calendar months are zero-based, so text month 01 becomes 0 and 12 becomes 11.
            int currentMonth = Integer.valueOf(month) - 1;
            int currentDay = Integer.valueOf(day);

            // Routing the values through the lenient Calendar normalises out-of-range parts before
            // the picker sees them. For example, day 31 of a 30-day month rolls over to day 1 of
            // the next month.
            calendar.set(currentYear, currentMonth, currentDay);

            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);

        }
        ad = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.work_pick_time)
                .setView(dateTimeLayout).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel clears the target text instead of keeping its previous value.
                        inputDate.setText("");
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        inputDate.setText(dateTime);
                    }
                }).show();
        // Runs once after show with dummy zeros, which onDateChanged ignores. This makes dateTime
        // hold the picker's date in yyyy-MM-dd form even if the user confirms without touching the
        // picker.
        onDateChanged(datePicker, 0, 0, 0);
        return ad;
    }

    /**
     * Ignores its arguments and reads the date from the datePicker field. It uses a local Calendar
     * so the shared field keeps its value, and reformats the result on every change.
     */
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateTime = sdf.format(calendar.getTime());
    }
}
