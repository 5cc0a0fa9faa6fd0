/*
 * Central string constants, mostly keys for locally stored preferences;
 * SubmitHistoryBroadcastReceiver, for one, reads the user id through SPUtils with
 * SPConfig.USER_ID. What gets persisted is each string value, not the constant name. Renaming a
 * constant is therefore harmless, while changing a value leaves entries saved under the old string
 * unread. Several names differ from their values, so trace stored data by value.
 */
package com.sylefen.saas_reconfiguration.modules.base.config;

public class SPConfig {

	// 保存上次的组织编码
	public static final String LASTORGCODE = "lastorgcode";
	public static final String USERINFO = "user";// 缓存最新的用户信息
	public static final String USERNAME = "username";
	public static final String NICK_NAME = "nickname";
	public static final String THEME_COLOR = "themeColor";
	public static final String GENDER = "gender";
	public static final String COURSE_MANUSCRIPT = "courseManuscript";
	/**
	 * Read with a default of "0" when filtering unsent offline records by user.
	 */
	public static final String USER_ID = "userid";
	public static final String ORGID = "orgId";
	public static final String PERSONGRPID = "personGrpId";
	public static final String TOKEN = "token";
	public static final String AUTHTOKEN = "authToken";
	public static final String ACCESSTOKEN = "accessToken";
	public static final String AVATAR = "avatar";
	public static final String MOBILE = "mobile";
	public static final String RESULT2 = "result2";
	public static final String RESULT = "result";
	public static final String MATCHCODE = "matchcode";
	public static final String SVCCODE = "svcCode";
	/**
	 * The content and time keys below come in matching pairs for topics, comments, course comments
	 * and votes.
	 */
	public static final String REPEAT_LAST_TOPIC_CONTENT = "repeat_last_topic_content";
	public static final String REPEAT_LAST_TOPIC_TIME = "repeat_last_topic_time";
	public static final String REPEAT_LAST_COMMENT_CONTENT = "repeat_last_comment_content";
	public static final String REPEAT_LAST_COMMENT_TIME = "repeat_last_comment_time";
	public static final String REPEAT_LAST_COURSE_COMMENT_CONTENT = "repeat_last_course_comment_content";
	public static final String REPEAT_LAST_COURSE_COMMENT_TIME = "repeat_last_course_comment_time";
	public static final String REPEAT_LAST_VOTE_CONTENT = "repeat_last_vote_content";
	public static final String REPEAT_LAST_VOTE_TIME = "repeat_last_vote_time";
	/**
	 * The name and value differ: the stored string is "searchKey".
	 */
	public static final String SEQRCH_KEY = "searchKey";

	/**
	 * Holds the fixed value "https" rather than a key-style name, unlike its neighbours.
	 */
	public static final String SCHEME = "https";

	public static final String CHOOSECURSOR = "choosecursor";
	public static final String HELPCENTERURL = "helpcenterurl";
	public static final String DISPLAY = "display";
	public static final String PATROL = "patrol";
	public static final String REPORT = "report";
	public static final String NOTE = "note";
	public static final String NUMBER = "number";
	/**
	 * 新版本提醒
	 */
	public static final String ISNEWCONFIG = "isnewconfig";
	/**
	 * 是否首次加载
	 */
	public static final String ISFIRSTLOAD = "isfirstload";
	public static final String ISNEEDCHECK = "isneedcheck";

	public static final String OLDVERSION = "oldversion";
	/**
	 * Its string matches the name of the field Config.discriminationStr.
	 */
	public static final String DISCRIMINATIONSTR = "discriminationStr";
	/**
	 * 字号设置
	 */
	public static final String FONT_TYPE = "fontType";
	public static final String ADD_FONT_SIZE = "addFontSize";

	/**
	 * 圈子分类中选择的圈子ID、名称
	 */
	public static final String MY_SELECT_CIRLCIE_ID = "catgoryId";
	/**
	 * Paired with MY_SELECT_CIRLCIE_ID, whose stored string is "catgoryId".
	 */
	public static final String MY_SELECT_CIRCLE = "circle_type";
	public static final String CIRCLE_PUBLISH_TYPE = "publishType";
	public static final String CIRCLE_DISGRPID = "disGrpId";
	public static final String CIRCLE_URL = "circle_url";
	public static final String CIRCLE_TOPIC_CIRCLE_ID = "circle_topic_circle_id";

	public static final String CIRCLE_TOPIC_DRAFT_TITLE = "circle_topic_draft_title";
	public static final String CIRCLE_TOPIC_DRAFT_CONTENT = "circle_topic_draft_content";
	public static final String CIRCLE_TOPIC_DRAFT_AT = "circle_topic_draft_at";
	public static final String CIRCLE_TOPIC_ANONYMOUS = "circle_topic_anonymous";

	/**
	 * 蓝牙签到提醒的状态
	 */
	public static final String BLUETOOTH_REMAIN_FLAG = "bluetooth_remian_tips";

	/** 专属协议跳转类型 */
	public static final String CIRCLE_0R_TOPIC_TYPE = "TYPE";
}
