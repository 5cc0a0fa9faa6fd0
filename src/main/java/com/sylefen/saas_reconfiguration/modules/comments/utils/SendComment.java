/*
 * Static helpers that check comment text and post it through HttpUtils, plus the Refresh and
 * SendReply callback interfaces used by screens and adapters. sendComment and sendWorkComment
 * share one path: a network check, then trimmed-length checks (empty, shorter than 5, longer than
 * a maximum read from SPUtils where -1 means no limit), then CircleRepeatCheckUtils, then an
 * asynchronous post. On success they show a toast and call Refresh. On server or network errors
 * they overwrite the repeat-check record. onFinish dismisses the progress dialog whatever the
 * result. sendCircleComment skips the text checks and needs only a target or subject id.
 */
package com.sylefen.saas_reconfiguration.modules.comments.utils;

import android.text.Editable;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleRepeatCheckUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommintResoureResultVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;

import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 课程评论业务
 */
public class SendComment {
    /**
     * 发表资源评论
     *
     * @param context context
     * @param et_content 内容
     * @param objId 对象ID
     * @param parentId 父评论ID
     *
     */
    public static void sendComment(final KJActivity context, Editable et_content, String objType, String objId, final String parentId, final Refresh refresh) {
        // The text is copied once, so later edits to the input field do not change what is checked
        // and sent.
        final String content = et_content.toString();

        // With no network, only a toast is shown: nothing is sent and the method returns here.
        if (!CheckNetworkUtils.IsNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getString(R.string.netWork_error));
        } else {
            // For objType "1", an empty text shows the saySomething message; every other type
            // shows the notEmpty message instead.
            if ("1".equals(objType)) {
                int maxNum = 0;
                // The length is counted after trimming, so "  abcd  " counts as 4 characters and
                // is rejected as too short.
                int wordNum = content.toString().trim().length();
                if (wordNum == 0) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_sendComment_saySomething));
                    return;
                }

                if (wordNum < 5) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_searchResult_simple));
                    return;
                }

                if ("1".equals(objType)) {
                    // The maximum is read from SPUtils with a default of 200, and a stored -1
                    // turns off the upper limit.
                    maxNum = SPUtils.getInt("study_reply_comment_max_length", 200);
                    if (maxNum != -1) {
                        if (wordNum > maxNum) {
                            ToastUtils.dismissProgressDialog();
                            // The limit is formatted into the message, for example 200, so the
                            // user sees the allowed length.
                            ToastUtils.showToast(context, String.format(context.getString(R.string.study_searchResult_max), maxNum));
                            return;
                        }
                    }
                }

                if ("8".equals(objType)) {
                    //最大字数控制
                    maxNum = SPUtils.getInt("data_comment_max", 200);
                    if (maxNum != -1) {
                        if (wordNum > maxNum) {
                            ToastUtils.dismissProgressDialog();
                            ToastUtils.showToast(context, String.format(context.getString(R.string.study_searchResult_max), maxNum));
                            return;
                        }
                    }
                }

            } else {
                // Any type other than "1" shows a different empty-text message; the too-short rule
                // of 5 characters is the same.
                int maxNum = 0;
                int wordNum = content.toString().trim().length();
                if (wordNum == 0) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_searchResult_notEmpty));
                    return;
                }

                if (wordNum < 5) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_searchResult_simple));
                    return;
                }

                if (("1").equals(objType)) {
                    //最大字数控制
                    maxNum = SPUtils.getInt("study_comment_max_length", 200);
                    if (maxNum != -1) {
                        if (wordNum > maxNum) {
                            ToastUtils.dismissProgressDialog();
                            ToastUtils.showToast(context, String.format(context.getString(R.string.study_searchResult_max), maxNum));
                            return;
                        }
                    }
                }

                // For objType "8", the maximum comes from data_comment_max, with a default of 200,
                // and -1 again means no limit.
                if ("8".equals(objType)) {
                    //最大字数控制
                    maxNum = SPUtils.getInt("data_comment_max", 200);
                    if (maxNum != -1) {
                        if (wordNum > maxNum) {
                            ToastUtils.dismissProgressDialog();
                            ToastUtils.showToast(context, String.format(context.getString(R.string.study_searchResult_max), maxNum));
                            return;

                        }
                    }
                }

            }

            // When CircleRepeatCheckUtils marks this text as a repeat, nothing is sent and the
            // user is told to slow down.
            if (CircleRepeatCheckUtils.isCourseCommentRepeat(content)) {
                ToastUtils.dismissProgressDialog();
                ToastUtils.showToast(context, "您的发送速度太快了，歇会儿吧");
            } else {
                CommonCallback callback = new CommonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);

                        ViewInject.toast(context.getString(R.string.study_searchResult_sendOk));
                        // The caller's Refresh runs only after a successful post, so the list
                        // reloads only when the comment was accepted.
                        refresh.refresh();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        ViewInject.toast(message);
                        // The record in CircleRepeatCheckUtils is overwritten on both error paths
                        // and never on success, so only a comment that was delivered stays
                        // recorded.
                        CircleRepeatCheckUtils.setCourseComment("", 0L);
                    }

                    @Override
                    public void onNetworkError(int errorCode, String message) {
                        super.onNetworkError(errorCode, message);
                        CircleRepeatCheckUtils.setCourseComment("", 0L);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish is the single place the progress dialog closes once a request
                        // has actually been sent.
                        ToastUtils.dismissProgressDialog();
                    }
                };

                // The request is asynchronous, and every outcome is reported through the callback
                // above.
                HttpUtils.sendComment(objType, objId, content, parentId, callback);
            }
        }
    }

    /**
     * 发表资源评论
     *
     * @param context context
     * @param et_content 内容
     * @param objId 对象ID
     * @param parentId 父评论ID
     *
     */
    public static void sendWorkComment(final KJActivity context, Editable et_content, String objType, String objId, final String parentId, final Refresh refresh) {
        // Follows the same checks and callbacks as sendComment, minus the objType "8" limit, and
        // posts through HttpUtils.sendWorkComment instead.
        final String content = et_content.toString();

        if (!CheckNetworkUtils.IsNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getString(R.string.netWork_error));
        } else {
            int maxNum = 0;

            if ("1".equals(objType)) {
                // The length is counted after trimming, so any text under 5 real characters is
                // rejected before the request is built.
                int wordNum = content.toString().trim().length();
                if (wordNum == 0) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_sendComment_saySomething));
                    return;
                }

                if (wordNum < 5) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_searchResult_simple));
                    return;
                }

                if ("1".equals(objType)) {
                    // For objType "1", the reply-length setting decides the maximum, with a
                    // default of 200 and -1 meaning no limit.
                    maxNum = SPUtils.getInt("study_reply_comment_max_length", 200);
                    if (maxNum != -1) {
                        if (wordNum > maxNum) {
                            ToastUtils.dismissProgressDialog();
                            ToastUtils.showToast(context, String.format(context.getString(R.string.study_searchResult_max), maxNum));
                            return;
                        }
                    }
                }

            } else {
                int wordNum = content.toString().trim().length();
                if (wordNum == 0) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_searchResult_notEmpty));
                    return;
                }

                if (wordNum < 5) {
                    ToastUtils.dismissProgressDialog();
                    ToastUtils.showToast(context, context.getString(R.string.study_searchResult_simple));
                    return;
                }

                if (("1").equals(objType)) {
                    //最大字数控制
                    maxNum = SPUtils.getInt("study_comment_max_length", 200);
                    if (maxNum != -1) {
                        if (wordNum > maxNum) {
                            ToastUtils.dismissProgressDialog();
                            ToastUtils.showToast(context, String.format(context.getString(R.string.study_searchResult_max), maxNum));
                            return;
                        }
                    }
                }

            }

            // The repeat check runs only after the text has passed the length checks, and a repeat
            // sends nothing.
            if (CircleRepeatCheckUtils.isCourseCommentRepeat(content)) {
                ToastUtils.dismissProgressDialog();
                ToastUtils.showToast(context, "您的发送速度太快了，歇会儿吧");
            } else {
                CommonCallback callback = new CommonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);

                        ViewInject.toast(context.getString(R.string.study_searchResult_sendOk));
                        refresh.refresh();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        ViewInject.toast(message);
                        CircleRepeatCheckUtils.setCourseComment("", 0L);
                    }

                    @Override
                    public void onNetworkError(int errorCode, String message) {
                        super.onNetworkError(errorCode, message);
                        // Network errors overwrite the record the same way server errors do.
                        CircleRepeatCheckUtils.setCourseComment("", 0L);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ToastUtils.dismissProgressDialog();
                    }
                };

                // The post is asynchronous, and the dialog is dismissed in onFinish.
                HttpUtils.sendWorkComment(objType, objId, content, parentId, callback);
            }


        }
    }

    /**
     * Convenience overload that posts with anonymousFlag 0.
     */
    public static void sendCircleComment(final KJActivity context, String content, String targetId, String subjectId, final Refresh refresh) {
        sendCircleComment(context, content, targetId, subjectId, 0, refresh);
    }

    /**
     * @param context       context
     * @param content       评论内容
     * @param anonymousFlag 匿名标记
     * @param refresh       刷新接口
     */
    public static void sendCircleComment(final KJActivity context, String content, String targetId, String subjectId, int anonymousFlag, final Refresh refresh) {
        // The request is built only when at least one of targetId and subjectId is non-empty;
        // otherwise the method returns with no toast, no Refresh call and no dialog dismissal.
        if (!(TextUtils.isEmpty(targetId) & TextUtils.isEmpty(subjectId))) {
            CommonCallback callback = new CommonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    CommintResoureResultVo commintResoureResultVo = JsonUtils.jsonToObject(response.toString(), CommintResoureResultVo.class);
                    ViewInject.toast(context.getString(R.string.study_searchResult_sendOk));
                    // Refresh runs only after the server reports success.
                    refresh.refresh();
                }

                @Override
                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    // On error, the circle comment record is overwritten instead of the course one
                    // that the other two methods use.
                    CircleRepeatCheckUtils.setComment("", 0L);
                    // A fixed failure text is shown here, not the server's message.
                    ViewInject.toast(context.getString(R.string.study_searchResult_sendFailed));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The dialog is dismissed once the circle request finishes, whatever its
                    // outcome.
                    ToastUtils.dismissProgressDialog();
                }
            };

            HttpUtils.sendCircleComment(content, targetId, subjectId, anonymousFlag, callback);
        }
    }


    //刷新界面接口
    public interface Refresh {
        /**
         * The send methods call this only from their onSuccess callback, after the success toast.
         */
        void refresh();
    }

    //发表回复接口
    public interface SendReply {
        /**
         * 回复评论
         *
         * @param cm 发表回复
         */
        void reply(NewCommentVo cm);

        /**
         * 回复评论
         *
         * @param cm 发表回复
         */
        void reply(CommentVo cm);
    }
}
