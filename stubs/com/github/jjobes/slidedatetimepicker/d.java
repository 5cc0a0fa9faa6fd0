// Stand-in for SlideDateTimePicker's obfuscated listener (com.github.jjobes.slidedatetimepicker.d): a(Date) = onDateTimeSet.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class d extends SlideDateTimeListener {
    public abstract void a(Date date);

    @Override
    public void onDateTimeSet(Date date) {
        a(date);
    }
}
