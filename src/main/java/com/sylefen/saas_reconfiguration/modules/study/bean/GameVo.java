/*
 * Describes one game with a String id, a name and an image reference that MorePassAdapter loads
 * into its row icon.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class GameVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id is a String, not a number, so comparisons must use equals.
	 */
	private String gameId;
	private String name;
	private String gameImage;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGameImage() {
		return gameImage;
	}

	public void setGameImage(String gameImage) {
		this.gameImage = gameImage;
	}
}
