/*
 * Limits repeated posts of four kinds (topics, votes, comments and course comments) by storing,
 * for each kind, the time and text of the last accepted submission in SPUtils. Every isXxxRepeat
 * method applies the same rule, and when it accepts it records the new time and text itself. Each
 * call is therefore both the check and the registration. The setXxx methods write those two values
 * directly.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;

import org.joda.time.DateTime;

public class CircleRepeatCheckUtils {
	
	private static final String KEY_LAST_TOPIC_TIME = "repeat_last_topic_time";
	private static final String KEY_LAST_TOPIC_CONTENT = "repeat_last_topic_content";
	
	private static final String KEY_LAST_VOTE_TIME = "repeat_last_vote_time";
	private static final String KEY_LAST_VOTE_CONTENT = "repeat_last_vote_content";
	
	private static final String KEY_LAST_COMMENT_TIME = "repeat_last_comment_time";
	private static final String KEY_LAST_COMMENT_CONTENT = "repeat_last_comment_content";
	
	private static final String KEY_LAST_COURSE_COMMENT_TIME = "repeat_last_course_comment_time";
	private static final String KEY_LAST_COURSE_COMMENT_CONTENT = "repeat_last_course_comment_content";

	public static boolean isTopicRepeat(String content) {
		boolean isRepeat = true;
		long nowTime = new DateTime().getMillis();
		// With nothing stored, the last time reads as 0, so the first check is far past both time
		// limits and is accepted.
		long lastTime = SPUtils.getLong(KEY_LAST_TOPIC_TIME, 0L);
		// Within 10 s (10000 ms) of the last accepted post, everything counts as a repeat. After
		// that, different text is accepted at once, while identical text must wait until 5 min
		// (300000 ms) have passed. For example, the same text at +60 s is a repeat, different text
		// at +12 s is accepted and the same text at +301 s is accepted. A rejected call stores
		// nothing, so the wait always counts from the last accepted post.
		if (nowTime - lastTime >= 10000L) {
			if (!SPUtils.getString(KEY_LAST_TOPIC_CONTENT, "").equals(content) || nowTime - lastTime >= 300000L) {
				setTopic(content, nowTime);
				isRepeat = false;
			}
		}
		return isRepeat;
	}

	/**
	 * Overwrites both values without any check, which lets a caller set the reference time and
	 * text directly.
	 */
	public static void setTopic(String content, long time) {
		SPUtils.setValue(KEY_LAST_TOPIC_TIME, time);
		SPUtils.setValue(KEY_LAST_TOPIC_CONTENT, content);
	}

	/**
	 * Same rule and limits as isTopicRepeat, applied to the vote keys.
	 */
	public static boolean isVoteRepeat(String content) {
		boolean isRepeat = true;
		long nowTime = new DateTime().getMillis();
		long lastTime = SPUtils.getLong(KEY_LAST_VOTE_TIME, 0L);
		if (nowTime - lastTime >= 10000L) {
			if (!SPUtils.getString(KEY_LAST_VOTE_CONTENT, "").equals(content) || nowTime - lastTime >= 300000L) {
				setVote(content, nowTime);
				isRepeat = false;
			}
		}
		return isRepeat;
	}

	public static void setVote(String content, long time) {
		SPUtils.setValue(KEY_LAST_VOTE_TIME, time);
		SPUtils.setValue(KEY_LAST_VOTE_CONTENT, content);
	}
	
	/**
	 * Same rule and limits as isTopicRepeat, applied to the comment keys.
	 */
	public static boolean isCommentRepeat(String content) {
		boolean isRepeat = true;
		long nowTime = new DateTime().getMillis();
		long lastTime = SPUtils.getLong(KEY_LAST_COMMENT_TIME, 0L);
		if (nowTime - lastTime >= 10000L) {
			if (!SPUtils.getString(KEY_LAST_COMMENT_CONTENT, "").equals(content) || nowTime - lastTime >= 300000L) {
				setComment(content, nowTime);
				isRepeat = false;
			}
		}
		return isRepeat;
	}

	public static void setComment(String content, long time) {
		SPUtils.setValue(KEY_LAST_COMMENT_TIME, time);
		SPUtils.setValue(KEY_LAST_COMMENT_CONTENT, content);
	}
	
	/**
	 * Same rule and limits as isTopicRepeat, applied to the course comment keys.
	 */
	public static boolean isCourseCommentRepeat(String content) {
		boolean isRepeat = true;
		long nowTime = new DateTime().getMillis();
		long lastTime = SPUtils.getLong(KEY_LAST_COURSE_COMMENT_TIME, 0L);
		if (nowTime - lastTime >= 10000L) {
			if (!SPUtils.getString(KEY_LAST_COURSE_COMMENT_CONTENT, "").equals(content) || nowTime - lastTime >= 300000L) {
				setCourseComment(content, nowTime);
				isRepeat = false;
			}
		}
		return isRepeat;
	}

	public static void setCourseComment(String content, long time) {
		SPUtils.setValue(KEY_LAST_COURSE_COMMENT_TIME, time);
		SPUtils.setValue(KEY_LAST_COURSE_COMMENT_CONTENT, content);
	}
	
}
