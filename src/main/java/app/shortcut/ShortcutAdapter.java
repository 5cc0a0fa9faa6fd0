/*
 * Binds home-screen shortcut items into a list as an icon, a name and an optional red dot, and
 * routes each tap according to the item's code. A tap may open a screen, a web page or an external
 * app, or start a network request. Binding stores the item on the row view as a tag, and the
 * single click listener built in the constructor reads it back and passes it to
 * handleShortcutClick. That method walks a chain of code comparisons; the first match does its
 * work and returns, so a code with no match does nothing. The AI-coach branch passes control to
 * AiCoachLoginCallback, which finishes the login asynchronously.
 */
package app.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_gqbt.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitiesActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamLabActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.GrassrootsStarActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKHomeActivity;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseListActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseRankActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PictureScanActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SeriesActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ShortcutActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameListActivity;
import com.sylefen.saas_reconfiguration.modules.trainers.activity.TrainingManagementListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.VideoCallActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationHistoryActivity;

import de.greenrobot.event.EventBus;

import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.HttpClient;
import app.api.endpoints.RequestListener;
import app.client.core.data.stats.EventLogger;

import app.client.core.util.ImageLoader;
import app.client.core.util.StringUtils;
import app.client.core.data.account.PrefsStore;
import app.client.core.data.account.VersionPolicy;
import app.client.core.ui.web.WebParams;
import app.client.core.ui.holder.CommonViewHolder;
import app.client.core.module.base.BaseListAdapter;
import app.client.core.module.base.toast.ToastUtils;
import app.client.core.module.home.event.ShortcutEvent;
import app.client.core.module.home.config.ShortcutConfig;
import app.client.core.module.ai.ZhiniaoLauncher;
import app.client.core.tracking.PageTracker;

import java.net.URLEncoder;
import java.util.List;

/**
 * 快捷入口适配器
 */
public class ShortcutAdapter extends BaseListAdapter<AppModulePageItemConfigVo> {

    /**
     * The host activity is the Context for every Intent, launcher call, string lookup and loading
     * dialog here, and it is passed on into the AI-coach callback chain.
     */
    private final Activity activity;

    /**
     * One listener serves all rows and holds no per-row state; it finds its item through the view
     * tag that bindViewHolder sets.
     */
    private final View.OnClickListener clickListener;

    public ShortcutAdapter(Activity activity, List<AppModulePageItemConfigVo> list) {
        // Every row is inflated from this layout, so it must provide the three view ids that
        // bindViewHolder looks up.
        super(activity, list, R.layout.shortcut_item);

        this.activity = activity;

        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag key must match the one used in bindViewHolder; a view without that tag
                // yields null, and handleShortcutClick ignores null.
                final AppModulePageItemConfigVo item = (AppModulePageItemConfigVo) v.getTag(R.id.public_tag_001);
                handleShortcutClick(item);
            }
        };
    }

    @Override
    public void bindViewHolder(CommonViewHolder holder, AppModulePageItemConfigVo item, int position) {
        final ImageView mIvItem = (ImageView) holder.getView(R.id.mIvItem);
        final TextView mTvItem = (TextView) holder.getView(R.id.mTvItem);
        final View mViewRedPoint = holder.getView(R.id.mViewRedPoint);

        // The bundled icon is set unconditionally first: it is what stays visible when the URL is
        // blank, and it replaces whatever image a reused row view held for an earlier item.
        mIvItem.setImageResource(item.get_mIconRes());
        // A non-blank URL is then loaded over it, with the bundled resource passed as both
        // remaining loader arguments.
        if (!StringUtils.isBlank(item.get_mIconUrl())) {
            ImageLoader.load(mIvItem,
                item.get_mIconUrl(),
                item.get_mIconRes(),
                item.get_mIconRes());
        }
        mTvItem.setText(item.getItemName());

        // 小红点
        StringUtils.setVisible(mViewRedPoint, ShortcutConfig.hasRedPoint(item.getItemCode()));

        // Tag and listener are reset on every bind, so a recycled view reports the item it now
        // shows, not the one it was first bound to.
        holder.getItemView().setTag(R.id.public_tag_001, item);
        holder.getItemView().setOnClickListener(clickListener);
    }

    /**
     * 处理快捷入口点击事件
     */
    private void handleShortcutClick(AppModulePageItemConfigVo item) {
        // 当前菜单项为null
        if (item == null) {
            return;
        }

        // 栏目
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LM")) {
            // Most branches follow this pattern: log the item code, record a page-tracking label,
            // then start a screen that receives the item's request code, name or both. The codes
            // compared in this method are all distinct, so no branch hides a later one.
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_LM");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u680f\u76ee");
            Intent intent = new Intent(activity, SeriesActivity.class);
            // The request code and the display name travel as the extras "requestCode" and
            // "title"; the theme branch below passes the same pair to a different screen.
            intent.putExtra("requestCode", item.get_mRequestCode());
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }

        // 主题
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u4e3b\u9898");
            Intent intent = new Intent(activity, ThemeActivity.class);
            intent.putExtra("requestCode", item.get_mRequestCode());
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 课程形式
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u8bfe\u7a0b\u5f62\u5f0f");
            // This start method takes the name before the request code, the reverse of the extra
            // order used by the two branches above.
            CourseTypeActivity.start(activity, item.getItemName(), item.get_mRequestCode());
            return;
        }
        // 课程排行
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u8bfe\u7a0b\u6392\u884c");
            // Passes the item's show-tab-control value through, ahead of the name.
            CourseRankActivity.start(activity, item.get_mShowTabControl(), item.getItemName());
            return;
        }
        // 任务
        if (StringUtils.isEqual(item.getItemCode(), "MODEL_CONFIG_COMPANY_JOB_PAGE")) {
            EventLogger.log("MODEL_CONFIG_COMPANY_JOB_PAGE");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u4efb\u52a1");
            // Opens the task list with no extras; the three task-classify branches further down
            // open the same screen with a taskType extra.
            Intent intent = new Intent(activity, AllTaskActivity.class);
            activity.startActivity(intent);
            return;
        }
        // 班级
        if (StringUtils.isEqual(item.getItemCode(), "MODEL_CONFIG_COMPANY_CLASS_PAGE")) {
            EventLogger.log("MODEL_CONFIG_COMPANY_CLASS_PAGE");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u73ed\u7ea7");
            ClassActivity.start(activity, item.getItemName());
            return;
        }
        // 学习排行
        if (StringUtils.isEqual(item.getItemCode(), "FUN_MINE_PAGE_STUDY_RANK")) {
            EventLogger.log("FUN_MINE_PAGE_STUDY_RANK");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u5b66\u4e60\u6392\u884c");
            // The item's name is not used here; a fixed true flag is passed instead.
            StudyRankActivity.start(activity, true);
            return;
        }
        // 学习统计
        if (StringUtils.isEqual(item.getItemCode(), "FUN_MINE_PAGE_STUDY_STATISTICS")) {
            EventLogger.log("FUN_MINE_PAGE_STUDY_STATISTICS");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u5b66\u4e60\u7edf\u8ba1");
            StudyStatisticalActivity.start(activity, item.getItemName(), null);
            return;
        }
        // 测评（旧版）
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CP")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_CP");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u6d4b\u8bc4_\u65e7");
            // 测评列表
            EvaluationActivity.start(activity, item.getItemName());
            return;
        }
        // 测评（新版）
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP")) {
            // The old and new evaluation codes open the same screen the same way; only the logged
            // code and the tracking label differ.
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u6d4b\u8bc4_\u65b0");
            // 测评列表
            EvaluationActivity.start(activity, item.getItemName());
            return;
        }
        // 课程标签
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u8bfe\u7a0b\u6807\u7b7e");
            Intent intent = new Intent(activity, AllCourseActivity.class);
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 圈子
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u5708\u5b50");
            Intent intent = new Intent(activity, CircleActivity.class);
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 闯关
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u95ef\u5173");
            Intent intent = new Intent(activity, GameListActivity.class);
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 资讯
        if (StringUtils.isEqual(item.getItemCode(), "MODEL_CONFIG_COMPANY_MESSAGE_PAGE")) {
            EventLogger.log("MODEL_CONFIG_COMPANY_MESSAGE_PAGE");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u8d44\u8baf");
            InformationActivity.start(activity, item.getItemName());
            return;
        }
        // 公开课
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u516c\u5f00\u8bfe");
            // Builds the course-list intent with all four numeric arguments set to 0L, so only the
            // item name comes from the item.
            Intent intent = CourseListInTypeActivity.buildIntent(activity, 0L, 0L, 0L, 0L, item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 名师榜
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u540d\u5e08\u699c");
            Intent intent = new Intent(activity, TeacherActivity.class);
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 在线活动
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u5728\u7ebf\u6d3b\u52a8");
            Intent intent = new Intent(activity, ActivitiesActivity.class);
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 草根明星
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u8349\u6839\u660e\u661f");
            Intent intent = new Intent(activity, GrassrootsStarActivity.class);
            // This screen gets a showBack flag rather than the item name.
            intent.putExtra("showBack", true);
            activity.startActivity(intent);
            return;
        }
        // 直播
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u76f4\u64ad");
            Intent intent = new Intent(activity, LiveListActivity.class);
            intent.putExtra("title", item.getItemName());
            activity.startActivity(intent);
            return;
        }
        // 金币
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u91d1\u5e01");
            // Builds the coin page URL by hand. The org, user and token values are appended as
            // they are, and only the coin name and icon URL go through encodeParam. Example: org
            // code A1, org id 5, user 9, token t and coin name "Gold Coin" give
            // <base>?orgCode=A1&orgId=5&userId=9&accessToken=t&schoPlatform=1&coinName=Gold+Coin.
            StringBuilder urlSb = new StringBuilder(ApiEndpoints.getMemberCurrencyUrl());

            urlSb.append("?")
                    .append(String.format("orgCode=%s", PrefsStore.getOrgCode())).append("&")
                    .append(String.format("orgId=%s", PrefsStore.getOrgId())).append("&")
                    .append(String.format("userId=%s", VersionPolicy.getUserId())).append("&")
                    .append(String.format("accessToken=%s", VersionPolicy.getAccessToken())).append("&")
                    .append(String.format("schoPlatform=%s", "1")).append("&")
                    .append(String.format("coinName=%s", encodeParam(PrefsStore.getCoinName())));

            // The icon parameter is appended only for a non-blank stored URL, so it is absent
            // rather than empty; it starts with & because coinName always comes before it.
            if (!StringUtils.isBlank(PrefsStore.getCoinIconUrl(""))) {
                urlSb.append(String.format("&coinIconUrl=%s", encodeParam(PrefsStore.getCoinIconUrl(""))));
            }

            final WebParams params = new WebParams(urlSb.toString());
            // The coin page opens with its title bar hidden.
            params.setTitleBarVisible(false);
            WebActivity.open(activity, params);

            return;
        }
        // 考试
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM");
            // Exam, practice and survey all open ExamLabActivity and differ only in the 1, 2 or 3
            // passed as its second argument. From this branch on, only the three task-classify
            // branches record a page-tracking label.
            ExamLabActivity.start(activity, 1, item.getItemName());
            return;
        }
        // 练习
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE");
            ExamLabActivity.start(activity, 2, item.getItemName());
            return;
        }
        // 问卷
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY");
            ExamLabActivity.start(activity, 3, item.getItemName());
            return;
        }
        // WORKSTATION
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK");
            WorkstationActivity.start(activity, item.getItemName());
            return;
        }
        // WORKSTATION记录
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK_RECORD")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK_RECORD");
            // The history screen receives nothing from the item.
            WorkstationHistoryActivity.start(activity);
            return;
        }
        // 图库
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY");
            PictureScanActivity.start(activity, item.getItemName());
            return;
        }
        // 任务1
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1");
            // Uses the same tracking label as the plain task branch, so only the logged code and
            // the taskType extra (1, 2 or 3) tell these three branches apart.
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u4efb\u52a1");
            Intent intent = new Intent(activity, AllTaskActivity.class);
            intent.putExtra("taskType", 1);
            activity.startActivity(intent);
            return;
        }
        // 任务2
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u4efb\u52a1");
            Intent intent = new Intent(activity, AllTaskActivity.class);
            intent.putExtra("taskType", 2);
            activity.startActivity(intent);
            return;
        }
        // 任务3
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_3")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_3");
            PageTracker.track(activity, "\u9996\u9875_\u5feb\u6377_\u4efb\u52a1");
            Intent intent = new Intent(activity, AllTaskActivity.class);
            intent.putExtra("taskType", 3);
            activity.startActivity(intent);
            return;
        }
        // GENSEE直播
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE");
            // Both callbacks below hide this loading dialog, so it closes however the request
            // ends.
            ToastUtils.showLoading(activity);

            String url = "";
            try {
                // Any exception, for example from a null request code, is printed and leaves url
                // empty, and the request is still sent with that empty value.
                url = URLEncoder.encode(item.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks the server for this item's web address, passing a fixed first argument of 2,
            // the item instance id and the encoded request code.
            HttpClient.requestWebUrl(2, item.getItemInstId(), url, new RequestListener() {

                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onSuccess(String res, int totalElements, String msg) {
                    ToastUtils.hideLoading();
                    // The response body is used as the page URL as it is, with no parsing or blank
                    // check. The page gets the item name as its title plus back and close buttons.
                    final String url = res;
                    WebParams params = new WebParams(url, item.getItemName());
                    params.setShowBack(true);
                    params.setShowClose(true);
                    WebActivity.open(activity, params);
                }
            });

            return;
        }
        // 学习力
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER");
            // Looks up an external app's launch intent by package name; a null result ends the
            // branch with a toast and nothing else.
            final Intent intent = StringUtils.getLaunchIntent(activity, "cn.xuexi.android");
            if (intent == null) {
                ToastUtils.showToast(activity.getString(R.string.shortcut_utils_004));
                return;
            }

            // The check request is only sent here. The app is launched right after without waiting
            // for it, a success result is ignored, and only an error produces a toast.
            HttpClient.requestLearningPowerCheck(new RequestListener() {
                @Override
                public void onSuccess(String res, int flag, String msg) {

                }

                @Override
                public void onError(int msgType, String msg) {
                    ToastUtils.showToast(msg);
                }
            });

            // setFlags replaces any flags already on the intent with NEW_TASK and
            // RESET_TASK_IF_NEEDED, so the external app starts in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
            return;
        }
        // PK
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PK")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_PK");
            PKHomeActivity.start(activity);
            return;
        }
        // QINGXUETANG
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG");
            // Same request-and-open flow as the branch above; only the logged code differs.
            ToastUtils.showLoading(activity);

            String url = "";
            try {
                url = URLEncoder.encode(item.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.requestWebUrl(2, item.getItemInstId(), url, new RequestListener() {

                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onSuccess(String res, int totalElements, String msg) {
                    ToastUtils.hideLoading();
                    final String url = res;
                    WebParams params = new WebParams(url, item.getItemName());
                    params.setShowBack(true);
                    params.setShowClose(true);
                    WebActivity.open(activity, params);
                }
            });

            return;
        }
        // 21TB直播
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_21TBLIVE")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_21TBLIVE");
            // A third copy of the same web-URL flow; each copy must be edited separately.
            ToastUtils.showLoading(activity);

            String url = "";
            try {
                url = URLEncoder.encode(item.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.requestWebUrl(2, item.getItemInstId(), url, new RequestListener() {

                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onSuccess(String res, int totalElements, String msg) {
                    ToastUtils.hideLoading();
                    final String url = res;
                    WebParams params = new WebParams(url, item.getItemName());
                    params.setShowBack(true);
                    params.setShowClose(true);
                    WebActivity.open(activity, params);
                }
            });

            return;
        }
        // ZHINIAO AI
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI");
            ZhiniaoLauncher.launch(activity, item.getItemName(), null);
            return;
        }
        // AI陪练
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_TRAIN")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_TRAIN");
            PractiseListActivity.start(activity, item.getItemName());
            return;
        }
        // COOLMEETING
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COOLMEETING")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_COOLMEETING");
            final Intent intent = StringUtils.getLaunchIntent(activity, "com.sylefen.app.coolmeeting");
            // Same launch pattern as the branch above, but when the lookup returns null the item's
            // download URL is opened before the toast.
            if (intent == null) {
                StringUtils.openDownload(activity, item.get_mDownloadUrl());
                ToastUtils.showToast(activity.getString(R.string.shortcut_utils_005));
                return;
            }

            // The launch below does not wait for this check; only its error path has an effect.
            HttpClient.requestCoolmeetingCheck(new RequestListener() {
                @Override
                public void onSuccess(String res, int flag, String msg) {

                }

                @Override
                public void onError(int msgType, String msg) {
                    ToastUtils.showToast(msg);
                }
            });

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
            return;
        }
        // 智能陪练
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_COACH")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_COACH");
            // The loading dialog that startAiCoachLogin opens is closed by AiCoachLoginCallback or
            // AitrsInitCallback, not here.
            startAiCoachLogin(activity);
            return;
        }
        // 学习档案
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_FILES")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_FILES");
            // A fourth copy of the web-URL flow, again differing only in the logged code.
            ToastUtils.showLoading(activity);

            String url = "";
            try {
                url = URLEncoder.encode(item.get_mRequestCode(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.requestWebUrl(2, item.getItemInstId(), url, new RequestListener() {

                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onSuccess(String res, int totalElements, String msg) {
                    ToastUtils.hideLoading();
                    final String url = res;
                    WebParams params = new WebParams(url, item.getItemName());
                    params.setShowBack(true);
                    params.setShowClose(true);
                    WebActivity.open(activity, params);
                }
            });

            return;
        }
        // RTC会议
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_RTC_ROOM")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_RTC_ROOM");
            VideoCallActivity.start(activity);
            return;
        }
        // 内训管理
        if (StringUtils.isEqual(item.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_INTERNAL_TRAINING")) {
            EventLogger.log("FUN_STUDY_COURSE_PAGE_SHOTCUT_INTERNAL_TRAINING");
            TrainingManagementListActivity.start(activity, item.getItemName());
            return;
        }
        // 本地快捷入口
        if (StringUtils.isEqual(item.getItemCode(), "SHORTCUT_DEFINE_BY_LOCAL")) {
            // Sets the shortcut flag to 8L and posts ShortcutEvent(1, null) on the default
            // EventBus before the shortcut screen opens. This last branch logs no event and has no
            // return, since nothing follows it.
            ShortcutConfig.setFlag(8L);
            EventBus.getDefault().post(new ShortcutEvent(1, null));
            ShortcutActivity.start(activity);
        }
    }

    /**
     * 智能陪练登录
     */
    private void startAiCoachLogin(final Activity activity) {
        // The dialog stays up across both the login request and the SDK init, and every outcome
        // path in the two callback classes hides it.
        ToastUtils.showLoading(activity);

        HttpClient.requestAiCoachLogin(new AiCoachLoginCallback(this, activity));
    }

    /**
     * URL-encodes one query value. A null value becomes the text "null", as String.format gives.
     */
    private static String encodeParam(Object value) {
        try {
            // If encoding throws, the raw text is returned, so the value is still appended,
            // unencoded, rather than dropped.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
