/*
 * Holds one star student's user record with three totals; it only stores and returns values, with
 * no defaults beyond the Java zero and null.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import java.io.Serializable;

/**
 * A star student and the counts of their shared materials.
 */
public class UserLibraryCelebrityVo implements Serializable {

	private long appraiseCount;
	/**
	 * Unlike the two long counts, the coin total is text, so sorting or adding it needs parsing
	 * first.
	 */
	private String coinCount;
	private long shareCount;
	private User user;

	public long getAppraiseCount() {
		return appraiseCount;
	}

	public void setAppraiseCount(long appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public String getCoinCount() {
		return coinCount;
	}

	public void setCoinCount(String coinCount) {
		this.coinCount = coinCount;
	}

	public long getShareCount() {
		return shareCount;
	}

	public void setShareCount(long shareCount) {
		this.shareCount = shareCount;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
