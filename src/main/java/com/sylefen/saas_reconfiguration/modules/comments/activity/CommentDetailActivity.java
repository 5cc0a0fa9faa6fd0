/*
 * Shows one root comment above a paged list of its replies. From this screen the user can like the
 * root comment, reply to it or to a reply, and delete replies. initData copies the launch extras
 * written by start into fields, and initViews relies on them, especially rootComment.
 * loadCommentList fills the comments list, which the adapter also displays, with page deciding
 * whether results replace or extend it. Refresh, load-more, deletion and sent replies all pass
 * through these shared fields, and each list request ends in stopRefresh.
 */
package com.sylefen.saas_reconfiguration.modules.comments.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.common.core.module.comment.adapter.CommentActionListener;
import app.common.core.module.comment.adapter.CommentAdapter;
import app.common.core.module.comment.dialog.ReplyDialog;
import app.common.core.module.comment.reply.ReplyHelper;
import app.common.core.module.teacher.badge.TeacherBadgeUtils;
import app.common.core.util.StringUtils;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.HttpClient;
import app.api.endpoints.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 评论详情
 */
public class CommentDetailActivity extends BaseActivity implements ReplyHelper.CommentReplyListener, CommentActionListener {

    @BindView(id = R.id.mHeader)
    public NormalHeader header;
    @BindView(id = R.id.mListView)
    public XListView listView;
    @BindView(id = R.id.mViewShadow)
    public View viewShadow;
    @BindView(id = R.id.mLayoutBottom)
    public View layoutBottom;
    @BindView(id = R.id.mTvReply)
    public TextView tvReply;

    /**
     * Views of the header row. They are assigned only when initViews inflates the header, so
     * bindRootComment must run after that.
     */
    public ImageView ivUserHead;
    public TextView tvUserName;
    public TextView tvUserLevel;
    public ImageView ivTeacherBadge;
    public TextView tvContent;
    public TextView tvAtUser;
    public TextView tvTime;
    public LinearLayout upView;
    public ImageView ivUp;
    public TextView tvUp;
    public TextView tvRes;
    public TextView tvReplyNum;

    /**
     * Copied from the launch Intent in initData. objType changes behaviour: 6 hides liking and 1
     * restricts the reply dialog.
     */
    public String objId;
    public int objType;
    public NewRootCommentVo rootComment;
    public boolean showTime = true;

    public CommentAdapter adapter;

    public ReplyDialog replyDialog;

    /**
     * Page numbers start at 1. onLoadMore increments page before requesting, and a failed request
     * decrements it back, so a retry asks for the same page.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * The adapter is built over this same list, so additions and removals here appear after
     * notifyDataSetChanged.
     */
    public List<NewCommentVo> comments = new ArrayList<>();
    /**
     * Count shown in tvReplyNum. Each successful load overwrites it, and each deletion lowers it
     * by one.
     */
    public int replyNum = 0;

    /**
     * The extra keys must match those read in initData. rootComment travels as a Serializable
     * extra.
     */
    public static void start(Context ctx, String objId, int objType, NewRootCommentVo rootComment, boolean showTime) {
        Intent i = new Intent(ctx, CommentDetailActivity.class);
        i.putExtra("objId", objId);
        i.putExtra("objType", objType);
        i.putExtra("comment", rootComment);
        i.putExtra("showTime", showTime);
        ctx.startActivity(i);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Later steps dereference rootComment, so without it the screen closes before building any
        // views.
        if (rootComment == null) {
            showToast(getString(R.string.scho_null_data));
            finish();
            return;
        }

        header.initView(getString(R.string.comment_detail_activity_001), new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // A tap on the header's right side scrolls the reply list back to the top.
                StringUtils.scrollToTop(listView);
            }
        });

        // The root comment sits in a list header view, so it scrolls together with the replies.
        View headView = LayoutInflater.from(context).inflate(R.layout.comment_detail_activity_head, null);
        ivUserHead = (ImageView) headView.findViewById(R.id.mIvUserHead);
        tvUserName = (TextView) headView.findViewById(R.id.mTvUserName);
        tvUserLevel = (TextView) headView.findViewById(R.id.mTvUserLevel);
        ivTeacherBadge = (ImageView) headView.findViewById(R.id.mIvTeacherBadge);
        tvContent = (TextView) headView.findViewById(R.id.mTvContent);
        tvAtUser = (TextView) headView.findViewById(R.id.mTvAtUser);
        tvTime = (TextView) headView.findViewById(R.id.mTvTime);
        upView = (LinearLayout) headView.findViewById(R.id.mUpView);
        ivUp = (ImageView) headView.findViewById(R.id.mIvUp);
        tvUp = (TextView) headView.findViewById(R.id.mTvUp);
        tvRes = (TextView) headView.findViewById(R.id.mTvRes);
        tvReplyNum = (TextView) headView.findViewById(R.id.mTvReplyNum);
        // replyNum is still 0 here. The real count arrives with the first loadCommentList
        // response.
        tvReplyNum.setText(getString(R.string.comment_detail_activity_004, replyNum));
        listView.addHeaderView(headView);
        adapter = new CommentAdapter(context, comments);
        // Same objType 6 rule as in bindRootComment: liking is turned off for reply rows too.
        adapter.setAppraiseEnabled(objType != 6);
        adapter.setShowTime(showTime);
        adapter.setReplyListener(this);
        adapter.setActionListener(this);
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() { //刷新
                showLoading();
                page = 1;
                loadCommentList();
            }

            @Override
            public void onLoadMore() { //加载更多
                page++;
                loadCommentList();
            }
        });

        // The header is filled from Intent data at once while page 1 is fetched. stopRefresh hides
        // the loading indicator on success and on failure.
        showLoading();
        bindRootComment();
        loadCommentList();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.comment_detail_activity);
    }

    /**
     * Called by the adapter for a reply row. The row is removed locally only after the server
     * confirms the deletion.
     */
    @Override
    public void deleteComment(final int position) {
        HttpClient.requestDeleteComment(comments.get(position).getCommentId(), new RequestListener() {
            @Override
            public void onFail(int statusCode, String statusInfo) {
                showToast(statusInfo);
            }

            @Override
            public void onSuccess(String data, int allPages, String statusInfo) {
                showToast(getString(R.string.course_info_activity_034));
                comments.remove(position);
                // Pre-decrement lowers the shown count without a reload, for example from 5 to 4.
                tvReplyNum.setText(getString(R.string.comment_detail_activity_004, --replyNum));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // objType defaults to 0 and showTime to true when the extra is absent.
        objId = getIntent().getStringExtra("objId");
        objType = getIntent().getIntExtra("objType", 0);
        rootComment = (NewRootCommentVo) getIntent().getSerializableExtra("comment");
        showTime = getIntent().getBooleanExtra("showTime", true);
    }

    //点赞评论
    public final void appraiseComment() {
        // A comment already liked gets only a message, so a second tap sends no request.
        if (rootComment.isHasAppraised()) {
            showToast(getString(R.string.comment_adapter_003));
            return;
        }
        showLoading();
        // 参数
        Map map = new HashMap<>();
        map.put("objType", "2");
        map.put("objId", rootComment.getCommentId());
        map.put("userId", SPUtils.getString("userid", ""));
        map.put("orgId", SPUtils.getString("orgId", ""));
        // When the response data is not empty, it is shown as the like count and stored as hits,
        // parsed with a fallback of 0.
        HttpClient.postRequest(ApiEndpoints.submitCourseAppraiseAgain(), null, JsonUtils.objectToJson(map), new RequestListener() {
            @Override
            public void onFail(int statusCode, String statusInfo) {
                dismissLoading();
                showToast(statusInfo);
            }

            @Override
            public void onSuccess(String data, int allPages, String statusInfo) {
                dismissLoading();
                if (!StringUtils.isEmpty(statusInfo)) {
                    showToast(statusInfo);
                } else {
                    showToast(getString(R.string.comment_adapter_004));
                }
                // The comment is marked liked even when data is empty, so the guard above blocks
                // repeat requests.
                ivUp.setSelected(true);
                rootComment.setHasAppraised(true);
                if (!StringUtils.isEmpty(data)) {
                    tvUp.setText(data);
                    rootComment.setHits(StringUtils.toInt(data, 0));
                }
            }
        });
    }

    public final void loadCommentList() {
        // Initial load, pull-to-refresh, load-more and the reload after a sent reply all use this
        // one request; page decides whether results replace or extend the list.
        HttpClient.requestCommentList(page, pageSize, objId, objType, rootComment.getCommentId(), new RequestListener() {
            @Override
            public void onFail(int statusCode, String statusInfo) {
                // Only load-more advances page, so only then is it rolled back. For example, a
                // failure on page 3 returns page to 2, and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                stopRefresh();
                showToast(statusInfo);
            }

            @Override
            public void onSuccess(String data, int allPages, String statusInfo) {
                // Page 1 replaces the content, so both the shared list and the adapter are
                // cleared.
                if (page == 1) {
                    comments.clear();
                    adapter.clear();
                }
                List<NewCommentVo> pageComments = JsonUtils.json2List(data, NewCommentVo[].class);
                // The reply count comes from the response's allPages value, not from the list
                // size.
                replyNum = allPages;
                tvReplyNum.setText(getString(R.string.comment_detail_activity_004, replyNum));
                // A full page means more may follow. With pageSize 20, a page of 20 rows keeps
                // load-more on and a page of 7 turns it off.
                listView.setPullLoadEnable(pageComments.size() >= pageSize);
                comments.addAll(pageComments);
                adapter.notifyDataSetChanged();
                stopRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles clicks on the header views and bottom bar that bindRootComment registers.
        super.onClick(v);
        if (rootComment == null) {
            return;
        }
        //用户头像
        if (v == ivUserHead) {
            openUserInfo(rootComment.getUser().getUserId(), rootComment.getUser().getUserName());
        }
        //点赞评论
        else if (v == upView) {
            appraiseComment();
        }
        //回复对话框
        else if (v == tvReply || v == tvRes) {
            showReplyDialog(rootComment.getCommentId(), rootComment.getUser().getUserName());
        }
    }

    /**
     * Fills the header from rootComment and wires its click listeners. It runs once from
     * initViews, so later like updates write to the views directly instead of rebinding.
     */
    public final void bindRootComment() {
        // 头像
        ImageUtils.LoadAvatar(ivUserHead, rootComment.getUser().getAvasterURL(), rootComment.getUser().getSex());
        ivUserHead.setOnClickListener(this);
        // 昵称
        tvUserName.setText(rootComment.getUser().getUserName());
        // 等级
        String level = rootComment.getUser().getLevel() + "";
        if (StringUtils.isEmpty(level)) {
            tvUserLevel.setVisibility(View.GONE);
        } else {
            tvUserLevel.setText(String.format("Lv%s", level));
            tvUserLevel.setVisibility(View.VISIBLE);
        }
        // 讲师徽章
        TeacherBadgeUtils.showBadge(context, ivTeacherBadge, null, rootComment.getUser().getTeacherLevelName(),
                rootComment.getUser().getTeacherLevelBadge(), rootComment.getUser().getTeacherId());
        // 评论内容
        tvContent.setText(rootComment.getCommentRemark());
        SmileUtils.transSmils(context, tvContent);
        // @用户
        if (StringUtils.isListEmpty(rootComment.getInviteeUsers())) {
            tvAtUser.setVisibility(View.GONE);
        } else {
            // Builds "@name" entries each followed by four spaces, then deletes the last two
            // characters of the final separator.
            StringBuilder atBuilder = new StringBuilder();
            for (UserInfo3rdVo u : rootComment.getInviteeUsers()) {
                atBuilder.append("@").append(u.getNickName()).append("    ");
            }
            atBuilder.delete(atBuilder.length() - 2, atBuilder.length());
            if (TextUtils.isEmpty(atBuilder.toString())) {
                tvAtUser.setVisibility(View.GONE);
            } else {
                tvAtUser.setText(atBuilder.toString());
                tvAtUser.setVisibility(View.VISIBLE);
            }
        }
        // 时间
        if (showTime) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(Utils.format(rootComment.getCreateTime()));
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }
        // 点赞
        if (objType != 6) {
            tvUp.setText(String.valueOf(rootComment.getHits()));
            ivUp.setSelected(rootComment.isHasAppraised());
            upView.setOnClickListener(this);
            upView.setVisibility(View.VISIBLE);
        } else {
            upView.setVisibility(View.GONE);
        }
        upView.setOnClickListener(this);

        // 回复
        if (StringUtils.isEqual(rootComment.getUser().getUserId() + "", SPUtils.getString("userid", ""))) {
            tvRes.setVisibility(View.GONE);
            viewShadow.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
        } else {
            tvReply.setText(getString(R.string.comment_detail_activity_003, rootComment.getUser().getUserName()));
            tvRes.setOnClickListener(this);
            tvReply.setOnClickListener(this);
            tvRes.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            viewShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared end of every list request. It hides the loading indicator and ends both
     * pull-to-refresh and load-more, whichever was active.
     */
    public final void stopRefresh() {
        dismissLoading();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void replyToComment(NewCommentVo comment) {
        // The adapter's comment id is a string. An unparsable id becomes 0, which showReplyDialog
        // refuses when sending.
        showReplyDialog(StringUtils.toLong(comment.getCommentId(), 0L), comment.getUserName());
    }

    /**
     * Text and selections are read from the current replyDialog, so a dialog must exist when this
     * is called. The new reply is attached under parentId.
     */
    public final void sendReply(long parentId) {
        //发送中
        showLoading();
        //发送评论
        ReplyHelper.sendReply(this, replyDialog.getInputText(), objType, objId, parentId, replyDialog.getSelectedData(), new ReplyHelper.ReplyCallback() {
            @Override
            public void onComplete() {
                //发送回复完成
                dismissLoading();
                // Resets and closes the dialog only if it is still open, then reloads page 1 so
                // the new reply and an updated count appear.
                if (replyDialog != null && replyDialog.isShowing()) {
                    replyDialog.reset();
                    replyDialog.cancel();
                }
                showLoading(); //刷新列表
                page = 1;
                loadCommentList();
            }
        });
    }

    /**
     * Each call builds a new dialog and replaces the field, so sendReply reads the most recently
     * opened one.
     */
    public final void showReplyDialog(long parentId, String parentName) {
        replyDialog = new ReplyDialog(this, new ReplyDialog.OnSendListener() {
            @Override
            public void onSend(String replyDesc, List<String> atUserIds, List<CourseItemBean> addResources,
                               List<Long> tags, boolean isSuggestion) {
                // The onSend arguments go unused because sendReply reads from the dialog itself. A
                // parentId of 0 or less shows an error instead of sending.
                if (parentId > 0) {
                    sendReply(parentId);
                } else {
                    showToast(getString(R.string.course_info_activity_004));
                }
            }
        });
        // For objType 1 the dialog gets tag "-1" and its extra options are hidden.
        if (objType == 1) {
            replyDialog.setTagId("-1");
            replyDialog.hideOptions();
        }
        replyDialog.show();
        // The hint is set after show. An empty name keeps the dialog's default hint.
        if (!TextUtils.isEmpty(parentName)) {
            replyDialog.setHint(getString(R.string.scho_reply) + parentName);
        }
    }

    /**
     * Opens the profile screen, passing the id as a string under "userId" and the name under
     * "name".
     */
    public final void openUserInfo(long userId, String userName) {
        Intent dataIntent = new Intent(context, PersonInfoActivity.class);
        dataIntent.putExtra("userId", String.valueOf(userId));
        dataIntent.putExtra("name", userName);
        startActivity(dataIntent);
    }
}
