/*
 * Groups the app's shared codes as static constants: key names, collection types, task-list
 * sources, PK-contest views, data media types, form element types, module types, form IDs, topic
 * list types and exam question types. Each group is bare ints or strings with no enum behind it.
 * The compiler therefore cannot stop a code from one group being passed where another is expected.
 * The same value also recurs across groups: TYPE_COURSE, EXAM_TYPE_SINGLE, DATA_PICTURE and
 * FROM_MY_DATA are all 1, so meaning depends on where the value is read.
 */
package com.sylefen.saas_reconfiguration.modules.base;

/**
 * Numbers inside a group are not always contiguous or in declaration order. Form element types
 * jump from "8" to "11", TYPE_PASS is 8 while TYPE_CIRCLE is 9, TYPE_SALES is 16 but is declared
 * after TYPE_MEETING at 17, and TYPE_ stands apart at 999. MYATTEND_AT_ME_TOPIC is 9, after the
 * circle entries 5 to 8. Module types 14 to 20 carry the same numbers as FORM_TYPE_DISPLAY through
 * FORM_TYPE_MONTH_REPORT. FROM_CLASS and FROM_STAR_STUDENTS are both 2, so a comparison against 2
 * matches either one.
 */
public class Constants {

	/**
	 * This, AD_DATA and BAIDU_PUSH_KEY are key names, not stored values. Code that writes under a
	 * key and code that reads it must use the same string, so changing one of these strings breaks
	 * that match.
	 */
	public static final String LAST_AD_TIME = "last_ad_time";
	
	/**
	 * HTTPDATA服务器返回的广告数据
	 */
	public static final String AD_DATA = "ad_data";
	
	/**百度推送的唯一ID*/
	public final static String BAIDU_PUSH_KEY = "baidu_push_key";
	
	// -----------------------------------------点赞收藏类型-----------------------------------------------

	/**资讯*/
	public final static String COLLECTION_TYPE_NEWS = "1";
	
	/**公告*/
	public final static String COLLECTION_TYPE_NOTICE = "2";
	
	/**课程*/
	public final static String COLLECTION_TYPE_COURSE = "3";
	
	/**话题*/
	public final static String COLLECTION_TYPE_TOPIC = "4";
	
	/**资料*/
	public final static String COLLECTION_TYPE_DATA = "5";

	// -----------------------------------------未做任务类型-----------------------------------------------

	/**未完成任务*/
	public final static int FROM_UNDO_TASK = 0;
	
	/**已完成任务*/
	public final static int FROM_DONE_TASK = 1;
	
	/**班级未做任务*/
	public final static int FROM_CLASS = 2;
	
	/**未测评的人员*/
	public final static int FROM_EVALUATION = 3;
	
	/**未参加的活动人员*/
	public final static int FROM_ACTIVITIES = 4;
	
	/**明星学员*/
	public final static int FROM_STAR_STUDENTS = 2; 

	// -----------------------------------------PK赛类型-----------------------------------------------

	/**学习笔记*/
	public final static int FROM_MY_DATA = 1; 

	/**竞赛工作台*/
	public final static int FROM_ALL_DATA = 0;
	
	// -----------------------------------------资料类型-----------------------------------------------

	/**资料类型为图片*/
	public static final int DATA_PICTURE = 1; 
	
	/**资料类型为视频*/
	public static final int DATA_VIDEO = 2; 
	
	/**资料类型为音频*/
	public static final int DATA_AUDIO = 3; 
	
	// -----------------------------------------表单类型-----------------------------------------------

	// 单行文本
	public final static String FORM_ELEMENT_TYPE_SINGLE_TXT = "1";

	// 多行文本
	public final static String FORM_ELEMENT_TYPE_MULTIPLE_TXT = "2";

	// 单选
	public final static String FORM_ELEMENT_TYPE_SINGLE_CHOOSE = "3";

	// 多选
	public final static String FORM_ELEMENT_TYPE_MULTIPLE_CHOOSE = "4";

	// 下拉选择
	public final static String FORM_ELEMENT_TYPE_SIMPLE_SELECTOR = "5";

	// 音频选择
	public final static String FORM_ELEMENT_TYPE_AUDIO_SELECTO = "6";

	// 视频选择
	public final static String FORM_ELEMENT_TYPE_VIDEO_SELECTO = "7";

	// 图片选择
	public final static String FORM_ELEMENT_TYPE_PHOTO_SELECTO = "8";

	// LBS位置服务
	public final static String FORM_ELEMENT_TYPE_LBS = "11";
	
	// 成员选择
	public final static String FORM_ELEMENT_TYPE_MEMBER_SELECTOR = "12";

	// 数字输入
	public final static String FORM_ELEMENT_TYPE_NUMBER_INPUT = "13";

	// -----------------------------------------各类模块类型-----------------------------------------------

	/**课程*/
	public final static int TYPE_COURSE = 1;

	/**考试*/
	public final static int TYPE_EXAM = 2;

	/**练习*/
	public final static int TYPE_EXERCISE = 3;

	/**调研*/
	public final static int TYPE_RESURCH = 4;

	/**投票*/
	public final static int TYPE_VOTE = 5;

	/**测评*/
	public final static int TYPE_EVALUATION = 6;

	/**学习包*/
	public final static int TYPE_CONTENT_PACKAGE = 7;

	/**学习圈*/
	public final static int TYPE_CIRCLE = 9;

	/**通过考试*/
	public final static int TYPE_PASS = 8;

	/**专题学习*/
	public final static int TYPE_THEME = 10;

	/**学习专栏*/
	public final static int TYPE_COLUMN = 11;

	/**意见反馈*/
	public final static int TYPE_FEEDBACK = 12;

	/**终端指派专题*/
	public final static int TYPE_MULTIPLE = 13;

	/**陈列资料*/
	public final static int TYPE_DISPLAY = 14;

	/**巡店管理*/
	public final static int TYPE_PATROL = 15;

	/**某某表格*/
	public final static int TYPE_ = 999;

	/**会议*/
	public final static int TYPE_MEETING = 17;

	/**陈列报书*/
	public final static int TYPE_SALES = 16;

	/**销售日报*/
	public final static int TYPE_DAYREPORT = 18;

	/**周报*/
	public final static int TYPE_WEEKREPORT = 19;

	/**月报*/
	public final static int TYPE_MOTHREPORT = 20;

	// -----------------------------------------表单ID-----------------------------------------------

	/**终端陈列*/
	public final static int FORM_TYPE_DISPLAY = 14;

	/**巡店管理*/
	public final static int FORM_TYPE_XUNDIAN = 15;

	/**陈列报书*/
	public final static int FORM_TYPE_BAOSHU = 16;

	/**会议*/
	public final static int FORM_TYPE_LIHUI = 17;

	/**销售日报*/
	public final static int FORM_TYPE_DAY_REPORT = 18;

	/**周报*/
	public final static int FORM_TYPE_WEEK_REPORT = 19;

	/**月报*/
	public final static int FORM_TYPE_MONTH_REPORT = 20;

	// -----------------------------------------话题类型-----------------------------------------------

	/**热门话题*/
	public final static int HOT_TOPIC = 0;

	/**最新话题*/
	public final static int NEW_TOPIC = 1;

	/**我关注的话题*/
	public final static int MYATTEND_TOPIC = 2;

	/**我发表的话题*/
	public final static int MYATTEND_POST_TOPIC = 3;

	/**我回复的话题*/
	public final static int MYATTEND_REPLY_TOPIC = 4;

	/**@我的话题*/
	public final static int MYATTEND_AT_ME_TOPIC = 9;

	/**进入话题首页热门话题*/
	public final static int CIRLCE_HOT_TOPIC = 5;

	/**进入话题首页最新话题*/
	public final static int CIRLCE_NEW_TOPIC = 6;

	/**进入话题首页我的学习圈*/
	public final static int CIRCLE_MY_CIRCLE = 7;

	/**进入话题首页全部话题*/
	public final static int CIRCLE_ALL_CIRCLE = 8;

	// -----------------------------------------试卷类型-----------------------------------------------

	/**单选题*/
	public final static int EXAM_TYPE_SINGLE = 1;

	/**多选题*/
	public final static int EXAM_TYPE_MULTIPLE = 2;

	/**判断题*/
	public final static int EXAM_TYPE_JUDGE = 3;

	/**简答题*/
	public final static int EXAM_TYPE_SIMPLE = 4;

	/**阅读题*/
	public final static int EXAM_TYPE_READ = 5;

	/**填空题*/
	public final static int EXAM_TYPE_BLANK = 6;

}
