package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A topic (or question) to post. localUrls are the pictures still to upload; the services upload them, move the URLs into imgURLs and post the rest as JSON.
 */
public class ImgUrlVo implements Serializable {

	private String groupId;
	private String categoryId;
	private String title;
	private String content;
	private int anonymous;
	private String[] imgURLs;
	private ArrayList<String> localUrls;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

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

	public ArrayList<String> getLocalUrls() {
		return localUrls;
	}

	public void setLocalUrls(ArrayList<String> localUrls) {
		this.localUrls = localUrls;
	}

}
