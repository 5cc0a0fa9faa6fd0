/*
 * Serializable holder for one user's learning statistics: identity and profile fields, counters
 * for courses, tasks, exams, surveys, topics and questions, and a share link. Every field is set
 * and read through plain accessors with no validation. int and long fields read as 0 and String
 * fields as null until a setter runs.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 用户数据统计VO
 */
public class StudyStasticVo implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException, so keep it when fields are added or removed.
     */
    private static final long serialVersionUID = -5514787960478107472L;

    /**
     * 用户ID*
     */
    private long userId;
    /**
     * 用户昵称*
     */
    private String userNickName;
    /**
     * 真实姓名
     */
    private String userRealName;
    /**
     * 性别
     */
    private int gender;
    /**
     * 用户头像URL*
     */
    private String avatarURL;
    /**
     * 用户等级*
     */
    private int level;
    /**
     * 击败百分比*
     */
    private String beatingPercent;
    /**
     * 学习天数*
     */
    private int daysOnCount;
    /**
     * 有效分钟数*
     */
    private int minutesOnCount;
    // --------------------------- 课程 --------------------------
    /**
     * 课程数*
     */
    private int courseOnCount;
    /**
     * 课程评论数*
     */
    private int courseCommentOnCount;
    /**
     * 好评数*
     */
    private int courseAwasomedOnCount;
    // --------------------------- 任务 --------------------------
    /**
     * 任务数*
     */
    private int taskOnCount;
    // --------------------------- 考试 --------------------------
    /**
     * 线上必修培训数*
     */
    private int requiredCourseOnCount;
    /**
     * 考试数*
     */
    private int examOnCount;
    // --------------------------- 问卷 --------------------------
    /**
     * 问卷（调查）数*
     */
    private int surveyOnCount;
    // --------------------------- 话题 --------------------------
    /**
     * 话题数*
     */
    private int subjectOnCount;
    /**
     * 话题回复数*
     */
    private int subjectCommentOnCount;
    /**
     * 话题好评数*
     */
    private int subjectAwasomedOnCount;
    // --------------------------- 提问 --------------------------
    /**
     * 提问数*
     */
    private int questOnCount;
    /**
     * 提问奖励总星级数*
     */
    private int questStarOnCount;
    /**
     * 提问奖励总积分数*
     */
    private int questScoreOnCount;
    /**
     * 分享链接
     */
    private String shareUrl;

    /**
     * Returned as a primitive long, so an id that was never set reads as 0 and cannot be told
     * apart from a real id of 0.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * May return null if never set; no fallback nickname is applied here.
     */
    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * Returned exactly as stored; nothing here checks that the string is a well-formed URL.
     */
    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * Any int is accepted and stored; no range is enforced for the level.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Kept as a String, so any formatting, such as a percent sign, comes from whoever sets it;
     * nothing here parses or checks the value.
     */
    public String getBeatingPercent() {
        return beatingPercent;
    }

    public void setBeatingPercent(String beatingPercent) {
        this.beatingPercent = beatingPercent;
    }

    public int getDaysOnCount() {
        return daysOnCount;
    }

    /**
     * All counters are plain ints with no lower bound, so a negative value passed to a setter is
     * stored as is.
     */
    public void setDaysOnCount(int daysOnCount) {
        this.daysOnCount = daysOnCount;
    }

    public int getMinutesOnCount() {
        return minutesOnCount;
    }

    public void setMinutesOnCount(int minutesOnCount) {
        this.minutesOnCount = minutesOnCount;
    }

    public int getCourseOnCount() {
        return courseOnCount;
    }

    public void setCourseOnCount(int courseOnCount) {
        this.courseOnCount = courseOnCount;
    }

    public int getCourseCommentOnCount() {
        return courseCommentOnCount;
    }

    public void setCourseCommentOnCount(int courseCommentOnCount) {
        this.courseCommentOnCount = courseCommentOnCount;
    }

    public int getCourseAwasomedOnCount() {
        return courseAwasomedOnCount;
    }

    public void setCourseAwasomedOnCount(int courseAwasomedOnCount) {
        this.courseAwasomedOnCount = courseAwasomedOnCount;
    }

    public int getTaskOnCount() {
        return taskOnCount;
    }

    public void setTaskOnCount(int taskOnCount) {
        this.taskOnCount = taskOnCount;
    }

    public int getRequiredCourseOnCount() {
        return requiredCourseOnCount;
    }

    public void setRequiredCourseOnCount(int requiredCourseOnCount) {
        this.requiredCourseOnCount = requiredCourseOnCount;
    }

    public int getExamOnCount() {
        return examOnCount;
    }

    public void setExamOnCount(int examOnCount) {
        this.examOnCount = examOnCount;
    }

    public int getSurveyOnCount() {
        return surveyOnCount;
    }

    public void setSurveyOnCount(int surveyOnCount) {
        this.surveyOnCount = surveyOnCount;
    }

    public int getSubjectOnCount() {
        return subjectOnCount;
    }

    public void setSubjectOnCount(int subjectOnCount) {
        this.subjectOnCount = subjectOnCount;
    }

    public int getSubjectCommentOnCount() {
        return subjectCommentOnCount;
    }

    public void setSubjectCommentOnCount(int subjectCommentOnCount) {
        this.subjectCommentOnCount = subjectCommentOnCount;
    }

    public int getSubjectAwasomedOnCount() {
        return subjectAwasomedOnCount;
    }

    public void setSubjectAwasomedOnCount(int subjectAwasomedOnCount) {
        this.subjectAwasomedOnCount = subjectAwasomedOnCount;
    }

    public int getQuestOnCount() {
        return questOnCount;
    }

    public void setQuestOnCount(int questOnCount) {
        this.questOnCount = questOnCount;
    }

    public int getQuestStarOnCount() {
        return questStarOnCount;
    }

    public void setQuestStarOnCount(int questStarOnCount) {
        this.questStarOnCount = questStarOnCount;
    }

    public int getQuestScoreOnCount() {
        return questScoreOnCount;
    }

    public void setQuestScoreOnCount(int questScoreOnCount) {
        this.questScoreOnCount = questScoreOnCount;
    }

    /**
     * Null until set; the real name and the nickname are independent, and neither falls back to
     * the other.
     */
    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    /**
     * Stored and returned unchanged; null if no link was set.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Stored as an int code; this class defines no mapping from values to genders and accepts any
     * int.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
