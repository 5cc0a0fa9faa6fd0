/*
 * Serializable prize group: a group id and the list of AwardDetailVo entries it holds.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖的奖品组(转盘上的奖品)
 */
public class AwardGroupVo implements Serializable {
	private long groupId;
	/**
	 * The setter stores the list it is given.
	 */
	private List<AwardDetailVo> awardList;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public List<AwardDetailVo> getAwardList() {
		return awardList;
	}

	public void setAwardList(List<AwardDetailVo> awardList) {
		this.awardList = awardList;
	}
}
