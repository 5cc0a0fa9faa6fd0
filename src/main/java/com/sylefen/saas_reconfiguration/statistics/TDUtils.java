/*
 * Holds the event names reported through the TCAgent analytics SDK and one helper, markEvent, that
 * sends an event. Each constant is a readable label whose parts are joined by underscores,
 * starting with the app area the action belongs to, such as the home page, the personal page,
 * classes or circles. Callers pass one of these names, with a Context, to markEvent. markEvent
 * adds the app's package name and the stored "discriminationStr" preference as attributes, so
 * every event sent through it carries the same two keys. The class keeps no state, and the value
 * of a constant is the exact name recorded in the reports, so editing a value renames that event
 * there.
 */
package com.sylefen.saas_reconfiguration.statistics;

import android.content.Context;

import com.sylefen.saas_reconfiguration.commonUtils.PreferenceUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Tendcloud 埋点
 */
public class TDUtils {


    /**
     * 首页_quick_金币
     */
    public final static String EVENT_STUDY_QUICK_ICON = "首页_快捷_金币";
    /**
     * 首页_quick_课程形式
     */
    public final static String EVENT_STUDY_QUICK_KCXS = "首页_快捷_课程形式";
    /**
     * 首页_quick_图书馆
     */
    public final static String EVENT_STUDY_QUICK_LIBRARY = "首页_快捷_图书馆";
    /**
     * 首页_quick_栏目
     */
    public final static String EVENT_STUDY_QUICK_COLUMN = "首页_快捷_栏目";
    /**
     * 首页_quick_圈子
     */
    public final static String EVENT_STUDY_QUICK_CIRCLE = "首页_快捷_圈子";
    /**
     * 首页_quick_班级
     */
    public final static String EVENT_STUDY_QUICK_CLASS = "首页_快捷_班级";
    /**
     * 首页_quick_任务
     */
    public final static String EVENT_STUDY_QUICK_TASK = "首页_快捷_任务";
    /**
     * 首页_quick_课程标签
     */
    public final static String EVENT_STUDY_QUICK_COURSE_LABEL = "首页_快捷_课程标签";
    /**
     * 首页_quick_课程排行
     */
    public final static String EVENT_STUDY_QUICK_COURSE_RANK = "首页_快捷_课程排行";
    /**
     * 首页_quick_学习排行
     */
    public final static String EVENT_STUDY_QUICK_STUDY_RANK = "首页_快捷_学习排行";
    /**
     * 首页_quick_直播
     */
    public final static String EVENT_STUDY_QUICK_LIVE = "首页_快捷_直播";

    /**
     * 首页quick名师榜
     */
    public final static String EVENT_STUDY_QUICK_TEACHER = "首页_快捷_名师榜";
    /**
     * 首页quick资讯
     */
    public final static String EVENT_STUDY_QUICK_INFO_NEWS = "首页_快捷_资讯";
    /**
     * 首页quick在线活动
     */
    public final static String EVENT_STUDY_QUICK_ZXHD = "首页_快捷_在线活动";
    /**
     * 首页quick公开课
     */
    public final static String EVENT_STUDY_QUICK_PUBLIC_CLASS = "首页_快捷_公开课";
    /**
     * 首页quick主题
     */
    public final static String EVENT_STUDY_QUICK_THEME = "首页_快捷_主题";
    /**
     * 首页quick学习统计
     */
    public final static String EVENT_STUDY_QUICK_STUDY_STATISTICS = "首页_快捷_学习统计";
    /**
     * 首页quick闯关
     */
    public final static String EVENT_STUDY_QUICK_GAME_PASS = "首页_快捷_闯关";
    /**
     * 首页quick草根明星
     */
    public final static String EVENT_STUDY_QUICK_CGMX = "首页_快捷_草根明星";
    /**
     * 首页quick测评
     */
    public final static String EVENT_STUDY_QUICK_COURSE_STATISTICS = "首页_快捷_测评_旧";
    /**
     * 首页quick测评(new)
     */
    public final static String EVENT_STUDY_QUICK_COURSE_STATISTICS_NEW = "首页_快捷_测评_新";
    /**
     * 首页BANNER
     */
    public final static String EVENT_STUDY_BANNER = "首页_BANNER";
    /**
     * 首页_精华推荐_更多
     */
    public final static String EVENT_STUDY_COLUMN_MORE = "首页_精华推荐_更多";
    /**
     * 首页_最新课程_更多
     */
    public final static String EVENT_STUDY_COURSE_MORE = "首页_最新课程_更多";
    /**
     * 首页_热门直播_更多
     */
    public final static String EVENT_STUDY_LIVE_MORE = "首页_热门直播_更多";
    /**
     * 首页_二维码
     */
    public final static String EVENT_STUDY_QR = "首页_二维码";
    /**
     * 首页_全部课程
     */
    public final static String EVENT_STUDY_ALL_COURSE = "首页_全部课程";
    /**
     * 首页搜索
     */
    public final static String EVENT_STUDY_SEARCH = "首页_搜索";
    /**
     * 学习任务热点
     */
    public final static String EVENT_STUDY_TASK_HOT = "首页_学习任务";

    /**
     * 全部课程_查看全部分类
     */
    public final static String EVENT_ALL_COURSE_ALL_TYPE = "全部课程_查看全部分类";
    /**
     * 全部课程搜索
     */
    public final static String EVENT_ALL_COURSE_SEARCH = "全部课程_搜索";

    /**
     * 分类课程_查看全部分类
     */
    public final static String EVENT_COURSE_TYPE_ALL_TYPE = "分类课程_查看全部分类";

    /**
     * 主题搜索
     */
    public final static String EVENT_THEME_SEARCH = "主题_搜索";

    /**
     * 栏目搜索
     */
    public final static String EVENT_COLUMN_SEARCH = "栏目_搜索";

    /**
     * 我的_离线下载
     */
    public final static String EVENT_USER_DOWNLOAD = "我的_离线下载";
    /**
     * 我的_学习统计
     */
    public final static String EVENT_USER_STUDY_STATISTICS = "我的_学习统计";
    /**
     * 我的_直播管理
     */
    public final static String EVENT_USER_LIVE = "我的_直播管理";
    /**
     * 我的_个人信息
     */
    public final static String EVENT_USER_PERSONAL = "我的_个人信息";
    /**
     * 我的_我的金币
     */
    public final static String EVENT_USER_ICON = "我的_我的金币";
    /**
     * 我的_我的积分
     */
    public final static String EVENT_USER_SCORE = "我的_我的积分";
    /**
     * 我的_抽奖历史
     */
    public final static String EVENT_USER_RAFFLE = "我的_抽奖历史";
    /**
     * 我的_我的收藏
     */
    public final static String EVENT_USER_COLLECT = "我的_我的收藏";
    /**
     * 我的_我的评论
     */
    public final static String EVENT_USER_COMMENT = "我的_我的评论";
    /**
     * 我的_学习排行
     */
    public final static String EVENT_USER_STUDY_RANK = "我的_学习排行";
    /**
     * 我的_讲师约
     */
    public final static String EVENT_USER_JSY = "我的_讲师约";
    /**
     * 我的_我的积分
     */
    public final static String EVENT_USER_MY_SCORE = "我的_我的积分";
    /**
     * 我的_人群切换
     */
    public final static String EVENT_USER_SWITCH = "我的_人群切换";
    /**
     * 我的_在线客服
     */
    public final static String EVENT_USER_SERVER = "我的_在线客服";
    /**
     * 我的_更多
     */
    public final static String EVENT_USER_MORE = "我的_更多";
    /**
     * 我的_已学课程
     */
    public final static String EVENT_USER_READ_COURSE = "我的_已学课程";
    /**
     * 登录_账号密码
     */
    public final static String EVENT_LOGIN_PWD = "登录_账号密码";

    /**
     * 登录_验证码
     */
    public final static String EVENT_LOGIN_CODE = "登录_验证码";

    /**
     * 班级_签到
     */
    public final static String EVENT_CLASS_QR = "班级_签到";
    /**
     * 班级_简介
     */
    public final static String EVENT_CLASS_INFO = "班级_简介";

    /**
     * 班级_通知
     */
    public final static String EVENT_CLASS_MSG = "班级_通知";
    /**
     * 班级_问答
     */
    public final static String EVENT_CLASS_QA = "班级_问答";
    /**
     * 班级_统计
     */
    public final static String EVENT_CLASS_STATISTICS = "班级_统计";
    /**
     * 班级_统计_班级
     */
    public final static String EVENT_CLASS_STATISTICS_CLASS = "班级_统计_班级";
    /**
     * 班级_统计_个人
     */
    public final static String EVENT_CLASS_STATISTICS_PERSONAL = "班级_统计_个人";

    /**
     * 圈子_@我的
     */
    public final static String EVENT_CIRCLE_TOPIC_AT_ME = "圈子_@我的";
    /**
     * 圈子_我参与的
     */
    public final static String EVENT_CIRCLE_TOPIC_ATTEND = "圈子_我参与的";
    /**
     * 圈子_我发起的
     */
    public final static String EVENT_CIRCLE_TOPIC_MY_POST = "圈子_我发起的";
    /**
     * 圈子_我回复的
     */
    public final static String EVENT_CIRCLE_TOPIC_MY_REPLY = "圈子_我回复的";
    /**
     * 圈子_我的话题
     */
    public final static String EVENT_CIRCLE_TOPIC_MINE = "圈子_我的话题";
    /**
     * 圈子_热门话题
     */
    public final static String EVENT_CIRCLE_TOPIC_HOT = "圈子_热门话题";
    /**
     * 圈子_发投票
     */
    public final static String EVENT_CIRCLE_POST_VOTE = "圈子_发投票";
    /**
     * 圈子_發话题
     */
    public final static String EVENT_CIRCLE_POST_TOPIC = "圈子_发话题";
    /**
     * 圈子_最新话题
     */
    public final static String EVENT_CIRCLE_TOPIC_NEW = "圈子_最新话题";
    /**
     * 圈子_话题_搜索
     */
    public final static String EVENT_CIRCLE_SEARCH_TOPIC = "圈子_搜索_话题";
    /**
     * 圈子_圈子_搜索
     */
    public final static String EVENT_CIRCLE_SEARCH_CIRCLE = "圈子_搜索_圈子";


    /**
     * 提交tendcloud event日志
     *
     * @param context context
     * @param eventId eventId
     */
    public static void markEvent(Context context, String eventId) {
        // context must not be null, because its package name is read just below. eventId is passed
        // through as given, so any string works, not only the constants above. A fresh map is
        // built for each call, so no attributes carry over from one event to the next.
        Map<String, Object> keyValues = new HashMap<>();
        // "pck" is the package name of whichever Context is passed in, so the same event constant
        // reports different pck values in builds with different package names.
        keyValues.put("pck", context.getPackageName());
        // "org" reads the same "discriminationStr" preference that OnlineServiceActivity puts in
        // front of the user name in its service URL, so both places report the same stored value.
        keyValues.put("org", PreferenceUtils.getString("discriminationStr", ""));
        // The event is sent under eventId, with an empty string in the label position and the two
        // attributes in the map.
        TCAgent.onEvent(context, eventId, "", keyValues);
    }
}
