/*
 * Carries one form field's definition and its filled-in state between the parsed form definition
 * and the element view holders. TaskMultipleFormDetailActivity switches on type to pick a holder,
 * derives editability from readonly and the required check from required, and keys holders by id.
 * On submit, each holder's data object replaces the parsed field in its container. Being
 * Serializable, an instance can be put into intents and bundles.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.bean.FormElementsItemsRecordVo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 表单控件定义及填写值
 */
public class FormElementsBean implements Serializable {

	/**
	 * Key of the holder map and the value send matches on when copying data back.
	 */
	private String id;
	/**
	 * A numeric code held as text; "1", "2", "3", "4", "8", "11", "12" and "13" get a holder, and
	 * any other value is skipped.
	 */
	private String type;
	private String label;
	/**
	 * "1" makes submit call checkFinish with true; any other value, including null, passes false.
	 */
	private String required;
	/**
	 * Only "0" lets the field be edited, and only on an editable form.
	 */
	private String readonly;
	private String defaultValue;
	private ArrayList<String> items;
	private ArrayList<String> selectedItems;
	private List<UserInfo3rdVo> optionalObjectList;
	private FormElementsItemsRecordVo formElementsItemsRecordVo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public ArrayList<String> getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(ArrayList<String> selectedItems) {
		this.selectedItems = selectedItems;
	}

	public List<UserInfo3rdVo> getOptionalObjectList() {
		return optionalObjectList;
	}

	public void setOptionalObjectList(List<UserInfo3rdVo> optionalObjectList) {
		this.optionalObjectList = optionalObjectList;
	}

	public FormElementsItemsRecordVo getFormElementsItemsRecordVo() {
		return formElementsItemsRecordVo;
	}

	public void setFormElementsItemsRecordVo(FormElementsItemsRecordVo formElementsItemsRecordVo) {
		this.formElementsItemsRecordVo = formElementsItemsRecordVo;
	}
}
