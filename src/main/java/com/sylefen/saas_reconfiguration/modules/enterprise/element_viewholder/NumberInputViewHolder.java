/*
 * Shows a labelled single-line field limited to numeric input, reusing the single text layout. It
 * stores the trimmed text as the bean's default value on updateData. A required element counts as
 * finished once the trimmed text is non-empty.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

/**
 * 数字输入ViewHolder
 */
public class NumberInputViewHolder extends ElementViewHolder {

    private LinearLayout root;
    private TextView     label;
    private EditText     input;
    private ImageView    requireFlag;

    public NumberInputViewHolder(Context context, ViewGroup parent, String id, final FormElementsBean data) {
        super(context, id, data);
        // This is the same layout as single text; only initView makes the field numeric.
        root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.element_single_text_viewholder, parent, false);
        label = (TextView) root.findViewById(R.id.label);
        input = (EditText) root.findViewById(R.id.single_text_input);
        requireFlag = (ImageView) root.findViewById(R.id.flag_require);
        initView();
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @Override
    public boolean checkFinish(boolean required) {
        boolean isFinish = true;
        if (required) {
            // Only presence is checked and the text is never parsed.
            if (TextUtils.isEmpty(input.getText().toString().trim())) {
                isFinish = false;
            }
        } else if (required) {
            isFinish = false;
        }
        return isFinish;
    }

    public TextView getLabel() {
        return label;
    }

    public EditText getInput() {
        return input;
    }

    public void initView() {
        // TYPE_CLASS_NUMBER with no flags lets the keyboard enter digits only, with no sign or
        // decimal point.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The hint asks for a quantity. A stored value set next is shown in its place.
        input.setHint("请输入数量");
        label.setText(data.getLabel());
        input.setText(data.getDefaultValue());
        requireFlag.setVisibility("1".equals(data.getRequired()) ? View.VISIBLE: View.GONE);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Unlike the other text holders, the hint stays when read-only.
        input.setEnabled(editable);
    }

    @Override
    public void updateData(UpDateDataListener... listeners) {
        // The number is stored as trimmed text, not as a parsed value.
        data.setDefaultValue(input.getText().toString().trim());
        if (listeners[0] != null) {
            listeners[0].onUploadFinish();
        }
    }

}
