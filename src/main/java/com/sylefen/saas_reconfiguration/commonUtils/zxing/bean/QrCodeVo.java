/*
 * Holds one parsed scan result: a type string and a params object whose only field is a class id.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.bean;

/**
 * 扫码/签到结果：type（JOIN_CLASS、CLASS_SIGN_IN）和参数
 */
public class QrCodeVo {
	/**
	 * Free text; nothing here checks it against known values.
	 */
	private String type;
	private ParamsBean params;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ParamsBean getParams() {
		return params;
	}

	public void setParams(ParamsBean params) {
		this.params = params;
	}

	public static class ParamsBean {
		private String classId;

		public String getClassId() {
			return classId;
		}

		public void setClassId(String classId) {
			this.classId = classId;
		}
	}
}
