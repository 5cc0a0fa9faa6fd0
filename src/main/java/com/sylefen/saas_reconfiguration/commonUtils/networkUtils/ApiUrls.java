/*
 * Builds the absolute URLs the app sends requests to, as static string getters over one shared,
 * reassignable DOMAIN field. getDOMAIN reads DOMAIN and getBASEPATH appends "/front" to it. Most
 * endpoint getters append a fixed path to getBASEPATH, while a few /wx web pages are appended
 * straight to the domain. Each getter concatenates on every call and caches nothing, so a new
 * value assigned to DOMAIN shows up in every later getter result; the SERVICE_BAR_URL field is the
 * exception. Some paths carry a %s placeholder that callers must fill before the URL is usable.
 */
package com.sylefen.saas_reconfiguration.commonUtils.networkUtils;

public class ApiUrls {

	/**
	 * A compile-time constant: javac copies its value into every class that reads it, so changing
	 * it only takes effect in callers that are recompiled as well.
	 */
	public static final String CHANNEL_ID = "2";

	/**
	 * Public and non-final, and read only through getDOMAIN at call time, so an assignment here
	 * changes every URL built afterwards. It holds scheme and host with no trailing slash, because
	 * every path appended to it starts with "/"; adding a trailing slash here would yield a double
	 * slash in every URL.
	 */
	public static String DOMAIN = "https://learning.example";

	// 类加载时按当时的域名生成
	public static String SERVICE_BAR_URL = getDOMAIN() + "/wx/services.html";

	public static String getService_bar_url(){

		return getDOMAIN() + "/wx/services.html";
	}

	/**
	 * Like the services page, this is a /wx page hung off the domain root rather than under
	 * /front.
	 */
	public static String getHelpCenterUrl() {

		return getDOMAIN() + "/wx/help.html";
	}

	/**
	 * The single read point for DOMAIN: getBASEPATH, the /wx page getters and SERVICE_BAR_URL all
	 * reach the domain through this method, so a change in how the domain is resolved here reaches
	 * all of them.
	 */
	public static String getDOMAIN() {
		return DOMAIN;
	}

	public static String getBASEPATH() {
		return getDOMAIN() + "/front";
	}

	/**
	 * getUrlGetNewFirstPageConfig builds the identical /newSvcconf/firstPage path on its own, so
	 * editing one of them leaves the other unchanged.
	 */
	public static String getFirstPageInfo(){
		return getBASEPATH() + "/newSvcconf/firstPage";
	}

	public static String getCheckUpdate(){
		return getBASEPATH() + "/version/queryVersion";
	}

	/**
	 * 读取签到信息
	 */
	public static String getDAILYCHECKIN(){

		// The trailing "/V1" is a fixed part of the path, not a parameter, so moving to another
		// version means editing this string.
		return getBASEPATH() + "/heartBeat/android/DailyCheckIn/V1";
	}

	/**
	 * 名师说获取专家的列表
	 */
	public static String getUrlGetGetfamousteacher() {
		return getBASEPATH() + "/teacher/list"; // 请求参数无
	}

	/**
	 * 获取专家详情
	 */
	public static String getUrlGetGetfamousteacherdetail() {
		// The ids and paging values noted beside the /teacher getters are not path segments; none
		// of these paths has a placeholder to fill.
		return getBASEPATH() + "/teacher/detail"; // 参数teacherId
	}

	/**
	 * 获取专家主题列表
	 */
	public static String getUrlGetGetfamousteachertopicallist() {
		return getBASEPATH() + "/teacher/topical/list"; // 参数teacherId, pageNum, pageSioe
	}

	/**
	 * 获取专家课程列表
	 */
	public static String getUrlGetGetteachercourselist() {
		return getBASEPATH() + "/teacher/course/list"; // 参数teacherId, pageNum, pageSioe
	}

	/**
	 * 获取专家与学员互动列表
	 */
	public static String getUrlGetGetteachermessage() {
		return getBASEPATH() + "/teacher/message/list"; // 参数teacherId, pageNum, pageSioe
	}

	/**
	 * 与学员互动发表回复评论
	 */
	public static String getUrlPostPosttecahercomment() {
		// The reply is posted under /teacher/message, the same prefix as the interaction list
		// above; its parameter note continues on the next comment line.
		return getBASEPATH() + "/teacher/message/postComment"; // 参数teacherId, attachIds, content, imageIds, pageNum,
		// pageSize, threadType, topicalID, type
	}

	// ===============搜索接口===============

	public static String getUrlGetGetcompentencyclassls() {
		// The search getters share the /search prefix and carry no placeholder, so any selection
		// must be sent outside the path.
		return getBASEPATH() + "/search/getCompetencyClassLs";
	}

	public static String getUrlGetGetcompentencylsbycompyclassid() {
		return getBASEPATH() + "/search/getCompetencyLsByCompyClassId";
	}

	/**
	 * 通过分类Id获取能力模型中的推荐课程
	 */
	public static String getUrlGetGetcompyclasscoursels() {
		return getBASEPATH() + "/search/getCompyClassCourseLs";
	}

	// ============首页接口============
	/**
	 * 获取最新的主题讨论
	 */
	public static String getUrlGetGetsuggesttopicalls() {
		return getBASEPATH() + "/newTopical/getSuggestTopicalLs";
	}

	/**
	 * 获取栏目课程列表
	 */
	public static String getUrlGetGetcolumncoursels() {
		// The ".action" suffix belongs to the path. Getters under the same prefix differ on
		// whether they carry it (getColumnCourseLs.action here, getCommentLs without it below), so
		// copy it exactly when adding a neighbour.
		return getBASEPATH() + "/newBasicCourse/getColumnCourseLs.action";
	}

	/**
	 * 获取更多推荐的主题讨论
	 */
	public static String getUrlGetGetmoresuggesttopicalls() {
		return getBASEPATH() + "/newTopical/getMoreSuggestTopicalLs";
	}

	/**
	 * 顶级栏目
	 */
	public static String getUrlGetGetcolumnls() {
		return getBASEPATH() + "/newBasicCourse/getColumnLs.action";
	}

	/**
	 * 最新栏目
	 */
	public static String getUrlGetGetnewescolums() {
		return getBASEPATH() + "/newTopical/getNewestColumns";
	}

	/***
	 * 获取活动
	 */
	public static String getUrlGetActivity() {
		// Under /basicCourse, not /newBasicCourse; the two prefixes are separate path trees.
		return getBASEPATH() + "/basicCourse/getActivityLs.action";
	}

	/***
	 * 获取课程
	 */
	public static String getUrlGetCourse() {
		return getBASEPATH() + "/basicCourse/getCourseLs.action";
	}

	/**
	 * 获取课程详情
	 */
	public static String getUrlGetCourseDetail() {
		return getBASEPATH() + "/basicCourse/getCourseDetail.action";
	}

	/**
	 * 获取话题讨论
	 */
	public static String getUrlGetGettopicalls() {
		return getBASEPATH() + "/newTopical/getTopicalLs.action";
	}

	/**
	 * 搜索话题
	 */
	public static String getUrlGetSearchtopicalls() {
		return getBASEPATH() + "/newTopical/searchTopicalLs.action";
	}

	/**
	 * 获取课程介绍
	 */
	public static String getUrlGetHtmlCourseshow() {
		return getBASEPATH() + "/basicCourse/htmlCourseShow.action";
	}

	/**
	 * 获取评论
	 */
	public static String getUrlGetComment() {
		// /basicCourse/getCommentLs.action, whereas getUrlGetGetcommentls uses
		// /newBasicCourse/getCommentLs; the two differ in both prefix and suffix.
		return getBASEPATH() + "/basicCourse/getCommentLs.action";
	}

	/***
	 * 课程赞
	 */
	public static String getUrlUserappraise() {
		// getUrlGameCommentZan builds the identical /basicCourse/userAppraise.action path on its
		// own.
		return getBASEPATH() + "/basicCourse/userAppraise.action";
	}

	/**
	 * 获取评论列表
	 */
	public static String getUrlGetGetcommentls() {
		// No ".action" suffix here, unlike the /basicCourse comment list above.
		return getBASEPATH() + "/newBasicCourse/getCommentLs";
	}

	/**
	 * 评论总数
	 */
	public static String getUrlTotalComments() {
		return getBASEPATH() + "/basicCourse/getCommentsNum";
	}

	/**
	 * 课程完成状态接口
	 */
	public static String getUrlMarkCourseReaded() {
		return getBASEPATH() + "/basicCourse/%s/markCourseReaded.action";
	}

	/**
	 * 赠送币话题
	 */
	public static String getUrlPostSendcoinSubject() {
		// /virtualCoin/spendCoin4Object, while getUrlPostSendcoinTopic uses
		// /virtualCoin/offerCoin4Object; the two share a Javadoc title but build different paths.
		return getBASEPATH() + "/virtualCoin/spendCoin4Object";
	}

	/**
	 * 获取话题课程列表
	 */
	public static String getUrlGetTopiccoursels() {
		return getBASEPATH() + "/newTopical/getTopicCourseLs.action";
	}

	/**
	 * 课程赞
	 */
	public static String getUrlCourseappraise() {
		// Same %s convention as getUrlMarkCourseReaded: the filled value sits between
		// /basicCourse/ and the action name.
		return getBASEPATH() + "/basicCourse/%s/courseAppraise.action";
	}

	/**
	 * 课程收藏
	 */
	public static String getUrlCourseCollect() {
		// Takes one %s substitution, like the cancel call below, so both need the same value to
		// address the same segment.
		return getBASEPATH() + "/basicCourse/%s/courseCollect.action";
	}

	/**
	 * 课程取消收藏
	 */
	public static String getUrlCancelcoursecollect() {
		// Formatting with 42 gives .../front/basicCourse/42/cancelCourseCollect.action.
		return getBASEPATH() + "/basicCourse/%s/cancelCourseCollect.action";
	}

	/**
	 * 收藏话题
	 */
	public static String getUrlCollect() {
		// Unlike the /basicCourse collect calls above, the /studyCommon paths have no placeholder
		// to fill.
		return getBASEPATH() + "/studyCommon/collect";
	}

	/**
	 * 取消课程收藏/话题收藏
	 */
	public static String getUrlCancelCollect() {
		return getBASEPATH() + "/studyCommon/cancelCollect";
	}

	/**
	 * 获取 目前有多少评论， 收藏 ，赞
	 */
	public static String getUrlGetSearchmorestcommentnum() {
		// The Javadoc covers this getter and the two that follow; each builds its own
		// /search/searchMorest... path.
		return getBASEPATH() + "/search/searchMorestCommentNum";
	}

	public static String getUrlGetSearchmorestfavoritenum() {
		return getBASEPATH() + "/search/searchMorestFavoriteNum";
	}

	public static String getUrlGetSearchmorestappraise() {
		return getBASEPATH() + "/search/searchMorestAppraise";
	}

	/**
	 * 搜索接口
	 */
	public static String getUrlGetSearchcoursels() {
		return getBASEPATH() + "/search/searchCourseLs";
	}

	// =======课程精选=======

	/**
	 * 获取系列课程
	 */
	public static String getUrlGetGetseriesls() {
		// The series getters that follow all sit under /newTopical, alongside the topic lists, not
		// under /basicCourse.
		return getBASEPATH() + "/newTopical/getSeriesLs";
	}

	/**
	 * 获取轻课程和系列课程
	 */
	public static String getUrlGetClassOrSeriesList() {
		return getBASEPATH() + "/newTopical/getClassOrSeriesLs";
	}

	/**
	 * 获取系列课程详情带互动
	 */
	public static String getUrlGetSeriesListWithTopical() {
		return getBASEPATH() + "/newTopical/getSeriesLsWithTopical";
	}

	/**
	 * 获取系列课程关联主题
	 */
	public static String getUrlGetGetseriestopicalls() {
		return getBASEPATH() + "/newTopical/getSeriesTopicalLs";
	}

	/*****
	 * 能力模型 url
	 *********/
	public static String getUrlGetCompetencycourseinfo() {
		// The parameter note for this path continues on the next comment line; the path itself has
		// no placeholder.
		return getBASEPATH() + "/search/getCompetencyCourseInfo"; // 获取推荐方案中的能力模型或能力分类课程
		// 参数courseId
	}

	public static String getUrlGetCompetencyclassdetail() {
		return getBASEPATH() + "/search/getCompetencyClassDetail"; // 获取子分类信息
		// 参数courseId
	}

	// ==========关卡接口==============

	/**
	 * 游戏获取默认关卡
	 */
	public static String getUrlGetDefaultGame() {
		// Keeps the ".action" suffix, while most /game paths below do not.
		return getBASEPATH() + "/game/getMyDefaultGame.action";
	}

	/**
	 * 根据ID获取关卡
	 */
	public static String getUrlGetIdGame() {
		return getBASEPATH() + "/game/%s/getGameDetail";
	}

	/**
	 * 查看更多关卡
	 */
	public static String getUrlMorePass() {
		return getBASEPATH() + "/game/getMyGames";
	}

	/**
	 * 获取下一个关卡
	 */
	public static String getUrlGameGetnext() {
		return getBASEPATH() + "/game/getNextQuest";
	}

	/**
	 * 闯关
	 */
	public static String getUrlStartGame() {
		// startGame.action is one of the /game paths that do carry the ".action" suffix.
		return getBASEPATH() + "/game/startGame.action";
	}


	public static String getUrlGetQuestContent() {
		return getBASEPATH() + "/game/getQuestContent";
	}

	public static String getUrlSaveGameProcess() {
		// Shares its last segment with getUrlSaveExamProcess, but that one is under /exam, so the
		// two are distinct endpoints.
		return getBASEPATH() + "/game/saveExamProcess";
	}

	public static String getUrlSavePassQuestResult() {
		return getBASEPATH() + "/game/saveQuestResult";
	}

	public static String getUrlGetLastGameResult() {
		return getBASEPATH() + "/game/getLastPassQuestResult";
	}

	public static String getUrlPassResult() {
		return getBASEPATH() + "/game/getQuestResult";
	}

	/**
	 * 通关考试结果
	 */
	public static String getUrlPassResultNew() {
		// Sits next to getUrlPassResult's /game/getQuestResult; both paths exist, so pick by the
		// exact path.
		return getBASEPATH() + "/game/getQuestResultNew";
	}

	/**
	 * 评论发表
	 */
	public static String getUrlPublishComment() {
		// /basicCourse/publishComment, distinct from getPublishComment's /task/publishComment near
		// the end of this class.
		return getBASEPATH() + "/basicCourse/publishComment";
	}

	/**
	 * 游戏评论赞
	 */
	public static String getUrlGameCommentZan() {
		// Builds the same /basicCourse/userAppraise.action path as getUrlUserappraise, computed
		// separately.
		return getBASEPATH() + "/basicCourse/userAppraise.action";
	}


	/**
	 * 圈子话题评论点赞
	 */
	public static String getUrlCommintUserContent() {
		// Circle features are split across /community, /discussGroup and /discussSubject; this one
		// is under /discussSubject.
		return getBASEPATH() + "/discussSubject/postAwesomeToComment";
	}

	// =====圈子======

	/**
	 * 我的圈子列表(已加入的)
	 */
	public static String getUrlGetMyList() {
		// Lists of groups and subjects across all groups use /community, while actions on a single
		// group below use /discussGroup.
		return getBASEPATH() + "/community/myAllGroups";
	}


	/**
	 * 获取圈子话题列表数据
	 */
	public static String getUrlGetSubjectsofgroup() {
		return getBASEPATH() + "/discussGroup/subjectsOfGroup";
	}

	/**
	 * 热门圈子话题列表
	 */
	public static String getUrlGetListAllhotSubjects() {
		return getBASEPATH() + "/community/listAllHotSubjects";
	}


	/**
	 * 我已经发表的话题
	 */
	public static String getUrlGetMyPostedSubjects() {
		return getBASEPATH() + "/community/myPostedSubjects";
	}

	/**
	 * 发送验证码登陆
	 */
	public static String getUrlLoginCheckNum() {
		// The login and register endpoints use short final segments (mnc, unp); copy them exactly
		// as written.
		return getBASEPATH() + "/login/mnc"; // 参数checkNum, mobile
	}

	/**
	 * 通过账户密码登陆
	 */
	public static String getUrlLoginWithPassword() {
		return getBASEPATH() + "/login/unp";
	}

	/**
	 * 获取验证码
	 */
	public static String getUrlGetchecknum() {
		// Registration fetches its check number here; the quick-login flow uses
		// /login/askForCheckNumSafe further down instead.
		return getBASEPATH() + "/register/askForCheckNum";
	}

	/**
	 * 校验验证码
	 */
	public static String getCheckCheckNum() {
		// The password-reset steps (checkMobileAndGetCheckNum, checkCheckNum, resetPassword) share
		// the /resPwd prefix.
		return getBASEPATH() + "/resPwd/checkCheckNum";
	}

	public static String getCheckMobileAndGetCheckNum(){
		return getBASEPATH() + "/resPwd/checkMobileAndGetCheckNum";
	}

	/**
	 * 重置密码
	 */
	public static String getResetPassword() {
		return getBASEPATH() + "/resPwd/resetPassword";
	}

	/**
	 * 查询注册用户名是否存在
	 */
	public static String getUrlIsHavingForUser() {
		return getBASEPATH() + "/register/checkUsername";
	}


	/**
	 * 企业获取任务列表
	 */
	public static String getUrlEnterpriseTaskInfo() {
		return getBASEPATH() + "/task/getTasks";
	}

	/**
	 * 企业获取任务子项
	 */
	public static String getUrlEnterpriseItmeTaskInfo() {
		return getBASEPATH() + "/task/getTaskItems";
	}

	/**
	 * 验证码注册
	 */

	public static String getUrlRequestRegister() {
		// /register/mnc pairs with /login/mnc above under a different prefix.
		return getBASEPATH() + "/register/mnc";
	}

	/**
	 * 获取可以注册的用户
	 */
	public static String getUrlGetCompanyList() {
		return getBASEPATH() + "/register/queryAvailableOrgs";
	}

	/**
	 * 发表圈子话题
	 */
	public static String getUrlPostTopic() {
		return getBASEPATH() + "/discussGroup/postSubject";
	}

	/**
	 * 任务开始
	 */
	public static String getUrlStartTask() {
		return getBASEPATH() + "/task/startTaskItem";
	}

	/**
	 * 任务结束
	 */
	public static String getUrlSaveTaskFinish() {
		return getBASEPATH() + "/task/finishTaskItem";
	}

	/**
	 * 快速登陆登陆接口
	 */
	public static String getUrlLoginQuickMnc() {
		// /login/quick/mnc is one segment deeper than /login/mnc, so neither path can be built
		// from the other by swapping one word.
		return getBASEPATH() + "/login/quick/mnc";
	}

	/**
	 * 快速登陆登陆获取验证码
	 */
	public static String getUrlGetCheckNumSafe() {
		return getBASEPATH() + "/login/askForCheckNumSafe";
	}

	/**
	 * 获取模块配置信息
	 */
	public static String getUrlGetNewModuleConfig() {
		return getBASEPATH() + "/newSvcconf/moduleConfig";
	}

	/**
	 * 最新圈子话题列表
	 */
	public static String getUrlGetCircleAllNewSubject() {
		return getBASEPATH() + "/community/listAllNewSubjects";
	}

	/**
	 * 圈子我关注的话题列表
	 */
	public static String getUrlGetCircleMyAttend() {
		return getBASEPATH() + "/community/myAttendedSubjects";
	}

	/**
	 * 圈子我回复的话题列表
	 */
	public static String getUrlGetCircleMyReply() {
		return getBASEPATH() + "/community/myReplySubjects";
	}

	/**
	 * 圈子@我的话题列表
	 */
	public static String getUrlGetCircleAtMe() {
		return getBASEPATH() + "/community/subjectByInviteUser";
	}

	/**
	 * 搜索圈子
	 */
	public static String getUrlSerachCircle() {
		// Searching groups uses /community/queryAvailableGroups, while searching subjects uses
		// /community/searchSubject below.
		return getBASEPATH() + "/community/queryAvailableGroups";
	}

	/**
	 * 话题详情
	 */
	public static String getUrlGetDetail() {
		return getBASEPATH() + "/discussSubject/detail"; // id
	}

	/**
	 * 获取话题点赞用户列表
	 */
	public static String getUrlTopicUpuser() {
		return getBASEPATH() + "/discussSubject/awesomeUserOfSubject";
	}


	/**
	 * 获取圈子搜索列表
	 */
	public static String getUrlSumbitSearchCircle() {
		return getBASEPATH() + "/community/searchSubject";
	}

	/**
	 * 得到评论列表
	 */
	public static String getUrlGetCircleCommentsOfSubject() {
		// The "V2" is part of the fixed segment commentsOfSubjectV2, not a separate path level.
		return getBASEPATH() + "/discussSubject/commentsOfSubjectV2";
	}


	/**
	 * 提交评论内容
	 * {"code":0,"msg":"操作成功！"
	 */
	public static String getUrlSubmitCommitContent() {
		return getBASEPATH() + "/discussSubject/postComment";
	}

	/**
	 * 话题点赞
	 */
	public static String getUrlCommintContent() {
		return getBASEPATH() + "/discussSubject/postAwesomeToSubject";
	}

	/**
	 * 赠送币话题
	 */
	public static String getUrlPostSendcoinTopic() {
		// The coin balance below is read from the same /virtualCoin prefix as this offer path.
		return getBASEPATH() + "/virtualCoin/offerCoin4Object";
	}

	/**
	 * 获取币可用值
	 * 响应参数如下：
	 * {"code":0,"msg":"操作成功！","result":{"value":49.0},"status":true}
	 */
	public static String getUrlGetCionGetMyavailableValue() {
		return getBASEPATH() + "/virtualCoin/getMyAvailableValue";
	}

	/**
	 * 加载个人账户信息
	 */
	public static String getUrlLoadMyAwaed() {
		return getDOMAIN() + "/wx/member-currency.html";
	}

	/**
	 * 删除我发表的圈子话题
	 */
	public static String getUrlGetDeleteCircleTopic() {
		return getBASEPATH() + "/discussGroup/deleteSubject"; // 参数subjectId
	}

	/**
	 * 圈子退出
	 */
	public static String getUrlPostCircleQuit() {
		// Quit and join below both target /discussGroup with a fixed last segment; the group id is
		// not part of the path.
		return getBASEPATH() + "/discussGroup/quit"; // 参数groupId
	}

	/**
	 * 加入圈子
	 */
	public static String getUrlJoinGroup() {
		return getBASEPATH() + "/discussGroup/join"; // 参数groupId
	}

	/**
	 * 资讯列表
	 */
	public static String getUrlEnterpriseConsultingNewsInfo() {
		return getBASEPATH() + "/information/getNews";
	}

	/**
	 * 资讯详情  随机课程
	 */
	public static String getUrlEnterpriseInformationNewsinfo() {
		return getBASEPATH() + "/information/news/show";
	}

	/**
	 * 微课课程学习历史上传
	 */
	public static String getUrlEnterpriseClassStudyJilu() {
		return getBASEPATH() + "/classes/writeUserCourseHistory";
	}

	/**
	 * 首页轻课调用
	 */
	public static String getUrlEnterpriseMyClass() {
		return getBASEPATH() + "/classes/searchJoinedTrainingClasses";
	}

	/**
	 * 查询已报名班级总数
	 */
	public static String getUrlQueryClassCount() {
		// getUrlClassIntroduction builds the identical /classes/queryTrainingClasseDesc path.
		return getBASEPATH() + "/classes/queryTrainingClasseDesc";
	}

	/**
	 * 轻课介绍
	 */
	public static String getUrlClassIntroduction() {
		// Same path as getUrlQueryClassCount, built separately, so a change to one does not carry
		// over to the other.
		return getBASEPATH() + "/classes/queryTrainingClasseDesc";
	}

	/**
	 * 签到统计
	 */
	public static String getUrlClassStatisticSignList() {
		return getBASEPATH() + "/classes/statistics/sign/list";
	}

	/**
	 * 考试成绩统计
	 * type=0
	 */
	public static String getUrlClassStatisticStageList() {
		// Sign and stage statistics share /classes/statistics and differ only in the
		// second-to-last segment.
		return getBASEPATH() + "/classes/statistics/stage/list";
	}

	/**
	 * 查询所有的轻课
	 * pageNuber pageSize
	 */
	public static String getUrlSearchAllTrainingClass() {
		return getBASEPATH() + "/classes/searchAllTrainingClasses";
	}

	/**
	 * 绑定手机
	 */
	public static String getBindMobile() {
		return getBASEPATH() + "/personalCenter/bindMobile";
	}

	/**
	 * 查询用户信息
	 */
	public static String getUrlQueryUserinfo() {
		return getBASEPATH() + "/personalCenter/myInfo";
	}

	/**
	 * 每日学习看板接口
	 */
	public static String getMyStudyHistoryByDay(){

		// Sits beside getUrlMystudyHistory's /personalCenter/myStudyHistory; the ByDay suffix
		// makes it a different path.
		return getBASEPATH() + "/personalCenter/myStudyHistoryByDay";
	}

	/**
	 * 查询学习历史
	 */
	public static String getUrlMystudyHistory() {
		return getBASEPATH() + "/personalCenter/myStudyHistory";
	}

	/**
	 * 我的学习id
	 */
	public static String getUrlGetMyStudyIdsHistory() {
		return getBASEPATH() + "/personalCenter/myStudyIdsHistory";
	}

	/**
	 * 我的收藏课程
	 */
	public static String getUrlMyfavoriteCourse() {
		return getBASEPATH() + "/personalCenter/myFavoritedCourses";
	}

	/**
	 * 我的收藏话题列表
	 */
	public static String getUrlGetMyTopicCollection() {
		return getBASEPATH() + "/personalCenter/myFavoritedSubject";
	}

	/**
	 * 我的评论列表
	 */
	public static String getUrlMyComment() {
		return getBASEPATH() + "/personalCenter/myCourseComments";
	}

	/**
	 * 关于我们
	 */
	public static String getUrlAboutUs() {
		return getBASEPATH() + "/personalCenter/aboutUsV2";
	}

	// 动力引擎插件链接
	public static String getWebAddressPoewr() {
		// A static page under /front/mobile rather than an API path, yet still built through
		// getBASEPATH, unlike the /wx pages built from getDOMAIN.
		return getBASEPATH() + "/mobile/index.html";
	}

	/**
	 * 更新个人信息
	 */
	public static String getUrlUpdateMyinfo() {
		return getBASEPATH() + "/personalCenter/updateMyInfo";
	}

	/**
	 * 提交意见反馈
	 */
	public static String getUrlSubmitFeekback() {
		return getBASEPATH() + "/helpAndSupport/feedback";  // 参数  content attachIds topicName
	}

	/**
	 *  查询消息系统消息
	 */
	public static String getUrlGetSystemMessage() {
		return getBASEPATH() + "/personalCenter/mySysNews";
	}

	/**
	 * 个人群组查询
	 */
	public static String getUrlGetMyPersonGrp() {
		return getBASEPATH() + "/personalCenter/getMyPersonGrp";
	}


	/**
	 * 查询个人学习排行
	 * status  课程考试总课程
	 */
	public static String getUrlGetStudyRank() {
		return getBASEPATH() + "/personalCenter/myStudyStatistics";
	}

	/**
	 * 查询部门树形接口
	 */
	public static String getUrlGetDeptHierarchyLs() {
		return getBASEPATH() + "/personalCenter/deptHierarchyLs";
	}

	/**
	 * 部门排名列表
	 */
	public static String getUrlGetMyRanking() {
		// These ranking parameters are listed beside the path but are not part of it.
		return getBASEPATH() + "/personalCenter/myRanking"; // 参数  rankingType  dateType  yearMonth  groupId pageNumber pageSize
	}
	/**
	 * 查询个人学习数据
	 */
	public static String getUrlGetRankingChart() {
		return getBASEPATH() + "/personalCenter/rankingChart";
	}

	/**
	 * 开始考试，分为练习 正式 答题A/B   正式 按题轮播  正式全部发出
	 * 本接口定义了试卷的动态随机规则，点确定按钮时才去调用
	 * paperId  type（成绩类型）
	 */
	public static String getUrlGetStartNewExam() {
		return getBASEPATH() + "/exam/startNewExam";
	}

	/**
	 * 保存答题进度(答题情况和答案),按题提交答案
	 * 1.开始考试时带作答情况的初始化数据
	 * 2.保存作答数据的轨迹，在切题时调用
	 */
	public static String getUrlSaveExamProcess() {
		// The /exam variant of saveExamProcess; getUrlSaveGameProcess posts to
		// /game/saveExamProcess instead.
		return getBASEPATH() + "/exam/saveExamProcess";
	}

	/**
	 * 提交作答情况
	 * (正式/全部发出，提交时组装json的结构和AB提交时不同，同时兼用于练习的提交)
	 * 同时返回正式与简答的复巡信息，练习只返回用时
	 */
	public static String getUrlSubmitExam() {
		// getUrlSubmitExamBatch further down posts to /exam/submitExamWithQuestions, a separate
		// path.
		return getBASEPATH() + "/exam/submitExam";
	}

	/**
	 * 获取成绩
	 * type 正式/练习  akey liPractice
	 */
	public static String getUrlGetResultExam() {
		return getBASEPATH() + "/exam/findExamResultVos";
	}

	/**
	 *  在线做卷，查询最后的分数
	 */
	public static String getUrlQueryMyExamResult() {
		return getBASEPATH() + "/exam/findLatestQuestionsByActivityId";
	}

	/**
	 * 解析试卷，用于创建练习，切换题目使用
	 * 复巡的数据也包括在内
	 */
	public static String getUrlEnterpriseClassFindPractice() {
		return getBASEPATH() + "/exam/findExamPaperById"; // paperId
	}

	/**
	 * 查询全部评测 根据人群组
	 * grpId pageNum num
	 */
	public static String getUrlQueryAllEvaluation() {
		// The parameter names in the Javadoc and beside the path differ; neither appears in the
		// path itself.
		return getBASEPATH() + "/exam/queryExamPaperListByPersonGroupId"; // 参数  grpId
	}

	/**
	 * 查询当前用户评测列表
	 */
	public static String getUrlQueryMyEvaluation() {
		return getBASEPATH() + "/exam/queryExamPaperListByPersonGroupIdAndUserId";
	}

	/**
	 * 查询当前用户评测结果
	 */
	public static String getUrlGetEvaluationResult() {
		return getBASEPATH() + "/exam/queryExamTestProviceResult"; // 参数 abilityCapabilityId
	}

	/**
	 * 查询当前用户的最新评测结果
	 */
	public static String getUrlGetEvaluationLastResult() {
		return getBASEPATH() + "/exam/queryLatestExamTestProviceResult";
	}

	/**
	 * 查询能力/资格定义的推荐课程
	 */
	public static String getUrlGerRecommentCourse() {
		return getBASEPATH() + "/exam/queryTestAdvicesByCapabilityDefineId";
	}

	/**
	 * 查询CP-CPQ列表
	 * abilityDefine=comprehensive&abilityDefine=interpersonal&abilityDefine=expression&abilityDefine=logic&abilityDefine=mental
	 */
	public static String getUrlGetQueryCpCpqList() {
		// The repeated abilityDefine pairs in the Javadoc describe a query string sent with this
		// request; this getter returns only the bare path.
		return getBASEPATH() + "/cpCpq/queryCpCpqList";
	}

	/**
	 * CPQ:类型曲线图
	 */
	public static String getUrlGetQueryCpCpqUserReport() {
		return getBASEPATH() + "/cpCpq/queryCpCpqUserReport";
	}

	/**
	 * CPQ 总体报告和解析
	 */
	public static String getUrlGetQueryCpCpqUserAdvise() {
		return getBASEPATH() + "/cpCpq/queryCpCpqUserAdvise";
	}



	public static String getUrlEnterpriseAllClass() {
		// /classes/searchTrainingClasses, distinct from getUrlSearchAllTrainingClass's
		// /classes/searchAllTrainingClasses above.
		return getBASEPATH() + "/classes/searchTrainingClasses";
	}

	/***
	 * 培训班详情
	 */
	public static String getUrlEnterpriseClassDetail() {
		return getBASEPATH() + "/classes/queryTrainingClassInfo";
	}

	/**
	 * 首页用
	 */
	public static String getUrlGetQuestFirstNew() {
		// A /game path, unlike the /newSvcconf first-page paths above.
		return getBASEPATH() + "/game/getQuestFirstedPageInfoNew";
	}

	/**
	 * 查询通知
	 */
	public static String getUrlEnterpriseClassNotiec() {
		return getBASEPATH() + "/classes/queryNotices";
	}

	/**
	 * 查询考试活动
	 * 不对接
	 */
	public static String getUrlEnterpriseClassFindExam() {
		return getBASEPATH() + "/exam/findExamActivityById";
	}

	/**
	 * 查询创建者个人信息
	 */
	public static String getUrlQueryPersonInfo() {
		return getBASEPATH() + "/personalCenter/myUser3rdInfo";
	}

	/**
	 * 查询通过的学员
	 */
	public static String getUrlEnterpriseClassStudents() {
		return getBASEPATH() + "/classes/getStudents";
	}

	/**
	 * 查询签到排名
	 */
	public static String getUrlQuerySignedHistory() {
		return getBASEPATH() + "/classes/querySignedHistory";
	}

	/***
	 * 企业获取培训班信息
	 */
	public static String getUrlEnterpriseClassInfo() {
		// /classes/joinTrainingClasses, while the home-page list uses
		// /classes/searchJoinedTrainingClasses.
		return getBASEPATH() + "/classes/joinTrainingClasses";
	}

	/**
	 * 编辑话题
	 */
	public static String getUrlUpdateTopic() {
		// Editing uses /discussGroup/updateSubject, beside postSubject and deleteSubject under the
		// same prefix.
		return getBASEPATH() + "/discussGroup/updateSubject"; // 参数subjectId
	}


	/**
	 * 上传图片
	 */
	public static String getUrlSubmitUploadImage() {
		// Uploads are split across /sys/uploadImage here, /sys/uploadAvatar below and
		// /sys/uploadFile in getCommonUploadUrl.
		return getBASEPATH() + "/sys/uploadImage"; // 参数upload
	}

	/**
	 * 获取班级答疑 -本班提问
	 * courseitem/classrecendminds group=old
	 */
	public static String getUrlGetClassQuestion() {
		// The "group=old" in the Javadoc is not appended here; only the bare /courseitem path is
		// returned.
		return getBASEPATH() + "/courseitem/classrecendminds";
	}

	/**
	 * 裁剪上传头像
	 */
	public static String getUrlUpdateAvatar() {
		return getBASEPATH() + "/sys/uploadAvatar";  // x y1 x2 y2 base64Image
	}

	/**
	 * 新的首页接口
	 */
	public static String getUrlGetNewFirstPageConfig() {
		return getBASEPATH() + "/newSvcconf/firstPage";
	}

	/**
	 * 标记线下课程完成
	 */
	public static String getURL_MARK_OFFlINE_COURSE_READED() {
		// Unlike getUrlMarkCourseReaded, this path has no %s placeholder to fill.
		return getBASEPATH() + "/basicCourse/markOffLineCourseReaded";
	}

	/***
	 * 提交班级问题
	 */
	public static String getUrlSubmitClassqa() {
		// The class Q&A getters that follow all sit under /courseitem.
		return getBASEPATH() + "/courseitem/createclassquestion";
	}


	/**
	 * 班级问答评论
	 */
	public static String getUrlGetClassqaComment() {
		return getBASEPATH() + "/courseitem/getCommentsOfSubject";
	}

	/***
	 * 提交班级问答评论
	 */
	public static String getUrlSubmitClassqaComment() {
		return getBASEPATH() + "/courseitem/postCommentToSubject";
	}

	/**
	 * 班级评论点赞
	 */
	public static String getUrlAwesomeTocomment() {
		return getBASEPATH() + "/courseitem/postAwesomeToTarget";
	}

	/**
	 * 活动
	 * 不对接
	 */
	public static String getUrlGetGetallactivity() {
		// The /activityManage getters that follow each append a fixed segment with no placeholder.
		return getBASEPATH() + "/activityManage/getAllActivity";
	}

	/**
	 *  不对接
	 */
	public static String getUrlGetGetmyattendactivity() {
		return getBASEPATH() + "/activityManage/getMyAttendActivity";
	}

	/**
	 *  不对接
	 */
	public static String getUrlGetGetactivitydetail() {
		return getBASEPATH() + "/activityManage/getActivityDetail";
	}

	/**
	 *  不对接
	 */
	public static String getUrlGetGetactivityofobject() {
		return getBASEPATH() + "/activityManage/getActivityOfObject";
	}

	/**
	 *  不对接
	 */
	public static String getUrlPostPostfinishactivity() {
		return getBASEPATH() + "/activityManage/finishActivity";
	}

	/**
	 *  不对接
	 */
	public static String getUrlPostGetadvertisementinfo() {
		return getBASEPATH() + "/activityManage/getAdvPage";
	}

	/**
	 *  不对接
	 */
	public static String getUrlGetGetactivitypassed() {
		return getBASEPATH() + "/activityManage/getUserActivityWhetherPassed";
	}


	/**
	 * 获取部门联系人
	 */
	public static String getColleagueListInGroup() {
		return getBASEPATH() + "/discussSubject/getColleagueListInGroup";
	}

	/**
	 * 抽奖接口-----登陆抽奖
	 */
	public static String getRaffleForLogin() {
		// The raffle getters that follow all sit under /awardActivityManage and carry no
		// placeholder.
		return getBASEPATH() + "/awardActivityManage/getAwardOfLogin";
	}

	/**
	 * 行为抽奖
	 */
	public static String getRaffleForAction() {
		return getBASEPATH() + "/awardActivityManage/getAwardOfObject";
	}

	/**
	 * 抽奖记录
	 */
	public static String getRaffleHistory() {
		return getBASEPATH() + "/awardActivityManage/getAwardHistory";
	}

	/**
	 * 获取奖品清单
	 */
	public static String getRaffleGiftList() {
		return getBASEPATH() + "/awardActivityManage/getAwardGroup";
	}

	/**
	 * 点击开始时获取奖品
	 */
	public static String getRaffleResult() {
		return getBASEPATH() + "/awardActivityManage/getAwardResult";
	}
	/**
	 *  状态检查接口，判断下一步操作：要么去领取，要么获取下一个奖品继续抽奖
	 */
	public static String getRaffleResultConfirm() {
		return getBASEPATH() + "/awardActivityManage/checkAwardResult";
	}


	//获取所有资料图谱
	public static String getUrlGetAllData() {
		// The /celebrity getters that follow each append one fixed segment, with no placeholder
		// and no ".action" suffix.
		return getBASEPATH() + "/celebrity/queryLibraryBySearch";
	}
	//获取分类
	public static String getUrlGetClassify() {
		return getBASEPATH() + "/celebrity/getClassify";
	}
	public static String getUrlGetDataDetail() {
		return getBASEPATH() + "/celebrity/getDetailLibraryVo";
	}
	public static String getUrlPostDataUp() {
		return getBASEPATH() + "/celebrity/praise";
	}
	public static String getUrlPostDataCollect() {
		return getBASEPATH() + "/celebrity/collect";
	}
	public static String getUrlPostCancelDataCollect() {
		return getBASEPATH() + "/celebrity/cancelCollect";
	}
	public static String getUrlGetMaterialCollect() {
		return getBASEPATH() + "/celebrity/getMaterialCollect";
	}
	public static String getUrlGetStar() {
		return getBASEPATH() + "/celebrity/queryCelebrity";
	}
	public static String getUrlMarkLibraryRead() {
		return getBASEPATH() + "/celebrity/markLibraryReaded";
	}
	public static String getUrlMarkOffLineLibraryReaded() {
		return getBASEPATH() + "/celebrity/markOffLineLibraryReaded";
	}
	public static String  getUrlPostDataShare() {
		return getBASEPATH() + "/celebrity/share";
	}
	public static String  getUrlPostDataCancelShare() {
		return getBASEPATH() + "/celebrity/cancelShare";
	}
	public static String getUrlPostDeleteData() {
		return getBASEPATH() + "/celebrity/deleteLibrary";
	}
	public static String getUrlPostCreateLibrary() {
		return getBASEPATH() + "/celebrity/createLibrary";
	}
	public static String getUrlTaskItemById() {
		return getBASEPATH() + "/task/getTaskItemById";
	}
	public static String getUrlPostTaskItem() {
		return getBASEPATH() + "/task/postTaskItem";
	}
	public static String getCommonUploadUrl() {
		return getBASEPATH() + "/sys/uploadFile";
	}
	public static String getUrlTaskItemForm() {
		return getBASEPATH() + "/task/getTaskItemForm";
	}
	public static String getUrlSaveTaskItemForm() {
		return getBASEPATH() + "/task/saveTaskItemForm";
	}
	/**
	 * /exam/submitExamWithQuestions, separate from getUrlSubmitExam's /exam/submitExam.
	 */
	public static String getUrlSubmitExamBatch() {
		return getBASEPATH() + "/exam/submitExamWithQuestions";
	}

	/**
	 * 圈子话题发起投票
	 */
	public static String getUrlPostVote() {
		return getBASEPATH() + "/discussGroup/postVoteSubject";
	}

	/**
	 * 获取圈子名称
	 */
	public static String getCircleInfoById() {
		// /community/briefOfGroup, while creating a vote and submitting a vote use /discussGroup.
		return getBASEPATH() + "/community/briefOfGroup";
	}

	/**
	 * 通过课程Id查询列表
	 */
	public static String getUrlFindQuestionsByActivityId() {
		return getBASEPATH() + "/exam/findQuestionsByActivityId";
	}

	/**
	 * 提交投票
	 */
	public static String getUrlSubmitVote() {
		return getBASEPATH() + "/discussGroup/finishObject";
	}


	public static String getOSSToken() {
		 // A prefix of its own (/ossAuth), separate from the /sys upload paths.
		 return getBASEPATH() + "/ossAuth/signForUploadMaterial";
	}

	public static String getqueryTaskSignDefineVoByUserId(){

		// getSignInformation below builds the identical /task/queryTaskSignDefineVoByUserId path
		// separately.
		return getBASEPATH() + "/task/queryTaskSignDefineVoByUserId";
	}

	/**
	 * 获取用户收到的任务列表
	 */
	public static String getReceiveTaskItems(){
		// The receive and send lists differ only in the Receive/Send word of the last segment.
		return getBASEPATH() + "/task/getReceiveTaskItemsByType";
	}

	/**
	 * 获取用户发送的任务
	 */
	public static String getPostTaskItems(){

		return getBASEPATH() + "/task/getSendTaskItemsByType";
	}

	public static String getTaskSign(){

		return getBASEPATH() + "/task/userTaskSignIn";
	}

	public static String getSignHistory(){

		return getBASEPATH() + "/task/queryTaskSignHistorys";
	}

	public static String getSignInformation(){

		// Same path as getqueryTaskSignDefineVoByUserId; editing one leaves the other unchanged.
		return getBASEPATH() + "/task/queryTaskSignDefineVoByUserId";
	}

	public static String getFormByType(){

		// The get, save and update form getters share the /task prefix and the FormBySysFormType
		// ending.
		return getBASEPATH() + "/task/getFormBySysFormType";
	}

	public static String submitFormByType(){

		return getBASEPATH() + "/task/saveFormBySysFormType";
	}

	public static String updateFormByType(){

		return getBASEPATH() + "/task/updateFormBySysFormType";
	}

	public static String getMemberList(){

		// Despite sitting among the /task getters, this one builds a /personalCenter path.
		return getBASEPATH() + "/personalCenter/getOrgUser";
	}

	public static String getFormFullInfoVoByUser(){

		return getBASEPATH() + "/task/getFormFullInfoVoByUser";
	}

	public static String getUserAppraise(){

		return getBASEPATH() + "/task/userAppraise";
	}

	public static String getFormElementsItemsScore(){

		return getBASEPATH() + "/task/setFormElementsItemsScore";
	}

	public static String getqueryItemCountByUserId(){

		return getBASEPATH() + "/task/queryItemCountByUserId";
	}

	public static String getWorkrecall(){

		// Recall and delete go two levels below /task, under /task/itemUser.
		return getBASEPATH() + "/task/itemUser/recall";
	}

	public static String getWorkdelete(){

		return getBASEPATH() + "/task/itemUser/delete";
	}

	public static String getPublishComment(){

		return getBASEPATH() + "/task/publishComment";
	}

	public static String getBluetoothDevices(){

		// Uses the /orgConfig prefix, used by no other getter here.
		return getBASEPATH() + "/orgConfig/query";
	}

	public static String getSignLilst(){

		// The sign endpoints mix depths: /classes/sign/list and /classes/sign/ignoreByUser sit one
		// level deeper than /classes/signByUser.
		return getBASEPATH() + "/classes/sign/list";
	}

	public static String signByUser(){

		return getBASEPATH() + "/classes/signByUser";
	}

	public static String ignoreByUser(){

		return getBASEPATH() + "/classes/sign/ignoreByUser";
	}
}
