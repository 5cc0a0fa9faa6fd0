// Stand-in for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker), written for this project from its callers.
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date dialog, then a 24-hour time dialog, starting at the builder's b (initial) and not before the day of
 * c (minimum); the listener gets the chosen moment.
 */
public class SlideDateTimePicker {
    final FragmentManager fm;
    final SlideDateTimeListener listener;
    final Date initial, min;

    SlideDateTimePicker(Builder builder) {
        fm = builder.fm;
        listener = builder.a;
        initial = builder.b != null ? builder.b : new Date();
        min = builder.c;
    }

    /** Shows the picker. */
    public void a() {
        PickerFragment f = new PickerFragment();
        f.picker = this;
        f.show(fm, "slide_date_time_picker");
    }

    public static class Builder {
        final FragmentManager fm;
        public SlideDateTimeListener a;
        public Date b;
        public Date c;

        public Builder(FragmentManager fm) {
            this.fm = fm;
        }

        /** 24-hour time (the only form here). */
        public Builder a() {
            return this;
        }

        public SlideDateTimePicker b() {
            return new SlideDateTimePicker(this);
        }
    }

    public static class PickerFragment extends DialogFragment {
        SlideDateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(picker.initial);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    cal.set(year, month, day);
                    new TimePickerDialog(view.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            cal.set(Calendar.HOUR_OF_DAY, hour);
                            cal.set(Calendar.MINUTE, minute);
                            picker.listener.onDateTimeSet(cal.getTime());
                        }
                    }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            if (picker.min != null) {
                // a day dialog: the first day allowed starts at midnight (a time of day throws in the calendar)
                Calendar min = Calendar.getInstance();
                min.setTimeInMillis(Math.min(picker.min.getTime(), picker.initial.getTime()));
                min.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                min.set(Calendar.MILLISECOND, 0);
                dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            }
            return dialog;
        }
    }
}
