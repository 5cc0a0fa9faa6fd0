// Stand-in for SlideDateTimePicker's obfuscated picker (com.github.jjobes.slidedatetimepicker.e, builder e.a_2): the same as SlideDateTimePicker.
package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.FragmentManager;

public class e extends SlideDateTimePicker {
    e(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends SlideDateTimePicker.Builder {
        public d a;

        public a_2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public a_2 a() {
            return this;
        }

        @Override
        public e b() {
            super.a = a;
            return new e(this);
        }
    }
}
