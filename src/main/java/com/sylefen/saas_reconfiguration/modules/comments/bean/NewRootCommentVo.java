/*
 * Serializable bean for the root comment of a comment detail view. It holds the comment's id,
 * text, creation time, hit count and whether the current viewer has appraised it. The author is
 * held in the nested User bean, and the users who were @-mentioned are a list of UserInfo3rdVo.
 * Only getters and setters are defined, so every value comes from whoever fills the bean, and any
 * derived display is left to the caller.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

/**
 * 评论详情的根评论（作者信息在user里，inviteeUsers为@到的人）
 */
public class NewRootCommentVo implements Serializable {
	/**
	 * Numeric id of the root comment. It is a long here, while RepCommentVo keeps its comment id
	 * as a String.
	 */
	private long commentId;
	private String commentRemark;
	private long createTime;
	/**
	 * Count kept as an int. No code here increments it, so it changes only through setHits.
	 */
	private int hits;
	/**
	 * True when the viewing user has already appraised this comment. It defaults to false until
	 * set.
	 */
	private boolean hasAppraised;
	/**
	 * Author of the comment. It stays null until setUser is called, so callers must check before
	 * reading its fields.
	 */
	private User user;
	/**
	 * Users @-mentioned in the comment. It stays null, not empty, until set.
	 */
	private List<UserInfo3rdVo> inviteeUsers;

	public long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public String getCommentRemark() {
		return commentRemark;
	}

	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public boolean isHasAppraised() {
		return hasAppraised;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	/**
	 * 评论人
	 */
	public static class User implements Serializable {
		/**
		 * Author id, kept as a long.
		 */
		private long userId;
		private String userName;
		/**
		 * Avatar address string for the author, named as it stands.
		 */
		private String avasterURL;
		/**
		 * Kept as an int. No value mapping is defined in this class.
		 */
		private int sex;
		/**
		 * Level kept as free text, not a number.
		 */
		private String level;
		/**
		 * Teacher id kept as a String, while userId above is a long.
		 */
		private String teacherId;
		private String teacherLevelName;
		/**
		 * Badge value for the teacher level. It is stored alongside the level name and not derived
		 * from it.
		 */
		private String teacherLevelBadge;

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getAvasterURL() {
			return avasterURL;
		}

		public void setAvasterURL(String avasterURL) {
			this.avasterURL = avasterURL;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getTeacherId() {
			return teacherId;
		}

		public void setTeacherId(String teacherId) {
			this.teacherId = teacherId;
		}

		public String getTeacherLevelName() {
			return teacherLevelName;
		}

		public void setTeacherLevelName(String teacherLevelName) {
			this.teacherLevelName = teacherLevelName;
		}

		public String getTeacherLevelBadge() {
			return teacherLevelBadge;
		}

		public void setTeacherLevelBadge(String teacherLevelBadge) {
			this.teacherLevelBadge = teacherLevelBadge;
		}
	}
}
