/*
 * Lists a teacher's messages in a pull-to-refresh XListView and lets the user post a message or a
 * reply, with optional pictures, through a CommentWidget. getTeacherMessage loads pages into the
 * comments list shared with CommentsAdapter and replaces its content on page 1. The send action
 * goes either straight to commitRely or through sendPhotos2Service, whose per-picture callbacks
 * collect server URLs and call commitRely once every picture has returned one. commitRely builds a
 * CircleCommentVo and postComment sends it. A reply target chosen through reply(CommentVo) stays
 * in comment until cancel or a successful post clears it.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CommentWidget;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.adapter.CommentsAdapter;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class TeacherMessageFragment extends Fragment implements SendComment.SendReply {

    // 大师留言列表
    private XListView lv_message;
    /**
     * Header label that is set to the server's "size" value on every successful response, before
     * flag is checked.
     */
    private TextView mTvCommentNum;
    // 回复列表适配器
    private CommentsAdapter adapter;
    private CommentWidget comment_widget;
    private View rootView;
    private Context context;
    /**
     * 1-based page index. Load-more increments it, refresh and a successful post reset it to 1,
     * and a failed load beyond page 1 steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private LayoutInflater inflater;
    // 大师信息
    private TeacherVo teacherVo;
    // 回复
    private CommentVo comment = null;
    // 回复集合
    private ArrayList<CommentVo> comments = new ArrayList<CommentVo>();
    /**
     * True while a progress dialog opened by getTeacherMessage or postComment is showing. Both
     * check it so that only one dialog opens, and their onFinish handlers dismiss the dialog and
     * clear the flag.
     */
    private boolean isRefresh = false;
    /**
     * Only ever 0 in this class. It is reset to 0 after a successful post and sent as "0" or "1".
     */
    private int anonymousFlag = 0;// 0不匿名，1匿名
    private String targetId = ""; // 回复影响留言ID，若为空则为评论行为
    // 图片的listid
    private List<String> uploadUrls = new ArrayList<String>();
    private List<String> localUrls = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_teacher_message_standard, null);
        context = rootView.getContext();
        this.inflater = inflater;
        initData();
        initView();
        // 请求数据
        getTeacherMessage();
        return rootView;
    }

    private void initData() {
        // When nothing is stored, an empty TeacherVo is used, so teacherVo is never null in
        // initView or in the requests.
        String teacherInfo = SPUtils.getString("teainfo", "");
        if (!Utils.isEmpty(teacherInfo)) {
            teacherVo = JsonUtils.jsonToObject(teacherInfo, TeacherVo.class);
        } else {
            teacherVo = new TeacherVo();
        }
    }

    private void initView() {
        lv_message = (XListView) rootView.findViewById(R.id.lv_message);

        comment_widget = (CommentWidget) rootView.findViewById(R.id.comment_widget);
        // 设置header view
        View list_header = inflater.inflate(R.layout.frg_teacher_message_standard_header, null);
        mTvCommentNum = (TextView) list_header.findViewById(R.id.tv_comment_num);
        lv_message.addHeaderView(list_header);
        // 设置评论界面模式
        comment_widget.setModel(true, true, false);
        comment_widget.setDraftId(teacherVo.getId() + "");
        // 发送点击事件
        comment_widget.setSendAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input is trimmed before its length is checked. For example, "  ab  " counts as 2
                // characters and is rejected with a toast.
                if (comment_widget.getInput().toString().trim().length() < 5) // 评论小于5个字不允许提交
                {
                    ToastUtils.showToast(getActivity(), getString(R.string.study_searchResult_simple));
                } else {
                    // The number of attached pictures becomes the count that sendPhoto2Service
                    // waits for. uploadUrls is cleared first so that URLs from an earlier send
                    // don't count toward it.
                    localUrls = comment_widget.getPicUrls();
                    uploadUrls.clear();
                    if (localUrls.size() > 0) {
                        sendPhotos2Service(localUrls.toArray(new String[localUrls.size()]));
                    } else {
                        try {
                            commitRely();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        // 取消点击事件
        comment_widget.setCancelAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dropping the reply target makes the next send a top-level message.
                comment = null;
            }
        });

        adapter = new CommentsAdapter(getActivity(), comments, page);
        // The adapter calls back into reply on this fragment when the user chooses a comment to
        // answer.
        adapter.setSendReply(this);
        lv_message.setAdapter(adapter);

        // 设置下拉刷新，上拉加载更多的监听器
        lv_message.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getTeacherMessage();
            }

            @Override
            public void onLoadMore() {
                page++;
                getTeacherMessage();
            }

        });
    }

    /**
     * 分页请求大师留言列表
     */
    private void getTeacherMessage() {

        // Only the first of overlapping requests opens a dialog. A reload started while a post
        // still has the flag set opens no second one.
        if (!isRefresh) {
            ToastUtils.showProgressDialog(getActivity(), getString(R.string.xlistview_header_hint_loading));// 显示加载进度框
            isRefresh = true;
        }
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                JSONObject json = JsonUtils.getObject(t);
                // The opt getters return false, an empty string or 0 for missing fields, so a
                // response without "size" shows 0.
                boolean flag = json.optBoolean("flag");

                String msg = json.optString("msg");

                String result = json.optString("result");
                // 留言总数
                int size = json.optInt("size");
                mTvCommentNum.setText("" + size);

                if (flag && !Utils.isEmpty(result)) {
                    ArrayList<CommentVo> commentList = (ArrayList<CommentVo>) JsonUtils.json2List(result, new TypeToken<List<CommentVo>>() {
                    }.getType());

                    // Page 1 replaces the list (first load, pull-down, or the reload after a
                    // post); later pages append to it.
                    if (1 == page) {
                        comments.clear();
                    }

                    int count = commentList.size();
                    // count is the size of this page alone: 10 items keep load-more enabled, 3
                    // items disable it.
                    if (count < pageSize) {
                        lv_message.setPullLoadEnable(false);
                    } else if (count == pageSize) {
                        lv_message.setPullLoadEnable(true);
                    }
                    comments.addAll(commentList);
                    adapter.setList(comments);
                    adapter.notifyDataSetChanged();

                    lv_message.setBackgroundResource(comments.isEmpty()
                            ? R.drawable.no_content_bg : R.drawable.none);
                } else {

                    // Reached when flag is false or the result is empty. The server's msg is shown
                    // and load-more is turned off.
                    ViewInject.toast(getActivity(), msg);
                    lv_message.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (page > 1) {
                    // Stepping back means the next pull-up requests the same page again: if page 3
                    // fails, page returns to 2 and the next load-more asks for 3.
                    page--;
                }
                ToastUtils.showToast(getActivity(), getString(R.string.netWork_error));// 请求异常
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Dismisses the dialog when one is marked as showing, then stops both list
                // indicators.
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
                onLoad();
            }

        };

        HttpUtils.getTeacherMessage(String.valueOf(teacherVo.getId()), "01", page, pageSize, callBack);

    }

    /**
     * 提交评论
     */
    private void commitRely() {
        // targetId carries the id of the comment being answered, or an empty string for a
        // top-level message. postComment sends it together with the teacher id.
        if (comment != null) {

            targetId = comment.getCommentId();
        } else {
            targetId = "";
        }
        // 评论实体
        CircleCommentVo commentVo = new CircleCommentVo();
        commentVo.setAnonymousFlag(String.valueOf(anonymousFlag));
        commentVo.setContent(comment_widget.getInput().toString());
        // uploadUrls holds the server URLs collected for this send. It is empty when no pictures
        // were attached and is cleared when a send starts and after a successful post.
        commentVo.setImgURLs(uploadUrls.toArray(new String[uploadUrls.size()]));
        Log.d("dd", comment_widget.getInput().toString());
        // The user id comes from preferences and is an empty string when none is stored.
        commentVo.setUserId(SPUtils.getString("userid", ""));
        postComment(commentVo);
    }

    // 批量上传图片
    private void sendPhotos2Service(String[] filePaths) {
        ToastUtils.showProgressDialog(getActivity(), getString(R.string.circle_circlePost_uploadPicture));
        // Starts one upload per path in this loop. Completion is counted in sendPhoto2Service, not
        // here.
        for (String filePath : filePaths) {
            sendPhoto2Service(filePath);
        }
    }

    // 上传单张图片，全部上传完成后提交评论
    private void sendPhoto2Service(String filePath) {
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccessStr(String result) {
                super.onSuccessStr(result);

                String url = result;
                uploadUrls.add(url);
                // Completion is detected by count. With 3 pictures attached, the third successful
                // upload triggers commitRely. After a failure the count never matches for that
                // send, and URLs already added remain in uploadUrls until the next send.
                if (uploadUrls.size() == localUrls.size()) {
                    String[] ss = uploadUrls.toArray(new String[uploadUrls.size()]);
                    try {
                        ToastUtils.dismissProgressDialog();
                        commitRely();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed upload only shows a toast and closes the dialog, so commitRely is not
                // called for this send.
                ViewInject.toast("上传失败...");
                ToastUtils.dismissProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        HttpUtils.sendPostPicture(filePath, callBack);
    }

    /**
     * 提交留言或评论
     * 
     * @param commentVo
     */
    private void postComment(CircleCommentVo commentVo) {

        if (!isRefresh) {
            ToastUtils.showProgressDialog(getActivity(), getString(R.string.xlistview_header_hint_loading));// 显示加载进度框
            isRefresh = true;
        }

        CommonCallback callback = new CommonCallback() {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                ToastUtils.showToast(getActivity(), getString(R.string.topic_info_commint_success));
                // 复原匿名标志
                anonymousFlag = 0;
                // 复原页数
                page = 1;
                // 复原rely
                comment = null;
                // 清空url
                uploadUrls.clear();
                // 提交成功之后重新请求留言
                getTeacherMessage();
                // Resets the widget after 500 ms, through a Handler bound to the looper of the
                // thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        comment_widget.reset();
                    }
                }, 500);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Server-side errors show the server's message; transport failures in onFailure
                // show the generic network error instead.
                ToastUtils.showToast(getActivity(), msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(getActivity(), getString(R.string.netWork_error));// 请求异常
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Dismisses the dialog that was opened at the start of postComment, or by the
                // reload request if that one set the flag.
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
            }
        };

        HttpUtils.postTeacherComment(String.valueOf(teacherVo.getId()), targetId, commentVo, callback);
    }

    /**
     * 回复接口
     */
    @Override
    public void reply(CommentVo comment) {
        // Keeps the chosen comment as the reply target and opens the input; commitRely later turns
        // it into targetId.
        this.comment = comment;
        comment_widget.showInput(true, false, false);
    }

    @Override
    public void reply(NewCommentVo newComment) {
    }

    private void onLoad() {
        lv_message.stopRefresh();
        lv_message.stopLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the comment widget without checking requestCode.
        comment_widget.onActivityResult(requestCode, resultCode, data);
    }

}
