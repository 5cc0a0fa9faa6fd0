/*
 * Serializable wrapper holding the CpCpqModelResultVo list for one exam relation; CpCpqResultVo
 * keeps a list of these, adding one level between the overall result and the per-model results.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

public class CpCpqExamRelationResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CpCpqModelResultVo> cpCpqModelResultVos;

	public List<CpCpqModelResultVo> getCpCpqModelResultVos() {
		return cpCpqModelResultVos;
	}

	public void setCpCpqModelResultVos(List<CpCpqModelResultVo> cpCpqModelResultVos) {
		this.cpCpqModelResultVos = cpCpqModelResultVos;
	}
}
