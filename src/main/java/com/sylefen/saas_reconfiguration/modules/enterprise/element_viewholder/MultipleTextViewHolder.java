/*
 * Shows a labelled multi-line text field filled from the bean's default value, and writes the
 * trimmed text back on updateData. setEditable switches between a bordered, fixed-height input
 * with a hint and a plain read-only field. checkFinish counts whitespace-only text as empty.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

/**
 * 多行文本输入ViewHolder
 */
public class MultipleTextViewHolder extends ElementViewHolder {

    private LinearLayout root;
    private TextView     label;
    private EditText     input;
    private ImageView    requireFlag;

    public MultipleTextViewHolder(Context context, ViewGroup parent, String id, FormElementsBean data) {
        super(context, id, data);
        // The view is inflated against parent but not attached to it; the caller adds getRoot to
        // its container.
        root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.element_multiple_text_viewholder, parent, false);
        label = (TextView) root.findViewById(R.id.label);
        input = (EditText) root.findViewById(R.id.multiple_text_input);
        requireFlag = (ImageView) root.findViewById(R.id.flag_require);
        initView();
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public TextView getLabel() {
        return label;
    }

    public EditText getInput() {
        return input;
    }

    public void initView() {
        label.setText(data.getLabel());
        input.setText(data.getDefaultValue());
        requireFlag.setVisibility("1".equals(data.getRequired()) ? View.VISIBLE: View.GONE);
    }

    @Override
    public void setEditable(boolean editable) {
        // The base class records the flag, and the input is enabled or disabled to match it.
        super.setEditable(editable);
        input.setEnabled(editable);
        if (!editable) {
            // With no background and a 45dp minimum height, read-only text looks like plain text;
            // no maximum height is set on this path.
            input.setBackground(null);
            input.setMinHeight(ScreenUtils.dip2px(45));
            // The hint is cleared only when the field is empty, so a blank read-only field shows
            // no input prompt.
            if (TextUtils.isEmpty(input.getText().toString())) {
                input.setHint(null);
            }
        } else {
            input.setBackgroundResource(R.drawable.task_feedback_summarize_bg);
            // Max and min height are both 100dp, which fixes the height of the editable box.
            input.setMaxHeight(ScreenUtils.dip2px(100));
            input.setMinHeight(ScreenUtils.dip2px(100));
            // The cursor moves after the existing text, so typing appends to it.
            input.setSelection(input.getText().length());
            if (TextUtils.isEmpty(input.getText().toString())) {
                input.setHint(mContext.getString(R.string.task_feedback_summarize_hint));
            }
        }
    }

    @Override
    public void updateData(UpDateDataListener... listeners) {
        // The text is trimmed, so "  abc " is stored as "abc".
        data.setDefaultValue(input.getText().toString().trim());
        if (listeners[0] != null) {
            listeners[0].onUploadFinish();
        }
    }

    @Override
    public boolean checkFinish(boolean required) {
        boolean isFinish = true;
        if (required) {
            // Because of the trim, "   " counts as unfinished.
            if (TextUtils.isEmpty(input.getText().toString().trim())) {
                isFinish = false;
            }
        } else if (required) {
            isFinish = false;
        }
        return isFinish;
    }
}
