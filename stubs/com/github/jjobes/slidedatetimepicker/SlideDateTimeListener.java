// Stand-in for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker), written for this project from its callers.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/** Called with the date and time the user confirmed. */
public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
