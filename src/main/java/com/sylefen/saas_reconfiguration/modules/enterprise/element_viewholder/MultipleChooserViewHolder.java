/*
 * Shows a form element whose values are picked in MultipleChooserActivity, and displays them as
 * one text line under a label. The constructor registers with the default EventBus, inflates the
 * layout and takes the option and selected lists from the bean before initView wires the click
 * area. A tap opens the chooser with this holder's id and both lists. The result returns as a
 * ChooserSelectEvent, which replaces selectedList and refreshes the text when the id matches.
 * updateData writes selectedList back into the bean and notifies the first listener.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.MultipleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskMultipleFormDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MultipleChooserViewHolder extends ElementViewHolder implements View.OnClickListener {

    private LinearLayout       root;
    private TextView           label;
    private TextView           items;
    private TextView           hint;
    private ImageView          requireFlag;
    private ArrayList<String>  optionList;
    private ArrayList<String>  selectedList;

    public MultipleChooserViewHolder(Context context, String id, ViewGroup parent, FormElementsBean data) {
        super(context, id, data);
        // Registration is needed because onEventMainThread is the only way the chosen list comes
        // back; EventBus finds that method by its name.
        EventBus.getDefault().register(this);
        // init item view
        root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.element_single_chooser_viewholder, parent, false);
        label = (TextView) root.findViewById(R.id.label);
        items = (TextView) root.findViewById(R.id.single_chooser_items);
        hint = (TextView) root.findViewById(R.id.hint);
        requireFlag = (ImageView) root.findViewById(R.id.flag_require);

        // get data
        optionList = this.data.getItems();
        // The bean holds a new selection only after updateData copies selectedList back into it.
        selectedList = this.data.getSelectedItems();
        initView();
    }

    public void initView() {
        label.setText(data.getLabel());
        requireFlag.setVisibility("1".equals(data.getRequired()) ? View.VISIBLE : View.GONE);
        // showListValue turns the list into the display text; an empty result makes setItemsStr
        // show the hint.
        setItemsStr(TaskMultipleFormDetailActivity.showListValue(selectedList));
        root.findViewById(R.id.click_area).setOnClickListener(this);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @Override
    public boolean checkFinish(boolean required) {
        boolean isFinish = true;
        if (required) {
            // A required element is finished only with at least one selected value; a non-required
            // element returns true.
            if (selectedList.size() <= 0) isFinish = false;
        } else if (required) {
            isFinish = false;
        }
        return isFinish;
    }

    public TextView getLabel() {
        return label;
    }


    public TextView getItems() {
        return items;
    }

    public void setLabelStr(String text) {
        label.setText(text);
    }

    public void setItemsStr(String text) {
        items.setText(text);
        // The text is read back from the view, so a null or empty string both make the hint
        // visible.
        if (TextUtils.isEmpty(items.getText())) {
            hint.setVisibility(View.VISIBLE);
        } else {
            hint.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(ChooserSelectEvent event) {
        // Every registered chooser holder receives each event, and matching on id keeps one
        // element's result off the others.
        if (id.equals(event.id)) {
            selectedList = event.list;
            setItemsStr(TaskMultipleFormDetailActivity.showListValue(selectedList));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_area:
                // A read-only holder ignores the tap, so the chooser cannot be opened.
                if (editable) {
                    Intent intent = new Intent(mContext, MultipleChooserActivity.class);
                    intent.putExtra("id", id);
                    intent.putStringArrayListExtra("optionList", optionList);
                    intent.putStringArrayListExtra("selectedList", selectedList);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void updateData(UpDateDataListener... listeners) {
        data.setSelectedItems(selectedList);
        // Only index 0 is read, so callers must pass at least one listener argument.
        if (listeners[0] != null) {
            listeners[0].onUploadFinish();
        }
    }
}
