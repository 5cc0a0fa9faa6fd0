/*
 * Serializable entry for one game level: image, game instance id, name, order, quests passed and
 * total score, all kept as strings and returned unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class ResultToPassVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gameImage;
	private String gameInstId;
	private String name;
	/**
	 * Order is text, so sorting on it as a string puts "10" before "9"; parse it first if entries
	 * must come out in numeric order.
	 */
	private String ordSqu;
	private String passQuestedNum;
	private String totalScore;

	public String getGameImage() {
		return gameImage;
	}

	public void setGameImage(String gameImage) {
		this.gameImage = gameImage;
	}

	public String getGameInstId() {
		return gameInstId;
	}

	public void setGameInstId(String gameInstId) {
		this.gameInstId = gameInstId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrdSqu() {
		return ordSqu;
	}

	public void setOrdSqu(String ordSqu) {
		this.ordSqu = ordSqu;
	}

	public String getPassQuestedNum() {
		return passQuestedNum;
	}

	public void setPassQuestedNum(String passQuestedNum) {
		this.passQuestedNum = passQuestedNum;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
}
