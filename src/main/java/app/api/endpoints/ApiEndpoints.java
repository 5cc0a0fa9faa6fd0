/*
 * Builds the absolute URLs the app calls by joining one of five mutable host strings to a fixed
 * service prefix and an endpoint path. The hosts start at entry 0 of the lists that HostConfig
 * returns when the class is first initialized, and switchEnvironment() later moves all five
 * together to entries 1 and 2. Every getter reads the current host when it is called, so a URL
 * built before a switch keeps the old host and the next call picks up the new one. Most endpoints
 * go through getFrontUrl(). A few use the platform, streaming, AI-training or bs-sat prefixes,
 * frontHost with no prefix, or a fixed absolute address. Two getters return String.format
 * templates that the caller must fill in.
 */
package app.api.endpoints;

/**
 * Every member is static, so the five hosts and appId are process-wide state seen by every caller,
 * and an instance of this class carries nothing of its own.
 */
public class ApiEndpoints {

    // Entry 0 of each host list is the default; switchEnvironment() alternates between entries 1 and 2.
    public static String frontHost = HostConfig.getFrontHosts()[0];
    /**
     * The static initializers run in textual order the first time the class is used, and each
     * reads index 0. An empty host list from HostConfig therefore throws
     * ArrayIndexOutOfBoundsException during class initialization, and the class cannot be loaded.
     * This host backs both getPlatformThirdUrl() and getMessageFrontUrl(), so a switch moves the
     * platform-3rdsvc and message-front endpoints together.
     */
    public static String platformHost = HostConfig.getPlatformHosts()[0];
    /**
     * Read only through getStreamingUrl(), which the record and rtc getters and
     * connectStreamingClient() build on. Changing this field never affects the front endpoints.
     */
    public static String streamingHost = HostConfig.getStreamingHosts()[0];
    /**
     * Base for getAiTrainingUrl(). Every getter ending in Url under /aiTrain goes through that
     * prefix, so they all follow this field when switchEnvironment() runs.
     */
    public static String aiHost = HostConfig.getAiHosts()[0];
    /**
     * Base for getBsSatUrl(), whose callers here also insert an app id into the path, for example
     * B/bs-sat/studyProcess/A/... for host B and app id A.
     */
    public static String bsHost = HostConfig.getBsHosts()[0];

    /**
     * Captured once at class initialization and not reassigned anywhere in this class.
     * applyFaceMatch() and getFaceMatchResultUrl() use this stored value, while the bs-sat getters
     * call HostConfig.getAppId() again on each call, so the two groups read the id at different
     * moments.
     */
    public static String appId = HostConfig.getAppId();

    /**
     * Plain concatenation with no separator handling. A frontHost of H gives H/front, and a host
     * that already ends in a slash would give H//front. Nearly every endpoint below appends to
     * this result, so a change here moves almost every URL the class produces.
     */
    public static String getFrontUrl() {
        return frontHost + "/front";
    }

    /**
     * A fixed absolute address that reads no host field, so switchEnvironment() leaves it
     * unchanged, unlike every other getter in the class.
     */
    public static String getSobotChatUrl() {
        return "https://www.sobot.com/chat/h5/index.html";
    }

    /**
     * Returns the platform host followed by /platform-3rdsvc. The face-match getters append
     * /face/, the cached appId and a final segment to this prefix.
     */
    public static String getPlatformThirdUrl() {
        return platformHost + "/platform-3rdsvc";
    }

    /**
     * Streaming prefix. With streamingHost S, reconnectRecord() yields
     * S/streaming/record/reconnect and startRtc() yields S/streaming/rtc/start.
     */
    public static String getStreamingUrl() {
        return streamingHost + "/streaming";
    }

    /**
     * AI-training prefix. With aiHost I, getStartAiTrainUrl() yields
     * I/aitraining/aiTrain/getStartAiTrain.
     */
    public static String getAiTrainingUrl() {
        return aiHost + "/aitraining";
    }

    /**
     * bs-sat prefix used by the study-process and study-progress getters. Those getters add a path
     * segment formatted from the app id after it.
     */
    public static String getBsSatUrl() {
        return bsHost + "/bs-sat";
    }

    /**
     * Built on platformHost rather than a host of its own. The check-in, unbound and inbox getters
     * append /v1/... to it, so they move whenever the platform host moves.
     */
    public static String getMessageFrontUrl() {
        return platformHost + "/message-front";
    }

    /**
     * Compares each host with entry 1 of its list and sets it to entry 2 if they match, or to
     * entry 1 otherwise. Starting from entry 0, the first call selects entry 1, the second selects
     * entry 2, the third selects entry 1 again, and entry 0 is never restored. If entry 0 equals
     * entry 1, the first call already lands on entry 2. Each list needs at least three entries, or
     * the index 2 read throws. A null host throws NullPointerException at equals. The five hosts
     * are decided independently, so a field that was reassigned elsewhere simply moves to entry 1.
     */
    public static void switchEnvironment() {
        frontHost = frontHost.equals(HostConfig.getFrontHosts()[1]) ? HostConfig.getFrontHosts()[2] : HostConfig.getFrontHosts()[1];
        platformHost = platformHost.equals(HostConfig.getPlatformHosts()[1]) ? HostConfig.getPlatformHosts()[2] : HostConfig.getPlatformHosts()[1];
        streamingHost = streamingHost.equals(HostConfig.getStreamingHosts()[1]) ? HostConfig.getStreamingHosts()[2] : HostConfig.getStreamingHosts()[1];
        aiHost = aiHost.equals(HostConfig.getAiHosts()[1]) ? HostConfig.getAiHosts()[2] : HostConfig.getAiHosts()[1];
        bsHost = bsHost.equals(HostConfig.getBsHosts()[1]) ? HostConfig.getBsHosts()[2] : HostConfig.getBsHosts()[1];
    }

    /**
     * With frontHost H this returns H/front/user/pwdto. It only forms the string and performs no
     * request.
     */
    public static String getPwdToUrl() {
        return getFrontUrl() + "/user/pwdto";
    }

    /**
     * Despite its name, this returns the address of the token endpoint and not a token. The same
     * holds for every getter here named after a token, a sign or an authorization: the caller
     * still has to request the URL.
     */
    public static String getRongCloudToken() {
        return getFrontUrl() + "/user/rongCloudToken";
    }

    /**
     * This getter and getTempAssumeRole() share the /front/ossAuth prefix and differ only in the
     * last segment, so both follow frontHost.
     */
    public static String getAssumeRoleAuthorization() {
        return getFrontUrl() + "/ossAuth/getAssumeRoleAuthorization";
    }

    public static String getTempAssumeRole() {
        return getFrontUrl() + "/ossAuth/getTempAssumeRole";
    }

    public static String getSchoMpAccessToken() {
        return getFrontUrl() + "/message/schoMPAccessToken";
    }

    public static String getSchoRtcSign() {
        return getFrontUrl() + "/user/getSchoRTCSign";
    }

    public static String getSchoSpAccessToken() {
        return getFrontUrl() + "/user/schoSPAccessToken";
    }

    /**
     * Named like an action, but, like uploadGroupAudio(), joinGroup() and the other verb-named
     * getters, it only returns an address under /front/login and triggers nothing.
     */
    public static String askForCheckNumSafe() {
        return getFrontUrl() + "/login/askForCheckNumSafe";
    }

    /**
     * Points at an HTML page under the front prefix rather than an API route. It still follows
     * frontHost through every switch, giving H/front/mobile/index.html.
     */
    public static String getMobileIndexUrl() {
        return getFrontUrl() + "/mobile/index.html";
    }

    /**
     * The last path segment is getQuestFirstedPageInfoNew, which does not match the method name.
     * Trace the server route by the literal string, not by the method name.
     */
    public static String getQuestFirstPageInfoNew() {
        return getFrontUrl() + "/game/getQuestFirstedPageInfoNew";
    }

    public static String getPreGame() {
        return getFrontUrl() + "/game/getPreGame";
    }

    public static String getNextQuest() {
        return getFrontUrl() + "/game/getNextQuest";
    }

    public static String getMySubmitList() {
        return getFrontUrl() + "/workbench/getMySubmitList";
    }

    /**
     * Only builds H/front/discussGroup/uploadAudio. Whatever upload happens is done by the caller
     * that posts to this address.
     */
    public static String uploadGroupAudio() {
        return getFrontUrl() + "/discussGroup/uploadAudio";
    }

    public static String getMyInfo() {
        return getFrontUrl() + "/personalCenter/myInfo";
    }

    public static String joinGroup() {
        return getFrontUrl() + "/discussGroup/join";
    }

    public static String getIntegralGroupRank() {
        return getFrontUrl() + "/classGroup/integralGroupRank";
    }

    public static String getMyCourseComments() {
        return getFrontUrl() + "/personalCenter/myComment/courseComments";
    }

    public static String getGroupColleagueListByPage() {
        return getFrontUrl() + "/discussSubject/getColleagueListInGroupByPage";
    }

    public static String getMySubmitResult() {
        return getFrontUrl() + "/workbench/getMySubmitResult";
    }

    public static String postGroupSubject() {
        return getFrontUrl() + "/discussGroup/postSubject";
    }

    public static String postGroupVoteSubject() {
        return getFrontUrl() + "/discussGroup/postVoteSubject";
    }

    public static String updateGroupSubject() {
        return getFrontUrl() + "/discussGroup/updateSubject";
    }

    public static String deleteGroupSubject() {
        return getFrontUrl() + "/discussGroup/deleteSubject";
    }

    public static String quitGroup() {
        return getFrontUrl() + "/discussGroup/quit";
    }

    /**
     * Appends directly to frontHost and skips the /front prefix, so host H gives
     * H/wx/member-currency.html. A change to getFrontUrl() leaves this URL untouched, while
     * switchEnvironment() still moves it.
     */
    public static String getMemberCurrencyUrl() {
        return frontHost + "/wx/member-currency.html";
    }

    public static String getMySubmitRecord() {
        return getFrontUrl() + "/exam/mySubmitRecord";
    }

    public static String getAppsInfo() {
        return getFrontUrl() + "/workbench/getAppsInfo";
    }

    public static String getDepartmentInfo() {
        return getFrontUrl() + "/workbench/getDepartmentInfo";
    }

    /**
     * The path segment is getRelateTask, which differs from the method name. Search for the
     * literal when matching server routes. updateRelatedTaskUser() follows the same pattern with
     * updateRelateTaskUser.
     */
    public static String getRelatedTask() {
        return getFrontUrl() + "/inspectors/getRelateTask";
    }

    public static String getStructureUsers() {
        return getFrontUrl() + "/workbench/getStructureUsers";
    }

    public static String getCcUserList() {
        return getFrontUrl() + "/workbench/getCcUserList";
    }

    public static String getDeptStatistics() {
        return getFrontUrl() + "/internalTraining/deptStatistics";
    }

    public static String getAttachmentUrlV2() {
        return getFrontUrl() + "/workbench/attachment/url/v2";
    }

    /**
     * Returns a format template, not a finished URL. The caller must run it through String.format
     * with an integral argument, for example String.format(deleteWorkbenchAttachment(), 42L),
     * which gives H/front/workbench/attachment/delete/42. A non-integral argument throws
     * IllegalFormatConversionException. Because the whole returned string is the format, any
     * percent sign in the host would also be read as a specifier.
     */
    public static String deleteWorkbenchAttachment() {
        return getFrontUrl() + "/workbench/attachment/delete/%d";
    }

    public static String getAppsList() {
        return getFrontUrl() + "/workbench/getAppsList";
    }

    public static String getRecentDept() {
        return getFrontUrl() + "/workbench/getRecentDept";
    }

    public static String submitMarkWorkbench() {
        return getFrontUrl() + "/workbench/mark/submit";
    }

    public static String getAttachmentListV2() {
        return getFrontUrl() + "/workbench/attachment/list/v2";
    }

    public static String submitWorkbenchRefuse() {
        return getFrontUrl() + "/workbench/submitRefuse";
    }

    public static String getAppDraft() {
        return getFrontUrl() + "/workbench/getAppDraft";
    }

    /**
     * Here String.format fills in only the path piece, with the app id as its argument, and then
     * appends that piece to the bs-sat prefix, so percent signs in the host are not interpreted.
     * With bsHost B and app id A the result is B/bs-sat/studyProcess/A/reportReadingCourseHBEvent.
     * A null id is formatted as the text null.
     */
    public static String getReadingCourseEventUrl() {
        return getBsSatUrl() + String.format("/studyProcess/%s/reportReadingCourseHBEvent", HostConfig.getAppId());
    }

    public static String getAppsForm() {
        return getFrontUrl() + "/workbench/getAppsForm";
    }

    public static String getSupplierRedirectUrl() {
        return getFrontUrl() + "/supplier/getRedirectUrl";
    }

    public static String getAboutUs() {
        return getFrontUrl() + "/personalCenter/aboutUsV2";
    }

    public static String getRegisterItem() {
        return getFrontUrl() + "/register/conf/registerItem";
    }

    public static String getRegisterEducationList() {
        return getFrontUrl() + "/register/conf/educationLs";
    }

    public static String getRegisterPositionList() {
        return getFrontUrl() + "/register/conf/positionLs";
    }

    public static String sendCheckNumForEmail() {
        return getFrontUrl() + "/register/sendCheckNumForEmail";
    }

    public static String getDepartmentListV2() {
        return getFrontUrl() + "/personalCenter/departmentListV2";
    }

    public static String getMyIntegralBriefInfo() {
        return getFrontUrl() + "/personalCenter/myIntegralBriefInfo";
    }

    public static String getStructureV2() {
        return getFrontUrl() + "/workbench/getStructure/v2";
    }

    public static String getAppsInfoOfOther() {
        return getFrontUrl() + "/workbench/getAppsInfoOfOther";
    }

    public static String queryDept() {
        return getFrontUrl() + "/workbench/queryDept";
    }

    public static String getAttachmentPageV2() {
        return getFrontUrl() + "/workbench/attachment/page/v2";
    }

    /**
     * Built the same way as getReadingCourseEventUrl(): it reads the app id anew on each call and
     * differs only by the Batch suffix on the last segment.
     */
    public static String getReadingCourseEventBatchUrl() {
        return getBsSatUrl() + String.format("/studyProcess/%s/reportReadingCourseHBEventBatch", HostConfig.getAppId());
    }

    public static String getStartAiTrainUrl() {
        return getAiTrainingUrl() + "/aiTrain/getStartAiTrain";
    }

    public static String getAiTrainResultUrl() {
        return getAiTrainingUrl() + "/aiTrain/getAiTrainResult";
    }

    public static String getMyAvailableCoin() {
        return getFrontUrl() + "/virtualCoin/getMyAvailableValue";
    }

    public static String getInspectorClassifyList() {
        return getFrontUrl() + "/inspectors/classifyList";
    }

    public static String getThemeDetail() {
        return getFrontUrl() + "/internalTraining/themeDetail";
    }

    public static String getMyReceiveTypeData() {
        return getFrontUrl() + "/workbench/getMyReceiveTypeData";
    }

    public static String getInspectorYearOptions() {
        return getFrontUrl() + "/inspectors/yearOptionList";
    }

    public static String getMySearchList() {
        return getFrontUrl() + "/workbench/getMySearchList";
    }

    public static String searchGalleryCourseList() {
        return getFrontUrl() + "/gallery/searchCourseList";
    }

    public static String searchGalleryImage() {
        return getFrontUrl() + "/gallery/imageSearch";
    }

    public static String getCertifyPhoto() {
        return getFrontUrl() + "/userprofile/getCertifyPhoto";
    }

    public static String getInspectorTaskUserDetail() {
        return getFrontUrl() + "/inspectors/taskUserDetail";
    }

    public static String getInspectorTaskStatsList() {
        return getFrontUrl() + "/inspectors/taskStatsList";
    }

    public static String markStudyStar() {
        return getFrontUrl() + "/studyCommon/markStar";
    }

    /**
     * Uses the /studyProgress/ segment, not the /studyProcess/ segment of the reading-course event
     * getters, so the two families are separate server paths even though both sit under bs-sat
     * with the app id in the middle.
     */
    public static String getStudyingCourseProgressUrl() {
        return getBsSatUrl() + String.format("/studyProgress/%s/studyingCourseProgress", HostConfig.getAppId());
    }

    public static String getInspectorStateList() {
        return getFrontUrl() + "/inspectors/stateList";
    }

    public static String getSubmitUserRank() {
        return getFrontUrl() + "/workbench/getSubmitUserRank";
    }

    public static String getInspectorStudentList() {
        return getFrontUrl() + "/inspectors/getStudentList";
    }

    public static String getThemeDept() {
        return getFrontUrl() + "/internalTraining/themeDept";
    }

    public static String getInspectorTaskList() {
        return getFrontUrl() + "/inspectors/taskList";
    }

    public static String cancelStudyCollect() {
        return getFrontUrl() + "/studyCommon/cancelCollect";
    }

    public static String getMyReceiveTypeList() {
        return getFrontUrl() + "/workbench/getMyReceiveTypeList";
    }

    public static String getScoreUserList() {
        return getFrontUrl() + "/workbench/getScoreUserList";
    }

    public static String getSummaryNoticeSearch() {
        return getFrontUrl() + "/workbench/getSummaryNoticeSearch";
    }

    public static String getInspectorTaskSummaryStatsList() {
        return getFrontUrl() + "/inspectors/taskSummaryStatsList";
    }

    public static String getSelectedUsers() {
        return getFrontUrl() + "/workbench/getSelectedUsers";
    }

    public static String getMyCertificate() {
        return getFrontUrl() + "/personalCenter/myCertificate";
    }

    public static String getClassSignStatistics() {
        return getFrontUrl() + "/classes/statistics/sign/list";
    }

    public static String getRecentContacts() {
        return getFrontUrl() + "/workbench/getRecentContact";
    }

    /**
     * Returns a URL, not a boolean. Whether the mobile is bound comes from the response the caller
     * gets from this address.
     */
    public static String hasBindMobile() {
        return getFrontUrl() + "/user/hasBindMobile";
    }

    public static String recallAppsInfo() {
        return getFrontUrl() + "/workbench/recallAppsInfo";
    }

    public static String searchUser() {
        return getFrontUrl() + "/workbench/searchUser";
    }

    public static String getGameCertificate() {
        return getFrontUrl() + "/game/getCertificate";
    }

    public static String getMyReceiveList() {
        return getFrontUrl() + "/workbench/getMyReceiveList";
    }

    public static String getCourseExam() {
        return getFrontUrl() + "/basicCourse/getCourseExam";
    }

    public static String getWorkbenchClassify() {
        return getFrontUrl() + "/workbench/getClassify";
    }

    public static String getReadUserList() {
        return getFrontUrl() + "/workbench/getReadUserList";
    }

    public static String findExamResultVos() {
        return getFrontUrl() + "/exam/findExamResultVos";
    }

    public static String getCourseQuestionList() {
        return getFrontUrl() + "/courseQuestion/questionLs";
    }

    public static String getPaperClassifyList() {
        return getFrontUrl() + "/exam/paperClassifyLs";
    }

    public static String getWorkbenchDraftList() {
        return getFrontUrl() + "/workbench/draft/list";
    }

    public static String deleteWorkbenchDraft() {
        return getFrontUrl() + "/workbench/draft/delete";
    }

    public static String getSummaryNoticeList() {
        return getFrontUrl() + "/workbench/getSummaryNoticeList";
    }

    public static String getQuestContentNewV2() {
        return getFrontUrl() + "/game/getQuestContentNewV2";
    }

    public static String getPositionList() {
        return getFrontUrl() + "/workbench/getPositionList";
    }

    public static String searchInspectorTaskList() {
        return getFrontUrl() + "/inspectors/taskList/search";
    }

    public static String findExamResultVoById() {
        return getFrontUrl() + "/exam/findExamResultVoById";
    }

    public static String getQuestResultNew() {
        return getFrontUrl() + "/game/getQuestResultNew";
    }

    public static String getRecommendCourseList() {
        return getFrontUrl() + "/basicCourse/getRecommendCourseList";
    }

    public static String getCoursesWithStage() {
        return getFrontUrl() + "/newTopical/getCoursesWithStage";
    }

    public static String getQuestContentForDownload() {
        return getFrontUrl() + "/game/getQuestContentForDownload";
    }

    public static String getNews() {
        return getFrontUrl() + "/information/getNews";
    }

    public static String searchCourseList() {
        return getFrontUrl() + "/search/searchCourseLs";
    }

    public static String getInspectorTaskDetail() {
        return getFrontUrl() + "/inspectors/getTaskDetail";
    }

    public static String searchMorestStar() {
        return getFrontUrl() + "/search/searchMorestStar";
    }

    public static String getInspectorTaskItemsV2() {
        return getFrontUrl() + "/inspectors/getTaskItems/v2";
    }

    public static String searchMorestReadNum() {
        return getFrontUrl() + "/search/searchMorestReadNum";
    }

    public static String searchMorestAppraise() {
        return getFrontUrl() + "/search/searchMorestAppraise";
    }

    public static String searchKeyList() {
        return getFrontUrl() + "/search/searchKeyLs";
    }

    /**
     * The path literal judgeUserCompcyAuth differs in spelling from the method name.
     * judgeUserCompyCourseAuth() below follows the same pattern, so route matching must use the
     * literals.
     */
    public static String judgeUserCompyAuth() {
        return getFrontUrl() + "/search/judgeUserCompcyAuth";
    }

    public static String judgeUserCompyCourseAuth() {
        return getFrontUrl() + "/search/judgeUserCompcyCourseAuth";
    }

    public static String searchMorestCommentNum() {
        return getFrontUrl() + "/search/searchMorestCommentNum";
    }

    public static String searchMorestFavoriteNum() {
        return getFrontUrl() + "/search/searchMorestFavoriteNum";
    }

    public static String searchClassList() {
        return getFrontUrl() + "/classDefine/searchClassList";
    }

    public static String getClassActiveDate() {
        return getFrontUrl() + "/classDefine/classActiveDate";
    }

    public static String enterLive() {
        return getFrontUrl() + "/liveManager/entryLive";
    }

    public static String signInClass() {
        return getFrontUrl() + "/classSign/signInClass";
    }

    /**
     * The .action suffix is part of the literal path. The related course getters with and without
     * it, such as getCourseBriefInfo(), are distinct routes, so the suffix cannot be dropped or
     * added freely.
     */
    public static String getCourseActivityList() {
        return getFrontUrl() + "/basicCourse/getActivityLs.action";
    }

    public static String getCourseList() {
        return getFrontUrl() + "/basicCourse/getCourseLs.action";
    }

    public static String getDeptTypeDetail() {
        return getFrontUrl() + "/internalTraining/deptTypeDetail";
    }

    public static String getCourseDetail() {
        return getFrontUrl() + "/basicCourse/getCourseDetail.action";
    }

    public static String getCourseBriefInfo() {
        return getFrontUrl() + "/basicCourse/getCourseBriefInfo";
    }

    /**
     * Returns the same string as submitCourseAppraise(), H/front/basicCourse/userAppraise.action.
     * The two share no code, so editing one literal does not change the other.
     */
    public static String submitCourseAppraiseAgain() {
        return getFrontUrl() + "/basicCourse/userAppraise.action";
    }

    public static String getTeacherContributionTotal() {
        return getFrontUrl() + "/teacher/contribution/total";
    }

    public static String deleteCourseComment() {
        return getFrontUrl() + "/basicCourse/deleteComment";
    }

    public static String publishCourseComment() {
        return getFrontUrl() + "/basicCourse/publishComment";
    }

    public static String joinClass() {
        return getFrontUrl() + "/classDefine/joinClass";
    }

    public static String postCommentToSubject() {
        return getFrontUrl() + "/courseitem/postCommentToSubject";
    }

    public static String convertCoinMaterial() {
        return getFrontUrl() + "/classMaterial/convertCoinMaterial";
    }

    /**
     * The version here is a separate path segment (/getTasks/v3), whereas getters such as
     * getQuestContentNewV2() put the version inside the last segment. The two forms are different
     * routes and cannot be swapped when bumping a version.
     */
    public static String getTasksV3() {
        return getFrontUrl() + "/task/getTasks/v3";
    }

    public static String deleteTeacherMessageComment() {
        return getFrontUrl() + "/teacher/message/deleteComment";
    }

    public static String startLiveAfterCheck() {
        return getFrontUrl() + "/liveManager/startLiveAfterCheck";
    }

    public static String getQuestInstVo() {
        return getFrontUrl() + "/game/getQuestInstVo";
    }

    public static String getMyLiveUserDetail() {
        return getFrontUrl() + "/liveManager/getMyLiveUserDetail";
    }

    public static String getEventResList() {
        return getFrontUrl() + "/classLesson/eventResList";
    }

    public static String getClassOrSeriesList() {
        return getFrontUrl() + "/newTopical/getClassOrSeriesLs";
    }

    public static String getTaskClassifyV3() {
        return getFrontUrl() + "/task/getTaskClassify/v3";
    }

    /**
     * Another format template, with %s in the middle of the path. String.format(getGameDetail(),
     * "g1") gives H/front/game/g1/getGameDetail, and calling it without an argument throws
     * MissingFormatArgumentException.
     */
    public static String getGameDetail() {
        return getFrontUrl() + "/game/%s/getGameDetail";
    }

    public static String getCourseSectionInfo() {
        return getFrontUrl() + "/basicCourse/getCourseSectionInfo";
    }

    public static String checkLotteryAwardResult() {
        return getFrontUrl() + "/lotteryManage/checkAwardResult";
    }

    public static String getGroupTaskDetail() {
        return getFrontUrl() + "/classGroup/groupTaskDetail";
    }

    public static String getTopicalDetail() {
        return getFrontUrl() + "/newTopical/getTopicalDetail";
    }

    public static String getGroupIntegralItem() {
        return getFrontUrl() + "/classGroup/groupIntegralItem";
    }

    public static String checkLiveState() {
        return getFrontUrl() + "/liveManager/checkLiveState";
    }

    public static String markShareCourse() {
        return getFrontUrl() + "/basicCourse/markShareCourse";
    }

    public static String getMyIntegralAccountingMonthly() {
        return getFrontUrl() + "/personalCenter/myIntegralAccountingMonthly";
    }

    public static String finishLive() {
        return getFrontUrl() + "/liveManager/finishLive";
    }

    public static String getMaterialList() {
        return getFrontUrl() + "/classMaterial/materialList";
    }

    public static String getClassCourseList() {
        return getFrontUrl() + "/classDefine/classCourseList";
    }

    /**
     * Identical output to submitCourseAppraiseAgain(); the pair differ only in name.
     */
    public static String submitCourseAppraise() {
        return getFrontUrl() + "/basicCourse/userAppraise.action";
    }

    public static String getEventResFinishUserList() {
        return getFrontUrl() + "/classLesson/eventResFinishUserLs";
    }

    public static String deleteCourseItemComment() {
        return getFrontUrl() + "/courseitem/deleteComment";
    }

    public static String rollbackGagUser() {
        return getFrontUrl() + "/chatRoom/rollbackGagUser";
    }

    public static String quitClass() {
        return getFrontUrl() + "/classDefine/quitClass";
    }

    public static String getConvertRecords() {
        return getFrontUrl() + "/classMaterial/convertRecords";
    }

    public static String getEventFinishUserList() {
        return getFrontUrl() + "/classLesson/eventFinishUserLs";
    }

    /**
     * Sits beside getClassSignStatistics() and getClassSignUser() under
     * /front/classes/statistics/sign, differing only in the last segment, currentUser.
     */
    public static String getCurrentUserClassSignStat() {
        return getFrontUrl() + "/classes/statistics/sign/currentUser";
    }

    public static String reserveLive() {
        return getFrontUrl() + "/liveManager/reservation";
    }

    public static String getMyGroupInfo() {
        return getFrontUrl() + "/classGroup/myGroupInfo";
    }

    public static String getClassDetail() {
        return getFrontUrl() + "/classDefine/classDetail";
    }

    public static String cancelLiveReservation() {
        return getFrontUrl() + "/liveManager/cancelReservation";
    }

    public static String getClassMaterialDetail() {
        return getFrontUrl() + "/classMaterial/getClassMaterialDetail";
    }

    public static String markOffLineCourseReadTime() {
        return getFrontUrl() + "/basicCourse/markOffLineCourseReadTime";
    }

    public static String getEventResFinishStatistics() {
        return getFrontUrl() + "/classLesson/eventResFinishStatistics";
    }

    public static String getUserScore() {
        return getFrontUrl() + "/personalCenter/getUserScore";
    }

    public static String quitLive() {
        return getFrontUrl() + "/liveManager/quitLive";
    }

    public static String getClassRegulations() {
        return getFrontUrl() + "/classDefine/classRegulations";
    }

    public static String getClassEventListV2() {
        return getFrontUrl() + "/classDefine/classEventListV2";
    }

    /**
     * Goes through the streaming prefix, so with streamingHost S it yields
     * S/streaming/record/reconnect. changeRecord() is its sibling under /record.
     */
    public static String reconnectRecord() {
        return getStreamingUrl() + "/record/reconnect";
    }

    public static String generateCpResultShareUrl() {
        return getFrontUrl() + "/appShare/generateShareUrlOfCpResult";
    }

    public static String getSectionCoursesV2() {
        return getFrontUrl() + "/basicCourse/getSectionCoursesV2";
    }

    public static String getSectionCourses() {
        return getFrontUrl() + "/basicCourse/getSectionCourses";
    }

    public static String getMyIntegralGroupRank() {
        return getFrontUrl() + "/classGroup/myIntegralGroupRank";
    }

    /**
     * Produces the same string as signInClassByWifiLegacy(), H/front/classSign/signInClassByWifi.
     * The two are independent literals.
     */
    public static String signInClassByWifi() {
        return getFrontUrl() + "/classSign/signInClassByWifi";
    }

    public static String readCourseCheckIn() {
        return getFrontUrl() + "/heartBeat/readCourseCheckIn";
    }

    public static String getSectionCourse() {
        return getFrontUrl() + "/basicCourse/sectionCourse";
    }

    public static String getEventFinishStatistics() {
        return getFrontUrl() + "/classLesson/eventFinishStatistics";
    }

    public static String joinChatRoom() {
        return getFrontUrl() + "/chatRoom/joinChatRoom";
    }

    public static String getMyIntegralLastDay() {
        return getFrontUrl() + "/personalCenter/myIntegralLastDay";
    }

    public static String getIntegralUserRank() {
        return getFrontUrl() + "/classGroup/integralUserRank";
    }

    public static String getTeacherList() {
        return getFrontUrl() + "/teacher/list";
    }

    public static String getClassRecommendMindsBySubjectId() {
        return getFrontUrl() + "/courseitem/classrecendmindsBySubjectId";
    }

    /**
     * Same path as signInClassByWifi(), kept as a separate literal, so editing one leaves the
     * other unchanged.
     */
    public static String signInClassByWifiLegacy() {
        return getFrontUrl() + "/classSign/signInClassByWifi";
    }

    public static String postTeacherMessageComment() {
        return getFrontUrl() + "/teacher/message/postComment";
    }

    public static String getAllowJoinClassList() {
        return getFrontUrl() + "/classDefine/allowJoinClassList";
    }

    public static String getClassStudents() {
        return getFrontUrl() + "/classes/getStudents";
    }

    public static String getAllClassDiscussList() {
        return getFrontUrl() + "/discussQuestion/allClassLs";
    }

    public static String getLiveDetail() {
        return getFrontUrl() + "/liveManager/getLiveDetail";
    }

    public static String reportCheckShot() {
        return getFrontUrl() + "/studySupervision/reportCheckShot";
    }

    /**
     * Built on getMessageFrontUrl(), so platformHost P gives
     * P/message-front/v1/appCheckIn/android. The /android segment is fixed and does not depend on
     * the device.
     */
    public static String getAppCheckIn() {
        return getMessageFrontUrl() + "/v1/appCheckIn/android";
    }

    public static String getMyJoinClassList() {
        return getFrontUrl() + "/personalCenter/myJoinClassLs";
    }

    public static String publishCourseQuestion() {
        return getFrontUrl() + "/courseQuestion/publishQuestion";
    }

    public static String signInTrainingClass() {
        return getFrontUrl() + "/classes/signInTrainingClass";
    }

    public static String getUser3rdStudyStatistics() {
        return getFrontUrl() + "/personalCenter/user3rdStudyStatistics";
    }

    public static String publishCourseAnswer() {
        return getFrontUrl() + "/courseQuestion/publishAnswer";
    }

    public static String createLibrary() {
        return getFrontUrl() + "/celebrity/createLibrary";
    }

    public static String getCelebrityClassify() {
        return getFrontUrl() + "/celebrity/getClassify";
    }

    public static String cancelCelebrityShare() {
        return getFrontUrl() + "/celebrity/cancelShare";
    }

    public static String getMyRanking() {
        return getFrontUrl() + "/personalCenter/myRanking";
    }

    public static String updateCourseAnswer() {
        return getFrontUrl() + "/courseQuestion/updateAnswer";
    }

    public static String getTeachingRecordList() {
        return getFrontUrl() + "/teacher/teachingRecord/list";
    }

    public static String deleteCourseAnswer() {
        return getFrontUrl() + "/courseQuestion/deleteAnswer";
    }

    public static String updateCertifyPhoto() {
        return getFrontUrl() + "/userprofile/updateCertifyPhoto";
    }

    public static String getIntegralRanks() {
        return getFrontUrl() + "/personalCenter/integralRanks";
    }

    public static String readLiveCheckIn() {
        return getFrontUrl() + "/heartBeat/readLiveCheckIn";
    }

    public static String getMyLiveList() {
        return getFrontUrl() + "/liveManager/getMyLiveList";
    }

    public static String getEarliestTeachingRecord() {
        return getFrontUrl() + "/teacher/teachingRecord/getEarliestRecord";
    }

    public static String offerCoinForObject() {
        return getFrontUrl() + "/virtualCoin/offerCoin4Object";
    }

    public static String quitChatRoom() {
        return getFrontUrl() + "/chatRoom/quitChatRoom";
    }

    public static String getGroupRankRemark() {
        return getFrontUrl() + "/classGroup/rankRemark";
    }

    public static String addGagUser() {
        return getFrontUrl() + "/chatRoom/addGagUser";
    }

    public static String getIntegralItem() {
        return getFrontUrl() + "/classGroup/myIntegralItem";
    }

    public static String getGroupCoinItem() {
        return getFrontUrl() + "/classGroup/groupCoinItem";
    }

    public static String getTeacherCourseList() {
        return getFrontUrl() + "/teacher/course/list";
    }

    public static String getIntegralRules() {
        return getFrontUrl() + "/personalCenter/integralRules";
    }

    public static String getGroupTaskList() {
        return getFrontUrl() + "/classGroup/groupTaskList";
    }

    public static String getBestExamResult() {
        return getFrontUrl() + "/exam/bestExamResult";
    }

    public static String getDiscussQuestionList() {
        return getFrontUrl() + "/discussQuestion/questionLs";
    }

    public static String deleteCourseQuestion() {
        return getFrontUrl() + "/courseQuestion/deleteQuestion";
    }

    public static String getOfferCoinUserList() {
        return getFrontUrl() + "/virtualCoin/offerCoinUserLs";
    }

    /**
     * Another route whose .action suffix is part of the literal, giving
     * H/front/game/startGame.action. Other game routes such as getPreGame() have no suffix.
     */
    public static String startGame() {
        return getFrontUrl() + "/game/startGame.action";
    }

    public static String getTopicalStageInfo() {
        return getFrontUrl() + "/newTopical/getTopicalStageInfo";
    }

    public static String getRankingChartByScoreV2() {
        return getFrontUrl() + "/personalCenter/rankingChart4ScoreV2";
    }

    public static String findTaskItemLatestQuestions() {
        return getFrontUrl() + "/exam/findTaskItemLatestQuestionsByActivityId";
    }

    public static String getCelebrityColumnCourseList() {
        return getFrontUrl() + "/celebrity/columnCourseLs";
    }

    public static String queryLibraryBySearch() {
        return getFrontUrl() + "/celebrity/queryLibraryBySearch";
    }

    public static String getCelebrityColumnStageList() {
        return getFrontUrl() + "/celebrity/columnStageLs";
    }

    public static String getMyStudyStatistics() {
        return getFrontUrl() + "/personalCenter/myStudyStatistics";
    }

    public static String findTaskItemExamResultVos() {
        return getFrontUrl() + "/exam/findTaskItemExamResultVos";
    }

    public static String enterPlaybackLive() {
        return getFrontUrl() + "/liveManager/entryPlaybackLive";
    }

    public static String getCelebrityColumnList() {
        return getFrontUrl() + "/celebrity/columnLs";
    }

    public static String getPkUserInfo() {
        return getFrontUrl() + "/pk/getUserInfo";
    }

    public static String joinTrainingClasses() {
        return getFrontUrl() + "/classes/joinTrainingClasses";
    }

    public static String submitWorkbenchComment() {
        return getFrontUrl() + "/workbench/submitComment";
    }

    public static String getMyDiscussAnswerList() {
        return getFrontUrl() + "/discussQuestion/myAnswerLs";
    }

    public static String getGroupUserList() {
        return getFrontUrl() + "/classGroup/groupUserList";
    }

    public static String markLibraryReaded() {
        return getFrontUrl() + "/celebrity/markLibraryReaded";
    }

    public static String getCelebrityLibraryDetail() {
        return getFrontUrl() + "/celebrity/getDetailLibraryVo";
    }

    public static String getMyIntegralUserRank() {
        return getFrontUrl() + "/classGroup/myIntegralUserRank";
    }

    public static String shareCelebrity() {
        return getFrontUrl() + "/celebrity/share";
    }

    public static String checkSensitiveWords() {
        return getFrontUrl() + "/sensitive/check";
    }

    public static String findLatestQuestionsByActivityId() {
        return getFrontUrl() + "/exam/findLatestQuestionsByActivityId";
    }

    /**
     * Ends in .action like the basicCourse list and detail getters, so with host H the result is
     * H/front/basicCourse/htmlCourseShow.action.
     */
    public static String getHtmlCourseShow() {
        return getFrontUrl() + "/basicCourse/htmlCourseShow.action";
    }

    /**
     * A streaming address, S/streaming/rtc/inRoomHeartbeat, unlike examHeartBeat() and the
     * heartBeat check-ins, which live on the front prefix. Switching streamingHost moves only this
     * heartbeat, not those.
     */
    public static String rtcInRoomHeartbeat() {
        return getStreamingUrl() + "/rtc/inRoomHeartbeat";
    }

    public static String sendCheckNum() {
        return getFrontUrl() + "/register/sendCheckNum";
    }

    public static String classRecommendMinds() {
        return getFrontUrl() + "/courseitem/classrecendminds";
    }

    public static String getMyDiscussCommentList() {
        return getFrontUrl() + "/discussQuestion/myCommentLs";
    }

    public static String checkRole() {
        return getFrontUrl() + "/classDefine/checkRole";
    }

    public static String getProtocols() {
        return getFrontUrl() + "/newSvcconf/protocols";
    }

    public static String followLive() {
        return getFrontUrl() + "/liveManager/follow";
    }

    public static String getAllActivity() {
        return getFrontUrl() + "/activityManage/getAllActivity";
    }

    public static String getPassDetail() {
        return getFrontUrl() + "/internalTraining/passDatail";
    }

    public static String getMyPersonGroup() {
        return getFrontUrl() + "/personalCenter/getMyPersonGrp";
    }

    public static String cancelFollowLive() {
        return getFrontUrl() + "/liveManager/cancelFollow";
    }

    public static String getAssessRankList() {
        return getFrontUrl() + "/assess/assessRankLs";
    }

    /**
     * One of the message-inbox routes on platformHost,
     * P/message-front/v1/messageInbox/pickUpRedPointOfTarget. It shares the inbox prefix with
     * purgeMessageBadgeUrl() and pickUpNotificationOfTarget().
     */
    public static String pickUpRedPointOfTarget() {
        return getMessageFrontUrl() + "/v1/messageInbox/pickUpRedPointOfTarget";
    }

    public static String getCelebrityMaterialCollect() {
        return getFrontUrl() + "/celebrity/getMaterialCollect";
    }

    public static String finishActivity() {
        return getFrontUrl() + "/activityManage/finishActivity";
    }

    public static String postDiscussAnswer() {
        return getFrontUrl() + "/discussQuestion/postAnswer";
    }

    public static String getActivityOfObject() {
        return getFrontUrl() + "/activityManage/getActivityOfObject";
    }

    public static String getEventFinishStatisticsById() {
        return getFrontUrl() + "/classLesson/eventFinishStatisticsById";
    }

    /**
     * Same inbox prefix as pickUpRedPointOfTarget(), ending in purgeBadge. It returns the address
     * only.
     */
    public static String purgeMessageBadgeUrl() {
        return getMessageFrontUrl() + "/v1/messageInbox/purgeBadge";
    }

    public static String submitWorkbenchDraft() {
        return getFrontUrl() + "/workbench/draft/submit";
    }

    public static String getMyRankingByScoreV2() {
        return getFrontUrl() + "/personalCenter/myRanking4ScoreV2";
    }

    public static String updateDiscussQuestion() {
        return getFrontUrl() + "/discussQuestion/updateQuestion";
    }

    public static String getIntegralRewards() {
        return getFrontUrl() + "/personalCenter/integralRewards";
    }

    public static String getSubjectCommentsV3() {
        return getFrontUrl() + "/discussSubject/commentsOfSubjectV3";
    }

    public static String getMyFavoritedCourses() {
        return getFrontUrl() + "/personalCenter/myFavoritedCourses";
    }

    public static String postSubjectComment() {
        return getFrontUrl() + "/discussSubject/postComment";
    }

    public static String startCpCpqExam() {
        return getFrontUrl() + "/cpCpq/startNewExam";
    }

    public static String getClassUserList() {
        return getFrontUrl() + "/classDefine/classUserList";
    }

    public static String queryCpCpqDetail() {
        return getFrontUrl() + "/cpCpq/queryCpCpqDetail";
    }

    public static String postInteractSubject() {
        return getFrontUrl() + "/classInteract/postInteractSubject";
    }

    public static String getBigQuest() {
        return getFrontUrl() + "/game/getBigQuest";
    }

    public static String deleteDiscussQuestion() {
        return getFrontUrl() + "/discussQuestion/deleteQuestion";
    }

    public static String checkExamIsAllowShowResult() {
        return getFrontUrl() + "/exam/checkExamIsAllowShowResult";
    }

    public static String getMyClassListV2() {
        return getFrontUrl() + "/classDefine/myClassListV2";
    }

    public static String updateDiscussAnswer() {
        return getFrontUrl() + "/discussQuestion/updateAnswer";
    }

    public static String postDiscussQuestion() {
        return getFrontUrl() + "/discussQuestion/postQuestion";
    }

    public static String getMyStudyHistoryLineChart() {
        return getFrontUrl() + "/personalCenter/myStudyHistoryLineChart";
    }

    public static String queryCelebrity() {
        return getFrontUrl() + "/celebrity/queryCelebrity";
    }

    public static String deleteDiscussAnswer() {
        return getFrontUrl() + "/discussQuestion/deleteAnswer";
    }

    /**
     * The path literal is /resPwd/resetPwdonn, which differs from the method name. It shares
     * /resPwd with checkResetCheckNum(), checkMobileAndGetResetCode() and modifyPwd().
     */
    public static String resetPwdOnline() {
        return getFrontUrl() + "/resPwd/resetPwdonn";
    }

    public static String getOpinionTagUrl() {
        return getAiTrainingUrl() + "/aiTrain/getOpinionTag";
    }

    public static String checkResetCheckNum() {
        return getFrontUrl() + "/resPwd/checkCheckNum";
    }

    public static String queryCpCpqList() {
        return getFrontUrl() + "/cpCpq/queryCpCpqList";
    }

    public static String getPkRankInfo() {
        return getFrontUrl() + "/pk/getRank";
    }

    public static String findQuestionsByActivityId() {
        return getFrontUrl() + "/exam/findQuestionsByActivityId";
    }

    public static String getMyStudyHistoryRecord() {
        return getFrontUrl() + "/personalCenter/myStudyHistoryRecord";
    }

    public static String updateMyInfo() {
        return getFrontUrl() + "/personalCenter/updateMyInfo";
    }

    public static String queryClassNotices() {
        return getFrontUrl() + "/classes/queryNotices";
    }

    public static String postAwesomeToComment() {
        return getFrontUrl() + "/discussSubject/postAwesomeToComment";
    }

    public static String findExamStatResultOfTaskItem() {
        return getFrontUrl() + "/exam/findExamStatResultOfTaskItem";
    }

    public static String getLiveUserDetail() {
        return getFrontUrl() + "/liveManager/getLiveUserDetail";
    }

    public static String getClassLessonResourceDetail() {
        return getFrontUrl() + "/classLesson/resourceDetail";
    }

    /**
     * The method name says modify, but the path is /front/resPwd/resetPassword, so match this
     * getter to the server by its literal rather than by its name.
     */
    public static String modifyPwd() {
        return getFrontUrl() + "/resPwd/resetPassword";
    }

    public static String checkMobileAndGetResetCode() {
        return getFrontUrl() + "/resPwd/checkMobileAndGetCheckNum";
    }

    public static String getMyFollowedLives() {
        return getFrontUrl() + "/liveManager/myFollowList";
    }

    public static String getMyIntegralAccountingDetailV2() {
        return getFrontUrl() + "/personalCenter/myIntegralAccountingDetail/v2";
    }

    public static String reportProblem() {
        return getFrontUrl() + "/report/problem";
    }

    public static String getNewsClassList() {
        return getFrontUrl() + "/information/getNewsClassLs";
    }

    public static String getAwardOfLogin() {
        return getFrontUrl() + "/lotteryManage/getAwardOfLogin";
    }

    public static String getCertificateDetail() {
        return getFrontUrl() + "/certificate/getDetail";
    }

    public static String getSubjectAwesomeUsers() {
        return getFrontUrl() + "/discussSubject/awesomeUserOfSubject";
    }

    public static String getDiscussSubjectList() {
        return getFrontUrl() + "/discussQuestion/subjectLs";
    }

    public static String getDiscussAnswerDetail() {
        return getFrontUrl() + "/discussQuestion/answerDetail";
    }

    public static String createDynamicQRCodeUrl() {
        return getFrontUrl() + "/classSign/createDynamicQRCodeUrl";
    }

    public static String getExamInfoV2() {
        return getFrontUrl() + "/exam/getExamInfoV2";
    }

    public static String submitExamWithQuestionsV2() {
        return getFrontUrl() + "/exam/submitExamWithQuestionsV2";
    }

    public static String getAwardOfObject() {
        return getFrontUrl() + "/lotteryManage/getAwardOfObject";
    }

    public static String getLotteryAwardHistory() {
        return getFrontUrl() + "/lotteryManage/getAwardHistory";
    }

    public static String getNewestColumns() {
        return getFrontUrl() + "/newTopical/getNewestColumns";
    }

    public static String getMyAssessList() {
        return getFrontUrl() + "/assess/myAssessLs";
    }

    public static String pauseLive() {
        return getFrontUrl() + "/liveManager/pauseLive";
    }

    public static String hasCoursePurview() {
        return getFrontUrl() + "/basicCourse/hasPurview";
    }

    public static String getCelebrityColumnClassifyList() {
        return getFrontUrl() + "/celebrity/columnClassifyLs";
    }

    /**
     * This getter and the five queryNew...Records getters after it all end in
     * /queryNewThreeRecord. They differ only in the controller segment (class, work, notice, task,
     * live, contact), so a change to the shared suffix has to be repeated in all six literals.
     */
    public static String queryNewClassRecords() {
        return getFrontUrl() + "/messageClassRecord/queryNewThreeRecord";
    }

    public static String queryNewWorkRecords() {
        return getFrontUrl() + "/messageWorkRecord/queryNewThreeRecord";
    }

    public static String queryNewNoticeRecords() {
        return getFrontUrl() + "/messageNoticeRecord/queryNewThreeRecord";
    }

    public static String queryNewTaskRecords() {
        return getFrontUrl() + "/messageTaskRecord/queryNewThreeRecord";
    }

    public static String queryNewLiveRecords() {
        return getFrontUrl() + "/messageLiveRecord/queryNewThreeRecord";
    }

    public static String queryNewContactRecords() {
        return getFrontUrl() + "/messageContactRecord/queryNewThreeRecord";
    }

    public static String getSuggestTopicalList() {
        return getFrontUrl() + "/newTopical/getSuggestTopicalLs";
    }

    /**
     * Third getter under /v1/messageInbox on platformHost. It follows the platform switch, not the
     * front one.
     */
    public static String pickUpNotificationOfTarget() {
        return getMessageFrontUrl() + "/v1/messageInbox/pickUpNotificationOfTarget";
    }

    public static String getMoreSuggestTopicalList() {
        return getFrontUrl() + "/newTopical/getMoreSuggestTopicalLs";
    }

    public static String getPlateMaterialList() {
        return getFrontUrl() + "/contentPlate/getPlateMaterialColumnLs";
    }

    public static String getPlateCourseList() {
        return getFrontUrl() + "/contentPlate/getPlateCourseLs";
    }

    public static String getPlateTopicalList() {
        return getFrontUrl() + "/contentPlate/getPlateTopicalLs";
    }

    public static String queryExamResult() {
        return getFrontUrl() + "/exam/queryExamResult";
    }

    public static String deleteLibrary() {
        return getFrontUrl() + "/celebrity/deleteLibrary";
    }

    public static String getTaskItemQuestResultNew() {
        return getFrontUrl() + "/game/getTaskItemQuestResultNew";
    }

    public static String getPlateList() {
        return getFrontUrl() + "/contentPlate/getPlateLs";
    }

    public static String postTaskItem() {
        return getFrontUrl() + "/task/postTaskItem";
    }

    public static String cancelJoinClass() {
        return getFrontUrl() + "/classDefine/cancelJoinClass";
    }

    public static String checkAndGetLive() {
        return getFrontUrl() + "/liveVisitor/checkAndGetLive";
    }

    public static String getSubjectNewDetail() {
        return getFrontUrl() + "/discussSubject/newDetail";
    }

    public static String queryCpCpqComResult() {
        return getFrontUrl() + "/cpCpq/queryCpCpqComResult";
    }

    public static String submitTaskItemForm() {
        return getFrontUrl() + "/task/saveTaskItemForm";
    }

    public static String getStudyScoreSummary() {
        return getFrontUrl() + "/studyScore/summary";
    }

    /**
     * Streaming address, S/streaming/rtc/start. createRtcRoom(), closeRtcRoom(),
     * getRtcRoomToken(), rejectRtcCall() and saveRtcSnapshot() share the /rtc prefix.
     */
    public static String startRtc() {
        return getStreamingUrl() + "/rtc/start";
    }

    public static String cancelPkMatch() {
        return getFrontUrl() + "/pk/match/cancel";
    }

    public static String getPkShareInfo() {
        return getFrontUrl() + "/pk/shareInfo";
    }

    public static String getTaskItemById() {
        return getFrontUrl() + "/task/getTaskItemById";
    }

    public static String getPkMatchResultDetail() {
        return getFrontUrl() + "/pk/match/result/detail";
    }

    public static String getPkMatchInfo() {
        return getFrontUrl() + "/pk/match/getPkInfo";
    }

    public static String getInteractComments() {
        return getFrontUrl() + "/classInteract/commentsOfInteract";
    }

    public static String getInteract() {
        return getFrontUrl() + "/classInteract/interactList";
    }

    public static String getPkMatchResult() {
        return getFrontUrl() + "/pk/match/result";
    }

    public static String submitPkQuestion() {
        return getFrontUrl() + "/pk/match/submitQuestion";
    }

    public static String postInteractQuestion() {
        return getFrontUrl() + "/classInteract/postInteractQuestion";
    }

    public static String getUserCurrSeasonRecord() {
        return getFrontUrl() + "/pk/getUserCurrSeasonRecord";
    }

    public static String postInteractComment() {
        return getFrontUrl() + "/classInteract/postInteractComment";
    }

    public static String deleteInteractComment() {
        return getFrontUrl() + "/classInteract/deleteInteractComment";
    }

    public static String submitSwitchScreenInfo() {
        return getFrontUrl() + "/exam/submitSwitchScreenInfo";
    }

    public static String deleteInteract() {
        return getFrontUrl() + "/classInteract/deleteInteract";
    }

    public static String checkExamAuth() {
        return getFrontUrl() + "/exam/checkExamAuth";
    }

    public static String postAwesomeToInteractComment() {
        return getFrontUrl() + "/classInteract/postAwesomeToInteractComment";
    }

    public static String getUserHistorySeasonRecord() {
        return getFrontUrl() + "/pk/getUserHistorySeasonRecord";
    }

    public static String getInteractQuestionAnswerDetail() {
        return getFrontUrl() + "/classInteract/questionAnswerDetail";
    }

    public static String queryTrainingClassInfo() {
        return getFrontUrl() + "/classes/queryTrainingClassInfo";
    }

    public static String getInteractDetail() {
        return getFrontUrl() + "/classInteract/newInteractDetail";
    }

    public static String postInteractAnswer() {
        return getFrontUrl() + "/classInteract/postInteractAnswer";
    }

    public static String getResitExam() {
        return getFrontUrl() + "/exam/getResitExam";
    }

    public static String postInteractVote() {
        return getFrontUrl() + "/classInteract/postInteractVote";
    }

    public static String getLiveListV2() {
        return getFrontUrl() + "/liveManager/getLiveListV2";
    }

    public static String getMyUser3rdInfo() {
        return getFrontUrl() + "/personalCenter/myUser3rdInfo";
    }

    public static String getInteractQuestionDetail() {
        return getFrontUrl() + "/classInteract/interactQuestionDetail";
    }

    public static String getPkUserDept() {
        return getFrontUrl() + "/pk/getUserDept";
    }

    public static String postAwesomeToInteract() {
        return getFrontUrl() + "/classInteract/postAwesomeToInteract";
    }

    public static String adoptInteractAnswer() {
        return getFrontUrl() + "/classInteract/adoptInteractAnswer";
    }

    public static String getInteractAnswerList() {
        return getFrontUrl() + "/classInteract/interactAnswerLs";
    }

    /**
     * One of the token getters under /front/supplier, together with getSupplierRedirectUrl() and a
     * second token getter further down. It returns an address, not a token.
     */
    public static String getIflytekToken() {
        return getFrontUrl() + "/supplier/getIflytekToken";
    }

    public static String getDeptByFinishCount() {
        return getFrontUrl() + "/internalTraining/deptByFinishCount";
    }

    public static String getLiveMessageBeforeStart() {
        return getFrontUrl() + "/liveManager/getLiveMessageBeforeStart";
    }

    public static String updateInteractAnswer() {
        return getFrontUrl() + "/classInteract/updateInteractAnswer";
    }

    /**
     * The version is a trailing /v2 segment. getCurrentUserStageStat() uses the same
     * /classes/statistics/stage prefix and also ends in /v2.
     */
    public static String getStageStatList() {
        return getFrontUrl() + "/classes/statistics/stage/list/v2";
    }

    public static String getLiveTaskList() {
        return getFrontUrl() + "/liveManager/liveTaskLs";
    }

    public static String updateInteractQuestion() {
        return getFrontUrl() + "/classInteract/updateInteractQuestion";
    }

    public static String updateInteractSubject() {
        return getFrontUrl() + "/classInteract/updateInteractSubject";
    }

    public static String queryChatUserByUuid() {
        return getFrontUrl() + "/chatRoom/queryUserByUuid";
    }

    /**
     * The .action suffix belongs to the route, so with host H this is
     * H/front/newTopical/searchTopicalLs.action.
     */
    public static String searchTopicalList() {
        return getFrontUrl() + "/newTopical/searchTopicalLs.action";
    }

    public static String getMyAssessRank() {
        return getFrontUrl() + "/assess/myAssessRank";
    }

    public static String queryVersionV2() {
        return getFrontUrl() + "/version/queryVersionV2";
    }

    public static String getLotteryAwardResult() {
        return getFrontUrl() + "/lotteryManage/getAwardResult";
    }

    public static String getLiveListOfLiveUser() {
        return getFrontUrl() + "/liveManager/getLiveListOfLiveUser";
    }

    public static String getLiveSimpleInfo() {
        return getFrontUrl() + "/liveManager/getLiveSimpleInfo";
    }

    public static String rejectRtcCall() {
        return getStreamingUrl() + "/rtc/reject";
    }

    public static String getAwesomeUsersOfInteractSubject() {
        return getFrontUrl() + "/classInteract/awesomeUserOfInteractSubject";
    }

    public static String saveRtcSnapshot() {
        return getStreamingUrl() + "/rtc/saveSnapshot";
    }

    public static String getMyGamesV2() {
        return getFrontUrl() + "/game/getMyGamesV2";
    }

    public static String getReplyCommentLs() {
        return getFrontUrl() + "/newBasicCourse/getReplyCommentLs";
    }

    public static String queryNotice() {
        return getFrontUrl() + "/classNotice/queryNotice";
    }

    public static String getRoundVoById() {
        return getFrontUrl() + "/game/getRoundVoById";
    }

    public static String getWatchCount() {
        return getFrontUrl() + "/liveManager/getWatchCount";
    }

    /**
     * One of three login routes under /front/login. loginMnc() differs only in its last segment,
     * and quickLoginMnc() inserts /quick before that same segment.
     */
    public static String loginUnp() {
        return getFrontUrl() + "/login/unp";
    }

    public static String getRootCommentLs() {
        return getFrontUrl() + "/newBasicCourse/getRootCommentLs";
    }

    public static String loginMnc() {
        return getFrontUrl() + "/login/mnc";
    }

    public static String submitCpCpqExam() {
        return getFrontUrl() + "/cpCpq/submitExamWithQuestions";
    }

    public static String getCourseItemSubjectCommentsV2() {
        return getFrontUrl() + "/courseitem/getCommentsOfSubjectV2";
    }

    public static String submitScore() {
        return getFrontUrl() + "/workbench/submitScore";
    }

    public static String getPkUserRank() {
        return getFrontUrl() + "/pk/getUserRank";
    }

    /**
     * Same final segment as loginMnc() with an extra /quick segment before it, giving
     * H/front/login/quick/mnc.
     */
    public static String quickLoginMnc() {
        return getFrontUrl() + "/login/quick/mnc";
    }

    /**
     * Both this getter and getColumnLs() carry .action under /newBasicCourse. The reply and root
     * comment getters in the same controller do not.
     */
    public static String getColumnCourseLs() {
        return getFrontUrl() + "/newBasicCourse/getColumnCourseLs.action";
    }

    public static String getColumnLs() {
        return getFrontUrl() + "/newBasicCourse/getColumnLs.action";
    }

    public static String getComyAndColumnCourseInfo() {
        return getFrontUrl() + "/search/getComyAndColumnCourseInfo";
    }

    public static String updateRelatedTaskUser() {
        return getFrontUrl() + "/inspectors/updateRelateTaskUser";
    }

    public static String getMyAttendActivity() {
        return getFrontUrl() + "/activityManage/getMyAttendActivity";
    }

    public static String getDiscussAnswerList() {
        return getFrontUrl() + "/discussQuestion/answerLs";
    }

    public static String getAdvPage() {
        return getFrontUrl() + "/activityManage/getAdvPage";
    }

    public static String getMyFavoritedSubjectsV2() {
        return getFrontUrl() + "/personalCenter/myFavoritedSubject/v2";
    }

    public static String queryTaskItemExamResult() {
        return getFrontUrl() + "/exam/queryTaskItemExamResult";
    }

    public static String getCurrentUserStageStat() {
        return getFrontUrl() + "/classes/statistics/stage/currentUser/v2";
    }

    /**
     * AI-training route, I/aitraining/aiTrain/submitOpinionFeedback. checkCanFeedbackUrl() is on
     * the same prefix.
     */
    public static String submitOpinionFeedbackUrl() {
        return getAiTrainingUrl() + "/aiTrain/submitOpinionFeedback";
    }

    public static String submitAiQuestionResultUrl() {
        return getAiTrainingUrl() + "/aiTrain/submitAiQuestionResult";
    }

    public static String queryCpCpqUserExamAdvise() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserExamAdvise";
    }

    public static String queryCpCpqUserAllResult() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserAllResult";
    }

    public static String queryCpCpqClass() {
        return getFrontUrl() + "/cpCpq/queryCpCpqClass";
    }

    public static String getTaskItemsV2() {
        return getFrontUrl() + "/task/getTaskItems/v2";
    }

    public static String queryCpCpqUserAdvise() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserAdvise";
    }

    public static String submitAiTrainResultUrl() {
        return getAiTrainingUrl() + "/aiTrain/submitAiTrainResult";
    }

    public static String getSeriesListWithTopicalPage() {
        return getFrontUrl() + "/newTopical/getSeriesLsWithTopicalPage";
    }

    /**
     * Second token getter under /front/supplier. Like the others it only returns the address.
     */
    public static String getZhiNiaoToken() {
        return getFrontUrl() + "/supplier/getZhiNiaoToken";
    }

    public static String getAiQuestionUrl() {
        return getAiTrainingUrl() + "/aiTrain/getAiQuestion";
    }

    public static String submitAppsInfo() {
        return getFrontUrl() + "/workbench/submitAppsInfo";
    }

    public static String getCurrentUserSignin() {
        return getFrontUrl() + "/classSign/classSignUser";
    }

    public static String getClassSignStatisticsById() {
        return getFrontUrl() + "/classSign/classSignStatisticsById";
    }

    public static String getAiTrainDetailUrl() {
        return getAiTrainingUrl() + "/aiTrain/getAiTrainDetail";
    }

    public static String queryStudyScoreFilter() {
        return getFrontUrl() + "/studyScore/queryFilter";
    }

    /**
     * Despite the name, this points at /front/userHistory/markScreenCapture, not at the
     * /exam/submitSwitchScreenInfo route that submitSwitchScreenInfo() returns. The two are
     * separate endpoints.
     */
    public static String getExamSwitchScreenReportUrl() {
        return getFrontUrl() + "/userHistory/markScreenCapture";
    }

    public static String getQuestionResultDetailUrl() {
        return getAiTrainingUrl() + "/aiTrain/getQuestionResultDetail";
    }

    public static String getTaskDetail() {
        return getFrontUrl() + "/task/getTaskDetail";
    }

    public static String getStudyScoreDetailStats() {
        return getFrontUrl() + "/studyScore/detailStats";
    }

    public static String getAiTrainRankUrl() {
        return getAiTrainingUrl() + "/aiTrain/getAiTrainRank";
    }

    public static String getAiTrainHistoryRecordUrl() {
        return getAiTrainingUrl() + "/aiTrain/getAiTrainHistoryRecord";
    }

    public static String getStudyScoreDetailList() {
        return getFrontUrl() + "/studyScore/detailList";
    }

    public static String postAwesomeToSubject() {
        return getFrontUrl() + "/discussSubject/postAwesomeToSubject";
    }

    public static String getAiTrainUserRankUrl() {
        return getAiTrainingUrl() + "/aiTrain/getUserRank";
    }

    public static String checkCanFeedbackUrl() {
        return getAiTrainingUrl() + "/aiTrain/checkCanFeedback";
    }

    public static String createRtcRoom() {
        return getStreamingUrl() + "/rtc/createRoom";
    }

    public static String getCelebrityColumnDetail() {
        return getFrontUrl() + "/celebrity/columnDetailVo";
    }

    public static String closeRtcRoom() {
        return getStreamingUrl() + "/rtc/closeRoom";
    }

    public static String getAnnualReport() {
        return getFrontUrl() + "/annual/report/query";
    }

    public static String getRtcRoomToken() {
        return getStreamingUrl() + "/rtc/getRoomToken";
    }

    public static String getDeptHierarchyLs() {
        return getFrontUrl() + "/personalCenter/deptHierarchyLs";
    }

    public static String getClassCommitteeList() {
        return getFrontUrl() + "/classDefine/classCommitteeList";
    }

    public static String saveQuestResult() {
        return getFrontUrl() + "/game/saveQuestResult";
    }

    public static String getMyMedalList() {
        return getFrontUrl() + "/personalCenter/myMedalList";
    }

    public static String getTaskItemForm() {
        return getFrontUrl() + "/task/getTaskItemForm";
    }

    public static String startLotteryAward() {
        return getFrontUrl() + "/lotteryManage/startAward";
    }

    public static String checkJoinState() {
        return getFrontUrl() + "/classDefine/checkJoinState";
    }

    public static String findExamStatResult() {
        return getFrontUrl() + "/exam/findExamStatResult";
    }

    public static String changeLiveResource() {
        return getFrontUrl() + "/liveResource/changeResource";
    }

    public static String getTaskItemBestExamResult() {
        return getFrontUrl() + "/exam/taskItemBestExamResult";
    }

    /**
     * Streaming rtc route, S/streaming/rtc/checkPlaybackState. enterPlaybackLive() is a front
     * route and does not move with streamingHost.
     */
    public static String checkPlaybackState() {
        return getStreamingUrl() + "/rtc/checkPlaybackState";
    }

    public static String checkPkAuth() {
        return getFrontUrl() + "/pk/checkAuth";
    }

    public static String joinPkMatchQueue() {
        return getFrontUrl() + "/pk/match/inqueue";
    }

    public static String checkHasMyRoom() {
        return getStreamingUrl() + "/rtc/checkHasMyRoom";
    }

    public static String getStudyScoreYearOptions() {
        return getFrontUrl() + "/studyScore/yearOptionList";
    }

    /**
     * Uses the appId field captured at class initialization, not a fresh HostConfig read. With
     * platformHost P and app id A this gives P/platform-3rdsvc/face/A/applyFaceMatch, and a null
     * id appears as the text null through string concatenation.
     */
    public static String applyFaceMatch() {
        return getPlatformThirdUrl() + "/face/" + appId + "/applyFaceMatch";
    }

    public static String applyAllocationForCourse() {
        return getFrontUrl() + "/studySupervision/applyAllocationForCourse";
    }

    /**
     * Same shape as applyFaceMatch() with the final segment faceMatchResult, so both share the
     * same cached app id and the same platform host.
     */
    public static String getFaceMatchResultUrl() {
        return getPlatformThirdUrl() + "/face/" + appId + "/faceMatchResult";
    }

    public static String find3rdQuestionsByActivityId() {
        return getFrontUrl() + "/exam/find3rdQuestionsByActivityId";
    }

    public static String getClassSignUser() {
        return getFrontUrl() + "/classes/statistics/sign/userList";
    }

    public static String getUserActivityPassedState() {
        return getFrontUrl() + "/activityManage/getUserActivityWhetherPassed";
    }

    public static String getTaskItemAppsInfo() {
        return getFrontUrl() + "/workbench/getTaskItemAppsInfo";
    }

    public static String changeGroupsSort() {
        return getFrontUrl() + "/community/changeGroupsSort";
    }

    public static String querySignedHistory() {
        return getFrontUrl() + "/classes/querySignedHistory";
    }

    public static String getMyAllGroups() {
        return getFrontUrl() + "/community/myAllGroups";
    }

    public static String queryMyUnjoinedGroups() {
        return getFrontUrl() + "/community/queryMyUnJoinGroups";
    }

    public static String find3rdExamResultVos() {
        return getFrontUrl() + "/exam/find3rdExamResultVos";
    }

    public static String getCrtUrl() {
        return getFrontUrl() + "/crt/t";
    }

    public static String spendCoinForObject() {
        return getFrontUrl() + "/virtualCoin/spendCoin4Object";
    }

    public static String getWorkbenchCommentList() {
        return getFrontUrl() + "/workbench/getCommentList";
    }

    /**
     * Streaming address S/streaming/client/connect. It is the one streaming getter outside the
     * /rtc and /record prefixes.
     */
    public static String connectStreamingClient() {
        return getStreamingUrl() + "/client/connect";
    }

    public static String bindMobile() {
        return getFrontUrl() + "/personalCenter/bindMobile";
    }

    public static String queryTrainingClassDesc() {
        return getFrontUrl() + "/classes/queryTrainingClasseDesc";
    }

    public static String studyCollect() {
        return getFrontUrl() + "/studyCommon/collect";
    }

    /**
     * Message-front route ending in /android, P/message-front/v1/appUnBound/android. It is the
     * counterpart of getAppCheckIn() on the same prefix.
     */
    public static String getAppUnbound() {
        return getMessageFrontUrl() + "/v1/appUnBound/android";
    }

    public static String deleteSubjectComment() {
        return getFrontUrl() + "/discussSubject/deleteComment";
    }

    public static String getCelebrityTopColumnList() {
        return getFrontUrl() + "/celebrity/topColumnLs";
    }

    public static String queryGagUser() {
        return getFrontUrl() + "/chatRoom/queryGagUser";
    }

    public static String getMyFavoritedQuestions() {
        return getFrontUrl() + "/personalCenter/myFavoritedQuestion";
    }

    public static String queryCpCpqHistoryReport() {
        return getFrontUrl() + "/cpCpq/queryCpCpqHistoryReport";
    }

    public static String getVerificationResult() {
        return getFrontUrl() + "/studySupervision/verificationResult";
    }

    public static String getTopClassDiscussList() {
        return getFrontUrl() + "/discussQuestion/topClassLs";
    }

    public static String getMyCreateClassList() {
        return getFrontUrl() + "/classDefine/myCreateClassList";
    }

    public static String findExamActivityById() {
        return getFrontUrl() + "/exam/findExamActivityById";
    }

    public static String getMyStudyIdsHistory() {
        return getFrontUrl() + "/personalCenter/myStudyIdsHistory";
    }

    public static String getMyDiscussSubjectList() {
        return getFrontUrl() + "/discussQuestion/mySubjectLs";
    }

    public static String getModuleConfig() {
        return getFrontUrl() + "/newSvcconf/moduleConfig";
    }

    public static String writeUserCourseHistory() {
        return getFrontUrl() + "/classes/writeUserCourseHistory";
    }

    public static String getDiscussQuestionDetail() {
        return getFrontUrl() + "/discussQuestion/questionDetail";
    }

    public static String queryCpCpqUserReport() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserReport";
    }

    public static String saveRegister() {
        return getFrontUrl() + "/register/conf/saveRegister";
    }

    public static String getHotDiscussList() {
        return getFrontUrl() + "/discussQuestion/hotLs";
    }

    public static String finishTaskItem() {
        return getFrontUrl() + "/task/finishTaskItem";
    }

    public static String queryExamLibraryList() {
        return getFrontUrl() + "/exam/queryExamLibraryList";
    }

    public static String getRankingChart() {
        return getFrontUrl() + "/personalCenter/rankingChart";
    }

    public static String joinPkSeason() {
        return getFrontUrl() + "/pk/joinSeason";
    }

    public static String getClassCourse() {
        return getFrontUrl() + "/classDefine/getClassCourse";
    }

    /**
     * Sibling of reconnectRecord() under /streaming/record, with the last segment change.
     */
    public static String changeRecord() {
        return getStreamingUrl() + "/record/change";
    }

    public static String generateShareUrl() {
        return getFrontUrl() + "/appShare/generateShareUrl";
    }

    public static String createClassQuestion() {
        return getFrontUrl() + "/courseitem/createclassquestion";
    }

    public static String markEnterThirdApp() {
        return getFrontUrl() + "/basicCourse/markEnterThirdApp";
    }

    public static String getFirstPageV2() {
        return getFrontUrl() + "/newSvcconf/firstPage/v2";
    }

    public static String searchWifiSign() {
        return getFrontUrl() + "/classSign/searchWifiSign";
    }

    /**
     * A front route, H/front/exam/heartBeat, so it follows frontHost. rtcInRoomHeartbeat() follows
     * streamingHost instead.
     */
    public static String examHeartBeat() {
        return getFrontUrl() + "/exam/heartBeat";
    }

    public static String getMyGamesById() {
        return getFrontUrl() + "/game/getMyGamesById";
    }

    public static String adoptDiscussAnswer() {
        return getFrontUrl() + "/discussQuestion/adoptAnswer";
    }

    public static String getMyClassComments() {
        return getFrontUrl() + "/personalCenter/myComment/classComments";
    }

    public static String getAllocationResult() {
        return getFrontUrl() + "/studySupervision/allocationResult";
    }

    public static String getMyStudyHistoryByDay() {
        return getFrontUrl() + "/personalCenter/myStudyHistoryByDay";
    }

    public static String getTeacherMessageListV2() {
        return getFrontUrl() + "/teacher/message/listV2";
    }

    public static String getHotLive() {
        return getFrontUrl() + "/liveManager/getHotLive";
    }

    /**
     * AI-training search route, I/aitraining/aiTrain/searchAiTrain. Like the rest of the aiTrain
     * family it carries the Url suffix in its name.
     */
    public static String searchAiTrainUrl() {
        return getAiTrainingUrl() + "/aiTrain/searchAiTrain";
    }

    public static String getPkSeason() {
        return getFrontUrl() + "/pk/getSeason";
    }

    public static String getActivityDetail() {
        return getFrontUrl() + "/activityManage/getActivityDetail";
    }

    public static String getMySubjectCommentsV2() {
        return getFrontUrl() + "/personalCenter/myComment/subjectComments/v2";
    }

    public static String getDeptSubmitCountStat() {
        return getFrontUrl() + "/internalTraining/deptSubmitCountStat";
    }

    public static String getLiveResourceCourseList() {
        return getFrontUrl() + "/liveResource/getCourseList";
    }

    public static String getDeptSubmitList() {
        return getFrontUrl() + "/internalTraining/deptSubmitList";
    }

    public static String getCompetencyClassList() {
        return getFrontUrl() + "/search/getCompetencyClassLs";
    }

    public static String getWorkbenchRank() {
        return getFrontUrl() + "/workbench/getRank";
    }

    public static String getCompetencyListByClassId() {
        return getFrontUrl() + "/search/getCompetencyLsByCompyClassId";
    }

    public static String replyWorkbenchComment() {
        return getFrontUrl() + "/workbench/replyComment";
    }

    public static String getThemeList() {
        return getFrontUrl() + "/internalTraining/themeList";
    }

    public static String checkRecommend() {
        return getFrontUrl() + "/basicCourse/checkRecommend";
    }

    public static String getLiveOnlineUserList() {
        return getFrontUrl() + "/liveManager/getLiveOnlineUserList";
    }

    public static String getShowPlan() {
        return getFrontUrl() + "/internalTraining/showPlan";
    }

    public static String getTeacherDetail() {
        return getFrontUrl() + "/teacher/detail";
    }

    public static String listMyLiveResource() {
        return getFrontUrl() + "/liveResource/listMyResource";
    }

    public static String getThemePlanTimeState() {
        return getFrontUrl() + "/internalTraining/getThemePlanTimeState";
    }

    public static String getTeacherTopicalList() {
        return getFrontUrl() + "/teacher/topical/list";
    }

    public static String praiseCelebrity() {
        return getFrontUrl() + "/celebrity/praise";
    }

    public static String finishClassLessonRes() {
        return getFrontUrl() + "/classLesson/resFinish";
    }

    public static String getMyAssessResult() {
        return getFrontUrl() + "/assess/myAssessResult";
    }

    public static String getDeptTypeDetailList() {
        return getFrontUrl() + "/internalTraining/deptTypeDetailList";
    }

    public static String getTeacherContributionDefine() {
        return getFrontUrl() + "/teacher/contribution/define";
    }

    public static String getCourseResourceFileList() {
        return getFrontUrl() + "/basicCourse/resourceFileLs";
    }

    public static String getTeacherContributionRecordList() {
        return getFrontUrl() + "/teacher/contribution/recordLs";
    }

    public static String getSeriesTopicalList() {
        return getFrontUrl() + "/newTopical/getSeriesTopicalLs";
    }

    /**
     * Shares the /front/workbench/mark prefix with submitMarkWorkbench(); the two differ only in
     * the last segment, info versus submit.
     */
    public static String getWorkbenchMarkInfo() {
        return getFrontUrl() + "/workbench/mark/info";
    }
}
