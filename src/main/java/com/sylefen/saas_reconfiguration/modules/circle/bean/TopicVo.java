/*
 * Carries one topic or vote as the lists receive it: author, circle, texts, pictures, like and
 * comment counts, time fields and flags. The class has getters and setters only, so every rule
 * about these values lives in the code that reads them.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 话题 (a topic or a vote) as the community lists send it. type "UR01" is a normal topic, "VT03" a vote.
 */
public class TopicVo implements Serializable {

	/**
	 * anonymous is a boolean here, unlike the int anonymous of the beans used to post a topic or
	 * vote.
	 */
	private boolean anonymous;
	/**
	 * awasomCount and countOfComments arrive as Strings and must be parsed before a count can be
	 * changed in place.
	 */
	private String awasomCount;
	private String content;
	private String countOfComments;
	/**
	 * createDate and endDate are longs, and this class fixes no unit for them.
	 */
	private long createDate;
	private boolean doYouAwesomed;
	private long endDate;
	private String groupName;
	private String groupId;
	/**
	 * Both id and subjectId are kept; which one goes into a request is decided by the code that
	 * sends it.
	 */
	private String id;
	/**
	 * imgURLs is an ArrayList here but a String[] in the beans used to post, so the pictures have
	 * to be converted when moving between the two.
	 */
	private ArrayList<String> imgURLs;
	private boolean invitee;
	private String subjectId;
	private String title;
	/**
	 * topFlag is an int with no range check here.
	 */
	private int topFlag;
	private String type;
	/**
	 * user is the enterprise module's User bean, not one of this package's beans.
	 */
	private User user;

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public String getAwasomCount() {
		return awasomCount;
	}

	public void setAwasomCount(String awasomCount) {
		this.awasomCount = awasomCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCountOfComments() {
		return countOfComments;
	}

	public void setCountOfComments(String countOfComments) {
		this.countOfComments = countOfComments;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public boolean isDoYouAwesomed() {
		return doYouAwesomed;
	}

	public void setDoYouAwesomed(boolean doYouAwesomed) {
		this.doYouAwesomed = doYouAwesomed;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/** The circle the topic is in: an edit is sent to it (CircleTopicInfoActivity). */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<String> getImgURLs() {
		return imgURLs;
	}

	public void setImgURLs(ArrayList<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public boolean isInvitee() {
		return invitee;
	}

	public void setInvitee(boolean invitee) {
		this.invitee = invitee;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTopFlag() {
		return topFlag;
	}

	public void setTopFlag(int topFlag) {
		this.topFlag = topFlag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
