/*
 * Holds a vote topic to post: its title, text, end time, multiple-choice and anonymous flags,
 * picture URLs and option texts, with getters and setters only.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The body of /discussGroup/postVoteSubject.
 */
public class DiscussVoteSubjectPVo implements Serializable {

	private String title;
	private String content;
	/**
	 * endDate is a long, the same kind of value TopicVo keeps as endDate on a listed topic.
	 */
	private long endDate;
	/**
	 * multiFlag and anonymous are plain ints, and nothing here limits their values; the meaning of
	 * each number is left to the code that builds and reads the body.
	 */
	private int multiFlag;
	private int anonymous;
	private String[] imgURLs;
	/**
	 * options keeps the order it is given in, and nothing here checks for duplicates or a minimum
	 * count.
	 */
	private ArrayList<String> options;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public int getMultiFlag() {
		return multiFlag;
	}

	public void setMultiFlag(int multiFlag) {
		this.multiFlag = multiFlag;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}

	public String[] getImgURLs() {
		return imgURLs;
	}

	public void setImgURLs(String[] imgURLs) {
		this.imgURLs = imgURLs;
	}

	public ArrayList<String> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}

}
