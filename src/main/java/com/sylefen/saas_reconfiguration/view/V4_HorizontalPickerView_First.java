/*
 * Wraps HorizontalPickerView so that its highlight uses the app's theme colour and selections are
 * reported through the shared OnItemClickListener interface.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.HorizontalPickerView;

/**
 * The v4 horizontal picker: HorizontalPickerView in the theme colour, reporting clicks by position.
 */
public class V4_HorizontalPickerView_First extends HorizontalPickerView {

    public V4_HorizontalPickerView_First(Context context) {
        this(context, null);
    }

    public V4_HorizontalPickerView_First(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is read once, here, from the context passed to the constructor.
        setHighlightColor(ThemeUtils.getThemeColor(context));
    }

    public void setOnItemClickListener(final app.base.common.view.listener.OnItemClickListener listener) {
        // Adapts the picker's own listener: the selected index is handed on unchanged. The wrapped
        // listener is called without a null check, so it must be non-null.
        setOnItemClickListener(new HorizontalPickerView.OnItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                listener.onItemClick(index);
            }
        });
    }
}
