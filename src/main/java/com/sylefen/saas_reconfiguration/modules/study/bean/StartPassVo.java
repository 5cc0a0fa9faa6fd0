/*
 * Serializable start data for a pass: game instance id, quest instance id, and the StartPassInfoVo
 * items of the round, each a plain field set through its setter.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StartPassVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gameInstId;
	private String questInstId;
	/**
	 * Concrete ArrayList stored by reference; null until set.
	 */
	private ArrayList<StartPassInfoVo> roundMinContentLs;

	public String getGameInstId() {
		return gameInstId;
	}

	public void setGameInstId(String gameInstId) {
		this.gameInstId = gameInstId;
	}

	public String getQuestInstId() {
		return questInstId;
	}

	public void setQuestInstId(String questInstId) {
		this.questInstId = questInstId;
	}

	public ArrayList<StartPassInfoVo> getRoundMinContentLs() {
		return roundMinContentLs;
	}

	public void setRoundMinContentLs(ArrayList<StartPassInfoVo> roundMinContentLs) {
		this.roundMinContentLs = roundMinContentLs;
	}
}
