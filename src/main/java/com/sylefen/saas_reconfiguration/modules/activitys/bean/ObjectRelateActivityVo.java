/*
 * Serializable holder that pairs one entry object, given by a type string and an id string, with
 * the list of activity entries tied to it. The accessors only store and return the fields, with no
 * checks and no copying of the list.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 某对象（课程等）关联的活动列表
 */
public class ObjectRelateActivityVo implements Serializable {

	private String enterObjType;
	private String enterObjId;
	private List<ActivityInfoOfObjectVo> objActVoLs;

	public String getEnterObjType() {
		return enterObjType;
	}

	public void setEnterObjType(String enterObjType) {
		this.enterObjType = enterObjType;
	}

	public String getEnterObjId() {
		return enterObjId;
	}

	public void setEnterObjId(String enterObjId) {
		this.enterObjId = enterObjId;
	}

	public List<ActivityInfoOfObjectVo> getObjActVoLs() {
		return objActVoLs;
	}

	public void setObjActVoLs(List<ActivityInfoOfObjectVo> objActVoLs) {
		this.objActVoLs = objActVoLs;
	}
}
