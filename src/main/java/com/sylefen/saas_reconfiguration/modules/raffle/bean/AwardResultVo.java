/*
 * Adds the award result id, which is sent back when confirming a draw, to the prize details
 * returned by a draw.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

public class AwardResultVo extends AwardDetailVo {

	private static final long serialVersionUID = 7068099662692521810L;

	private Long                awardResultId;                    // 奖品结果Id

	public Long getAwardResultId() {
		return awardResultId;
	}

	public void setAwardResultId(Long awardResultId) {
		this.awardResultId = awardResultId;
	}

}
