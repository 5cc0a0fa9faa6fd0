/*
 * Shows a level's discussion topic and its paged comment thread, and lets the user post a new
 * comment or reply to an existing one. initData reads the PassTwoVo extra, and initWidget builds
 * the header, list and comment widget only when that extra arrived. The topic title and
 * description go into a list header view, and commentsOfSubject fetches one page of comments into
 * commList. The page counter is shared by pull-to-refresh, load-more and the refresh after a send,
 * and the comment field holds the reply target from reply until commitRely sends.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CommentWidget;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.EmojiUtils;
import com.sylefen.saas_reconfiguration.modules.comments.adapter.CourseCommentAdapter;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 闯关讨论详情
 */

public class PassDiscussInfoActivity extends SchoActivity implements SendComment.SendReply {
    private static final String TAG = PassDiscussInfoActivity.class.getSimpleName();

    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    @BindView(id = R.id.list_topic_desc)
    private XListView list_topic_desc;// listView控件

    private TextView top_tv_title;// 话题标题
    private TextView tv_time;// 发布时间
    private TextView tv_content;// 内容

    @BindView(id = R.id.comment_widget)
    private CommentWidget comment_widget;

    private CourseCommentAdapter adapter;
    /**
     * Comment being replied to; null means the next send posts a top-level comment. Set by reply,
     * cleared on cancel and after a successful send.
     */
    private NewCommentVo comment = null;
    /**
     * Backing list handed to the adapter; commentsOfSubject appends to it and clears it when page
     * 1 comes back.
     */
    private ArrayList<NewCommentVo> commList = new ArrayList<>();
    private List<String> reslist = new ArrayList<>();
    /**
     * 1-based page that commentsOfSubject requests next; pageSize 10 is also the threshold that
     * decides whether another page may exist.
     */
    private int page = 1;
    private int pageSize = 10;

    private View headerView;
    PassTwoVo pass;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_pass_discuss_info);
    }

    @Override
    public void initData() {
        super.initData();
        // The topic arrives as a serialized extra; without it the screen has nothing to show, so
        // it toasts and closes.
        pass = (PassTwoVo) getIntent().getSerializableExtra("PassTwo");
        if (pass == null) {
            ViewInject.toast(getString(R.string.pass_passTopicInfo_msgNotReceive));
            finish();
            return;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Covers the case where initData found no topic and called finish, because every step of
        // initView dereferences pass.
        if (pass == null) {
            return;
        }
        initView();
    }

    private void initView() {
        ll_header.initView(R.drawable.form_back, getString(R.string.pass_passTopicInfo_title), null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                exit();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        list_topic_desc.setPullRefreshEnable(true);
        adapter = new CourseCommentAdapter(this, commList);
        // Lets the adapter call back into reply(NewCommentVo) when a row's reply action is used.
        adapter.setSendReply(this);
        list_topic_desc.setAdapter(adapter);

        // 初始化Emoji字符串集合
        reslist = EmojiUtils.getExpressionRes(90);

        comment_widget.setModel(true, false, false);
        // Keys the widget's draft by the game id.
        comment_widget.setDraftId(pass.getGameId());
        comment_widget.setSendAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitRely();
            }
        });

        comment_widget.setCancelAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the input drops the reply target, so a later send becomes a top-level
                // comment.
                comment = null;
            }
        });

        list_topic_desc.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes the success callback clear the list
                // before adding rows.
                page = 1;
                ToastUtils.showProgressDialog(_context, getString(R.string.xlistview_header_hint_loading));
                commentsOfSubject();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the next page; onError steps the counter back so the same
                // page is requested again.
                ++page;
                commentsOfSubject();
            }
        });

        // The header must be inflated before loadTopicDetail, which writes into its TextViews.
        initHeaderView();
        loadTopicDetail();
        ToastUtils.showProgressDialog(this, getString(R.string.xlistview_header_hint_loading));
        commentsOfSubject();
    }

    /**
     * 初始化listView头部
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.pass_header_discuss_info, null);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        top_tv_title = (TextView) headerView.findViewById(R.id.header_tv_title);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
        // Added as a list header so the topic scrolls together with the comments.
        list_topic_desc.addHeaderView(headerView);
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载话题信息
     */
    private void loadTopicDetail() {
        // 标题名
        String result = pass.getHomePageTitle();
        // An empty title or description hides its view instead of leaving a blank line.
        if (!TextUtils.isEmpty(result)) {
            top_tv_title.setText(result);
        } else {
            top_tv_title.setVisibility(View.GONE);
        }
        // 内容
        result = pass.getQuestDesc();
        if (!TextUtils.isEmpty(result)) {
            tv_content.setText(result);
        } else {
            tv_content.setVisibility(View.GONE);
        }
    }

    /**
     * 加载评论列表
     */
    private void commentsOfSubject() {
        String quesId = pass.getQuestId();

        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                // Page 1 replaces the list and later pages append; clearing here rather than
                // before the request keeps the old rows visible until new data arrives.
                if (page == 1) {
                    commList.clear();
                }
                List<NewCommentVo> list = JsonUtils.json2List(array.toString(), new TypeToken<List<NewCommentVo>>() {
                }.getType());
                // A short page ends the thread: 7 items with pageSize 10 disables load-more, while
                // exactly 10 enables it because another page may follow.
                int count = list.size();
                if (count < pageSize) {
                    list_topic_desc.setPullLoadEnable(false);
                } else if (count == pageSize) {
                    list_topic_desc.setPullLoadEnable(true);
                }
                commList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessStr(String result, String msg) {
                super.onSuccessStr(result, msg);
                // An empty result string means there are no comments, so load-more is switched
                // off.
                if (Utils.isEmpty(result)) {
                    list_topic_desc.setPullLoadEnable(false);
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                super.onError(errorCode, errorDesc);
                ViewInject.toast(errorDesc);
                // Undoes the increment from onLoadMore so the same page is retried, and stops
                // further load-more until a refresh.
                --page;
                list_topic_desc.setPullLoadEnable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends both the refresh and the load-more indicator, since either may have started
                // this request, then closes the progress dialog.
                onLoad();
                ToastUtils.dismissProgressDialog();
            }
        };
        HttpUtils.getPassComments(quesId, page, pageSize, callBack);
    }

    private void onLoad() {
        list_topic_desc.stopRefresh();
        list_topic_desc.stopLoadMore();
    }

    @Override
    public void reply(CommentVo bean) {
    }

    @Override
    public void reply(NewCommentVo bean) {
        // Remembers the target so commitRely sends with its comment id, then opens the input; the
        // name hint is skipped for anonymous authors.
        comment = bean;
        comment_widget.showInput(true, false, false);
        if (!"匿名".equals(bean.getUserName())) {
            comment_widget.setMainInputHint("回复" + bean.getUserName());
        }
    }

    /**
     * 提交回复
     */
    private void commitRely() {
        // Blank input only shows a prompt and nothing is sent.
        if (!TextUtils.isEmpty(comment_widget.getInput().toString())) {
            ToastUtils.showProgressDialog(PassDiscussInfoActivity.this, getString(R.string.pass_passTopicInfo_sumitData));
            if (comment != null) {
                // Reply case: the parent is the target's comment id. After sending, both branches
                // take the same refresh path.
                SendComment.sendComment(PassDiscussInfoActivity.this, comment_widget.getInput(), "5", pass.getQuestId(), comment.getCommentId(), new SendComment.Refresh() {
                    @Override
                    public void refresh() {
                        ToastUtils.dismissProgressDialog();
                        commList.clear();
                        PassDiscussInfoActivity.this.page = 1;
                        // The widget reset is posted with a 500 ms delay, while the reload from
                        // page 1 onto the cleared list starts at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                comment_widget.reset();
                            }
                        }, 500);
                        commentsOfSubject();
                        comment = null;
                    }
                });
            } else {
                // Top-level case: parent id "0" is used when no reply target is set.
                SendComment.sendComment(PassDiscussInfoActivity.this, comment_widget.getInput(), "5", pass.getQuestId(), "0", new SendComment.Refresh() {
                    @Override
                    public void refresh() {
                        ToastUtils.dismissProgressDialog();
                        commList.clear();
                        PassDiscussInfoActivity.this.page = 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                comment_widget.reset();
                            }
                        }, 500);
                        commentsOfSubject();
                        comment = null;
                    }
                });
            }
        } else {
            ToastUtils.showToast(PassDiscussInfoActivity.this, getString(R.string.pass_passTopicInfo_plsEnterContent));
        }
    }

    public void exit() {
        // Reports RESULT_OK to the caller before closing; the header's back button calls this.
        setResult(RESULT_OK);
        this.finish();
    }
}
