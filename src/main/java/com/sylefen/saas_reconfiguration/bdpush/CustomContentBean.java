/*
 * Plain data holder for five text values and one numeric id, each read and written through its own
 * getter and setter. Nothing is validated or converted, so the text fields stay null and objId
 * stays 0 until a setter is called, and any value passed in, null included, is stored as is.
 */
package com.sylefen.saas_reconfiguration.bdpush;

/**
 * 包含信息参数
 */
public class CustomContentBean {
	private String SchoAppURI, TrainingClassId, LessonId, TopicalId, objType;
	private long objId;

	public String getSchoAppURI() {
		return SchoAppURI;
	}

	public void setSchoAppURI(String schoAppURI) {
		SchoAppURI = schoAppURI;
	}

	public String getTrainingClassId() {
		return TrainingClassId;
	}

	public void setTrainingClassId(String trainingClassId) {
		TrainingClassId = trainingClassId;
	}

	public String getLessonId() {
		return LessonId;
	}

	public void setLessonId(String lessonId) {
		LessonId = lessonId;
	}

	public String getTopicalId() {
		return TopicalId;
	}

	public void setTopicalId(String topicalId) {
		TopicalId = topicalId;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public long getObjId() {
		return objId;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

}
