/*
 * Describes one material as returned for display: its id, text, resource, page and contents
 * strings, two timestamps, three counters, a state flag and the creator. It only stores values;
 * nothing here checks or derives them, so every rule about them lives in the code that reads this
 * object.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import java.io.Serializable;

/**
 * A material (资料). state 1 is not shared yet.
 */
public class UserLibraryVo implements Serializable {

	/**
	 * A long id; OffLineLibrary also keeps a long libraryId for each reading record.
	 */
	private long libraryId;
	private String title;
	private String description;
	private String smallIcon;
	/**
	 * resTypeName is display text kept beside the numeric resType; the two are set separately, so
	 * nothing here keeps them in step.
	 */
	private String resTypeName;
	private int resType;
	private String resUrl;
	private String resName;
	/**
	 * Pages are kept as a String, not a number, so comparing or adding them needs parsing.
	 */
	private String pages;
	private String contents;
	/**
	 * pubTime and createDate are both kept as long values; an unset one reads as 0.
	 */
	private long pubTime;
	private long createDate;
	/**
	 * The view, appraise and coin counters are longs and start at 0 until a value is set.
	 */
	private long viewNum;
	private long appraiseNum;
	private long coinNum;
	private int state;
	/**
	 * The creator is a User object held by reference; it stays null until set.
	 */
	private User creator;

	public long getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(long libraryId) {
		this.libraryId = libraryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public String getResTypeName() {
		return resTypeName;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}

	public int getResType() {
		return resType;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public long getPubTime() {
		return pubTime;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public long getViewNum() {
		return viewNum;
	}

	public void setViewNum(long viewNum) {
		this.viewNum = viewNum;
	}

	public long getAppraiseNum() {
		return appraiseNum;
	}

	public void setAppraiseNum(long appraiseNum) {
		this.appraiseNum = appraiseNum;
	}

	public long getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(long coinNum) {
		this.coinNum = coinNum;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

}
