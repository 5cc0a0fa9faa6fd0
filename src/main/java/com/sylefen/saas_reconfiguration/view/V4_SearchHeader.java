/*
 * Builds its three children in code, in left-to-right order: a back arrow, a weighted single-line
 * EditText and a search label. The label's click and any editor action both go through search(),
 * which trims the text before calling the listener. The arrow calls onBack. Nothing is reported
 * until setListener has been called.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;

/**
 * Search header: back arrow, the keyword field and a search button. The button or the keyboard's
 * search key hands the keyword to onSearch; the arrow calls onBack.
 */
public class V4_SearchHeader extends LinearLayout {
    /**
     * Both views are public, so callers may read, prefill or restyle them directly.
     */
    public EditText editText;
    public TextView mTvSearch;
    /**
     * This may stay null. Every callback checks it first, so clicks made before setListener are
     * dropped.
     */
    private OnSearchListener listener;

    public V4_SearchHeader(Context context) {
        this(context, null);
    }

    public V4_SearchHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One 10 dp padding, converted to pixels once, is applied to all four sides of both the
        // arrow and the label.
        int pad = StringUtils.dip2px(context, 10);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.form_back);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBack();
            }
        });
        addView(back);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(R.string.scho_search_input_hint);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action triggers a search, not only IME_ACTION_SEARCH. Returning true
                // marks the action as handled, so the editor does no further default handling.
                search();
                return true;
            }
        });
        // Width 0 with weight 1 makes the field fill whatever width the arrow and the label leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvSearch = new TextView(context);
        mTvSearch.setText(R.string.circle_search_query);
        mTvSearch.setPadding(pad, pad, pad, pad);
        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        addView(mTvSearch);
    }

    private void search() {
        // An empty or all-blank field still reaches onSearch, as an empty string.
        if (listener != null) listener.onSearch(editText.getText().toString().trim());
    }

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {
        void onSearch(String keyword);

        void onBack();
    }
}
