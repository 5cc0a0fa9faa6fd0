/*
 * Abstract base for a form-field holder that keeps the context, an id and the field's
 * FormElementsBean. Subclasses build the view, report whether the field is filled in, and write
 * the entered value back into that bean.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import android.content.Context;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

/**
 * 表单控件ViewHolder基类：持有表单项数据，子类负责界面、完成检查和回写数据
 */
public abstract class ElementViewHolder {

    protected Context          mContext;
    protected String           id;
    protected FormElementsBean data;
    /**
     * Defaults to true, so a holder counts as editable until setEditable(false) is called; the
     * flag is protected and left for subclasses to consult.
     */
    protected boolean          editable = true;

    public ElementViewHolder(Context context, String id, FormElementsBean data) {
        this.mContext = context;
        this.id = id;
        this.data = data;
    }

    public abstract LinearLayout getRoot();

    /**
     * @param required 是否必填
     * @return 是否已填写完成
     */
    public abstract boolean checkFinish(boolean required);

    /**
     * 把界面上的值写回data，完成后回调listeners[0]
     */
    public abstract void updateData(UpDateDataListener... listeners);

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getId() {
        return id;
    }

    public FormElementsBean getData() {
        return data;
    }
}
