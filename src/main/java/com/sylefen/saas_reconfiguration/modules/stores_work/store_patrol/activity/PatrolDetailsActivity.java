/*
 * Displays one submitted store-patrol form read-only, with its sender, like count and a paged
 * comment list, and lets the viewer like it, comment or reply, or edit, recall or delete it from a
 * header menu. initData reads the intent extras and requests the form data. initWidget builds the
 * header and the list header view, wires the comment input and requests the first comment page.
 * The form response flows through deelWithData into the header views and then into initForm, which
 * adds one read-only field view per supported element into wrapper. Comment requests share
 * pageNum, pageSize, commentStateSelect and commentlist with the refresh, load-more, sort-tab and
 * send handlers, and all of them report back through commentsCallBack. The activity stays
 * registered with EventBus from initData until onDestroy so it can receive EditorEvent and reload
 * the form.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CommentWidget;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleListMenu;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.LocationViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MultipleChooserViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MultipleTextViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.NumberInputViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.PhotoSelectorViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.SingleChooserViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.SingleTextViewHolder;
import com.sylefen.saas_reconfiguration.modules.stores_work.CustomFormActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.adapter.WorkCommentAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.FormExtendInfoVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.FormFullInfoVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.event.EditorEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.event.WorkPatrolEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 查看巡店结果详情
 */
public class PatrolDetailsActivity extends SchoActivity implements SendComment.SendReply {

    /**
     * Input bar for comments. Its send action posts either a top-level comment or a reply,
     * depending on isReply and comment, and its cancel action resets both.
     */
    @BindView(id = R.id.comment_widget)
    private CommentWidget comment_widget;
    @BindView(id = R.id.head_work_details)
    private NormalHeader head_work_details;//标题栏
    @BindView(id = R.id.list_topic_desc)
    private XListView xlist_topic_desc;//评论列表

    /**
     * Created in initWidget over the same commentlist instance, so clearing or appending to
     * commentlist followed by notifyDataSetChanged updates the list on screen.
     */
    private WorkCommentAdapter workCommentAdapter = null; // 评论适配器
    /**
     * Collects comment pages in the order they load. Refresh, a sort-tab switch and a successful
     * send each clear it before loading page 1 again.
     */
    private ArrayList<NewCommentVo> commentlist = new ArrayList<NewCommentVo>(); // 评论列表

    /**
     * The comment being replied to. reply(NewCommentVo) sets it, and the cancel action and a
     * successful send clear it. Its id is sent as the parentId of a reply.
     */
    private NewCommentVo comment;
    /**
     * When true, the send action needs comment to be non-null; otherwise it only shows an
     * empty-review toast.
     */
    private boolean isReply = false;//是否回复

    /**
     * One-based page index for comments. Load-more increments it before the request, and
     * commentsCallBack.onFailure decrements it again if it is above 1.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server. It is also the threshold: a page with fewer items than this
     * turns pull-to-load-more off.
     */
    private int pageSize = 10;
    /**
     * Sort state sent with each comment request. 1 highlights the "new" tab and any other value
     * highlights the "up" tab. Starting at 2 makes the first load use the "up" order.
     */
    private int commentStateSelect = 2;//评论状态

    /**
     * Header view inflated in initWidget and added to the comment list. It holds the form
     * container, the sender info, the like button and the sort tabs, and it is made visible when a
     * form response arrives.
     */
    private View report_details_head;//工作报告详情头视图
    private TextView tv_title;//标题
    /**
     * Receives one view per form field from initForm. It is cleared before every rebuild so that
     * fields are not added twice.
     */
    private LinearLayout wrapper;//表单视图容器

    //首页listView的headView里面的数据展示
    private RelativeLayout new_work_title;//new评论头控件
    private CircleImageView iv_head;//汇报人头像
    private TextView tv_username;// 汇报人姓名
    private TextView tv_post_time;//发送时间
    private TextView tv_report_object;//汇报对象

    private LinearLayout layout_zan;


    private ImageView zan;
    private TextView zan_num;//赞数
    private LinearLayout lv_award;
    private View commenticon;
    private TextView comment_title;
    private LinearLayout new_up_view;//new评论头控件 new up部分
    private LinearLayout up_view;
    private TextView up_text;
    private View up_bottom_view;
    private LinearLayout new_view;
    private TextView new_text;
    private View new_bottom_view;
    private TextView comment_num2;

    //传递过来的数据
    private String sendUser = null;
    private String avatarUrl = null;
    private String realName = null;
    private String sendTime = null;
    private String feedBackUsers = null;
    /**
     * Sent with the form request, the recall and delete calls, and used as the draft id of the
     * comment widget.
     */
    private String taskitemid = null;//任务id
    /**
     * Key for the recall, delete, like and comment-list requests, and the objId of every comment
     * this screen sends.
     */
    private String taskItemUserId = null;
    private String objId = null;
    private String type = null;

    /**
     * Null until the first successful form response. The edit menu item and initForm both check it
     * before use.
     */
    private FormFullInfoVo formFullInfoVo;//表单数据
    private FormExtendInfoVo formExtendInfoVo;
    /**
     * Copied from the response, but the like button checks formExtendInfoVo.isHasAppraised()
     * instead of this field.
     */
    private boolean hasAppraised = false;//是否已点赞
    /**
     * Read from the "menu" extra in initData and used in initWidget to decide whether the header
     * shows a right-hand icon.
     */
    private boolean hasMenu;
    /**
     * Passed to the avatar loader together with the avatar URL.
     */
    private int sex = 0;
    private int favour = 0;//点赞数
    private String title = null;
    /**
     * Containers of the form definition; initForm turns each one into a read-only view.
     */
    private List<TaskFormDefinitionBean.ContainerBean> elements;//表单控件
    /**
     * Built on the first right-header tap and reused after that.
     */
    private SimpleListMenu menu;

    @Override
    public void setRootView() {
        // Both the list and the comment widget bound above come from this layout.
        setContentView(R.layout.act_work_report_details);

    }

    @Override
    public void initData() {
        super.initData();
        // Needed so onEventMainThread receives EditorEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        sendUser = getIntent().getStringExtra("sendUser");
        taskitemid = getIntent().getStringExtra("taskitemid");
        taskItemUserId = getIntent().getStringExtra("taskItemUserId");
        objId = getIntent().getStringExtra("objId");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        // Read here because initWidget uses hasMenu when it sets up the header icon.
        hasMenu = getIntent().getBooleanExtra("menu", false);
        sex = getIntent().getIntExtra("sex", 0);
        //请求表单信息
        getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Passing 0 as the right icon when hasMenu is false leaves the header without a menu icon.
        head_work_details.initView(R.drawable.form_back, getString(R.string.report_details), hasMenu ? R.drawable.work_icon_more : 0,
                new NormalHeader.HeaderListener() {
                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onRightClick(View v) {
                        // The menu and its listener are created only once; later taps reuse the
                        // same instance.
                        if (menu == null) {
                            menu = new SimpleListMenu(_act, Arrays.asList(_context.getResources().getStringArray(R.array.work_store_form_detail_menu)));
                            // Three colors for the three menu rows in array order, with the last
                            // row (delete) in red.
                            menu.setMenuListColor(new int[]{_context.getResources().getColor(R.color.txt_grey_1), _context.getResources().getColor(R.color.txt_grey_1), _context.getResources().getColor(R.color.txt_red_1)});
                            menu.setBtnCancelColor(_context.getResources().getColor(R.color.txt_grey_1));
                            menu.setItemListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                    // Positions 0, 1 and 2 mean edit, recall and delete, following
                                    // the order of the menu string array. Every branch ends at the
                                    // dismiss call below.
                                    switch (position) {
                                        case 0:
                                            //编辑 跳转到表单填写页面
                                            Intent intent = new Intent(_context, CustomFormActivity.class);
                                            intent.putExtra("edit_type", 1);//编辑模式
                                            // The intent is built first, but nothing is started if
                                            // the form has not loaded yet; the user only sees a
                                            // toast.
                                            if (formFullInfoVo == null) {
                                                ViewInject.toast(getString(R.string.work_none));
                                                break;
                                            }
                                            // Hands the loaded form definition to
                                            // CustomFormActivity, which opens in edit mode because
                                            // of the edit_type extra set to 1.
                                            intent.putExtra("taskFormDefinitionBean", formFullInfoVo.getFormDefinitionVo());
                                            _context.startActivity(intent);
                                            break;
                                        case 1:
                                            //撤回
                                            ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
                                            // Recall request. On success it posts
                                            // WorkPatrolEvent(true) so subscribers can react, then
                                            // closes this screen.
                                            HttpUtils.getWorkrecall(taskitemid, taskItemUserId, new CommonCallback() {
                                                /*
                                                 * 成功回调
                                                 */
                                                @Override
                                                public void onSuccess(JSONObject obj) {
                                                    super.onSuccess(obj);
                                                    ViewInject.toast(getString(R.string.work_recall_ok));
                                                    EventBus.getDefault().post(new WorkPatrolEvent(true));
                                                    finish();
                                                }

                                                /*
                                                 * 错误回调
                                                 */
                                                @Override
                                                public void onError(int errorNo, String strMsg) {
                                                    super.onError(errorNo, strMsg);
                                                    // Shows the server's error message as it is; the
                                                    // screen stays open.
                                                    ViewInject.toast(strMsg);
                                                }

                                                /*
                                                 * 结束回调
                                                 */
                                                @Override
                                                public void onFinish() {
                                                    super.onFinish();
                                                    // onFinish dismisses the progress dialog after both
                                                    // success and error, so the dialog shown above
                                                    // always closes.
                                                    ToastUtils.dismissProgressDialog();
                                                }
                                            });
                                            break;
                                        case 2:
                                            //删除
                                            ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
                                            // Delete request, with the same success, error and
                                            // finish handling as recall apart from the toast text.
                                            HttpUtils.getWorkdelete(taskitemid, taskItemUserId, new CommonCallback() {
                                                /*
                                                 * 成功回调
                                                 */
                                                @Override
                                                public void onSuccess(JSONObject obj) {
                                                    super.onSuccess(obj);
                                                    ViewInject.toast(getString(R.string.work_delete_ok));
                                                    EventBus.getDefault().post(new WorkPatrolEvent(true));
                                                    finish();
                                                }

                                                /*
                                                 * 错误回调
                                                 */
                                                @Override
                                                public void onError(int errorNo, String strMsg) {
                                                    super.onError(errorNo, strMsg);
                                                    ViewInject.toast(strMsg);
                                                }

                                                /*
                                                 * 结束回调
                                                 */
                                                @Override
                                                public void onFinish() {
                                                    super.onFinish();
                                                    ToastUtils.dismissProgressDialog();
                                                }
                                            });
                                            break;
                                    }
                                    // Runs after every case, including the edit branch that
                                    // returns early with no form loaded.
                                    menu.dismiss();
                                }
                            });
                            menu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        } else if (!menu.isShowing()) {
                            menu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        }
                    }
                });
        // Inflated without a parent because the list attaches it with addHeaderView.
        report_details_head = LayoutInflater.from(this).inflate(R.layout.patrol_details_head, null);//listView headView
        tv_title = (TextView) report_details_head.findViewById(R.id.tv_title);
        wrapper = (LinearLayout) report_details_head.findViewById(R.id.form_wrapper);
        //加载listView的headView视图
        new_work_title = (RelativeLayout) report_details_head.findViewById(R.id.new_work_title);
        iv_head = (CircleImageView) report_details_head.findViewById(R.id.iv_head);//汇报人头像
        tv_username = (TextView) report_details_head.findViewById(R.id.tv_username);// 汇报人姓名
        tv_post_time = (TextView) report_details_head.findViewById(R.id.tv_post_time);//发送时间
        tv_report_object = (TextView) report_details_head.findViewById(R.id.tv_report_object);//汇报对象

        layout_zan = (LinearLayout) report_details_head.findViewById(R.id.layout_zan);
        zan = (ImageView) report_details_head.findViewById(R.id.zan);
        // Like taps are routed to this activity's onClick, which switches on the view id.
        zan.setOnClickListener(this);
        lv_award = (LinearLayout) report_details_head.findViewById(R.id.lv_award);
        commenticon = report_details_head.findViewById(R.id.view1);
        // The comment marker and both tab underlines use the app theme color.
        commenticon.setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        comment_title = (TextView) report_details_head.findViewById(R.id.comment_title);
        new_up_view = (LinearLayout) report_details_head.findViewById(R.id.new_up_view);//new评论头控件 new up部分
        zan_num = (TextView) report_details_head.findViewById(R.id.zan_num);
        up_view = (LinearLayout) report_details_head.findViewById(R.id.up_view);
        up_text = (TextView) report_details_head.findViewById(R.id.up_text);
        up_bottom_view = report_details_head.findViewById(R.id.up_bottom_view);
        up_bottom_view.setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        new_view = (LinearLayout) report_details_head.findViewById(R.id.new_view);
        new_text = (TextView) report_details_head.findViewById(R.id.new_text);
        new_bottom_view = report_details_head.findViewById(R.id.new_bottom_view);
        new_bottom_view.setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        comment_num2 = (TextView) report_details_head.findViewById(R.id.comment_num2);

        workCommentAdapter = new WorkCommentAdapter(_context, commentlist);
        // Reply taps inside list rows come back to this activity through reply(NewCommentVo).
        workCommentAdapter.setSendReply(this);
        xlist_topic_desc.setAdapter(workCommentAdapter);
        xlist_topic_desc.addHeaderView(report_details_head);
        comment_widget.setModel(true, false, false);
        // The draft is keyed by the task item id. A null taskitemid becomes the string "null"
        // through this concatenation.
        comment_widget.setDraftId("" + taskitemid);
        comment_widget.setSendAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is dismissed either in the send refresh callback or right
                // here when there is no target comment.
                ToastUtils.showProgressDialog(PatrolDetailsActivity.this, "发表中...");
                if (!isReply) {
                    // A top-level comment uses object type "9", the task item user id as its
                    // object and parentId "0".
                    sendComment("9", taskItemUserId, "0");
                } else {
                    if (comment != null) {
                        // A reply uses the selected comment's id as parentId instead of "0".
                        sendComment("9", taskItemUserId, comment.getCommentId());
                    } else {
                        ToastUtils.dismissProgressDialog();
                        ToastUtils.showToast(PatrolDetailsActivity.this, getString(R.string.study_courseInfo_reviewEmpty));
                    }
                }
            }
        });

        comment_widget.setCancelAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both fields makes the next send a top-level comment again.
                comment = null;
                isReply = false;
            }
        });
        //获取评论列表数据
        getWorkComments();
        // Sets the refresh, load-more and sort-tab listeners. These listeners use the adapter
        // created above.
        setXListClick();
    }

    /**
     * 获取表单信息
     *
     * @param taskItemId
     * @param taskItemUserId
     * @param objId
     * @param type
     * @param sendUser
     */
    public void getFormFullInfoVoByUser(String taskItemId, String taskItemUserId, String objId, String type, String sendUser) {
        // Called from initData, from pull-to-refresh and after a successful EditorEvent. Each
        // success rebuilds the form from scratch.
        HttpUtils.getFormFullInfoVoByUser(taskItemId, taskItemUserId, objId, type, sendUser, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // wrapper is cleared here before deelWithData calls initForm, so repeated loads
                // replace the fields instead of adding to them.
                wrapper.removeAllViews();//回来刷新时候 清除掉原来的控件
                report_details_head.setVisibility(View.VISIBLE);

                // 获取数据
                deelWithData(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure only a toast is shown; the fields that were already shown stay on
                // screen.
                showToast(getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {

                super.onFinish();
            }
        });
    }

    /**
     * 数据处理
     *
     * @param t 字符串
     */
    public void deelWithData(String t) {
        try {
            JSONObject json = new JSONObject(t);
            // A false or missing "flag" shows the server "msg"; otherwise "result" holds the form
            // JSON.
            boolean flag = json.optBoolean("flag");
            if (flag == false) {
                String msg = json.optString("msg");
                ViewInject.toast(msg);
            } else {
                String result = json.optString("result");
                // Replaces the cached form and its extended info that the like button and the edit
                // menu read.
                formFullInfoVo = JsonUtils.jsonToObject(result, FormFullInfoVo.class);
                formExtendInfoVo = formFullInfoVo.getFormExtendInfoVo();

                //点赞状态
                hasAppraised = formExtendInfoVo.isHasAppraised();
                realName = formExtendInfoVo.getRealName();
                avatarUrl = formExtendInfoVo.getAvatarUrl();
                // A send time of 0 is treated as unset and shows empty text. Otherwise the epoch
                // milliseconds are formatted as month/day hour:minute in the device time zone.
                if (0 != formExtendInfoVo.getSendTime()) {
                    sendTime = new DateTime(formExtendInfoVo.getSendTime()).toString("MM/dd HH:mm");
                    tv_post_time.setText(sendTime);
                } else {
                    tv_post_time.setText("");
                }

                feedBackUsers = formExtendInfoVo.getFeedBackUsers();
                favour = formExtendInfoVo.getFavour();

                ImageUtils.LoadAvatar(iv_head, avatarUrl, sex);
                //汇报人姓名
                tv_username.setText(realName);
                //汇报对象
                tv_report_object.setText(feedBackUsers);
                //赞数
                zan_num.setText(getString(R.string.work_appraise) + "(" + favour + ")");
                //是否点赞状态
                if (formExtendInfoVo.isHasAppraised()) {
                    zan.setSelected(true);
                }

                // The title comes from the intent extra, not from the response.
                tv_title.setText(title);
                // Runs after wrapper has been cleared in onSuccess, so the fields are built once
                // per response.
                initForm();
            }
        } catch (JSONException e) {
            // A malformed response is only logged; the screen keeps what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this method adds only the like button case.
        super.onClick(v);
        switch (v.getId()) {
            //点赞
            case R.id.zan:
                // 添加防双击处理
                if (Utils.isFastDoubleClick()) {
                    break;
                }
                // Before the form response arrives there is no like state, so a toast is shown and
                // no request is sent.
                if (formExtendInfoVo != null) {
                    // Uses the cached flag, which workAppraise sets after a successful like, so
                    // repeated taps do not send another request.
                    if (formExtendInfoVo.isHasAppraised()) {
                        ViewInject.toast(getString(R.string.work_reviewPraise));
                    } else {
                        workAppraise();
                    }
                } else {
                    ViewInject.toast(getString(R.string.work_none));
                }


                break;

        }
    }

    /*
    * 点赞
    * */
    private void workAppraise() {
        // Success handling for a like: the server's "result" value becomes the new count shown in
        // the label.
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (StringUtils.isEmpty(t) == false) {
                    try {
                        JSONObject json = JsonUtils.getObject(t);
                        // getBoolean and getString throw JSONException when the key is missing;
                        // the catch below only logs it and leaves the UI unchanged.
                        if (json.getBoolean("flag")){
                            zan_num.setText(getString(R.string.work_appraise) + "(" + json.getString("result") + ")");
                            zan_num.setSelected(true);
                            // Updating the cached flag makes later taps show the already-praised
                            // toast instead of sending again.
                            formExtendInfoVo.setHasAppraised(true);
                            zan.setSelected(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Does not call the superclass and leaves the like state unchanged.
                showToast(getString(R.string.netWork_error));
            }
        };

        // The like is recorded against the task item user id, the same key used for comments.
        HttpUtils.getUserAppraise(taskItemUserId, callBack);
    }

    /**********************评论逻辑*********************************/
    /***
     * 评论点击事件
     **/
    private void setXListClick() {
        xlist_topic_desc.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A full refresh resets paging, empties the list on screen and reloads both the
                // form and the first comment page.
                pageNum = 1;
                commentlist.clear();
                workCommentAdapter.notifyDataSetChanged();
                getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
                getWorkComments();


            }

            @Override
            public void onLoadMore() {
                // The page index is raised before the request; commentsCallBack.onFailure lowers
                // it again so a retry asks for the same page.
                pageNum++;
                getWorkComments();
            }
        });
        //up-评论排序
        up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when "new" (1) is active. Tapping the tab that is already active sends
                // no request.
                if (commentStateSelect == 1) {
                    ToastUtils.showProgressDialog(PatrolDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
                    commentlist.clear();
                    workCommentAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    // Switching sort order restarts from page 1 with an empty list, so pages of
                    // the two orders are never mixed.
                    commentStateSelect = 2;
                    getWorkComments();
                }
            }
        });
        //new-评论按照最新排序
        new_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the "up" tab: it acts only when state 2 is active and then switches to
                // 1.
                if (commentStateSelect == 2) {
                    ToastUtils.showProgressDialog(PatrolDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
                    commentlist.clear();
                    workCommentAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    commentStateSelect = 1;
                    getWorkComments();
                }
            }
        });
    }

    /**
     * 发送评论*
     */
    private void sendComment(String objType, String objId, String parentId) {

        // Sends the current input text of the widget. The refresh callback below runs once the
        // comment has been sent.
        SendComment.sendWorkComment(PatrolDetailsActivity.this, comment_widget.getInput(),
                objType, objId, parentId, new SendComment.Refresh() {
                    @Override
                    public void refresh() {

                        // After sending, paging and reply state are reset and the list reloads
                        // from page 1 in sort state 1, the "new" tab.
                        pageNum = 1;
                        comment = null;
                        isReply = false;
                        commentlist.clear();
                        workCommentAdapter.notifyDataSetChanged();
                        commentStateSelect = 1;
                        getWorkComments();

                        ToastUtils.dismissProgressDialog();

                        // 延迟重置输入框
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                comment_widget.reset();
                            }
                        }, 500);
                    }
                });

    }

    @Override
    public void reply(CommentVo comment) {
    }

    @Override
    public void reply(NewCommentVo comment) {
        // 调用输入框,默认隐藏表情,隐藏附件,显示eidt
        comment_widget.showInput(true, false, false);
        // 设置主要输入框提示的内容
        this.comment = comment;
        // The hint changes only when the user name is not "匿名"; otherwise the previous hint stays.
        if (!"匿名".equals(comment.getUserName())) {
            comment_widget.setMainInputHint("回复" + comment.getUserName());
        }
        // 改变评论状态为回复状态
        isReply = true;
    }

    /*
  * 请求评论列表
  * */
    private void getWorkComments() {
        // The tab highlight is updated before the request, so it always matches the sort state
        // that is sent.
        setNewAndUpState(commentStateSelect);
        // Every comment request shares commentsCallBack, which appends results to commentlist.
        HttpUtils.getWorkComments(taskItemUserId, pageNum, pageSize, commentStateSelect, commentsCallBack);
    }

    /*
   * 展示评论列表
   * */
    private void LoadComments() {
        // Reveals the comment title row the first time comments arrive after notComment hid it.
        if (new_work_title.getVisibility() == View.GONE) {
            new_work_title.setVisibility(View.VISIBLE);
            xlist_topic_desc.setVisibility(View.VISIBLE);
        }
        // Passes the same list instance the adapter already holds, then redraws it.
        workCommentAdapter.setList(commentlist);
        workCommentAdapter.notifyDataSetChanged();
    }

    /*
    * 隐藏评论列表
    * */
    private void notComment() {
        // Used when there are no comments or the data is bad: load-more is turned off and the
        // title row hidden, but the list stays visible so the form header still shows.
        xlist_topic_desc.setPullLoadEnable(false);
        new_work_title.setVisibility(View.GONE);
        xlist_topic_desc.setVisibility(View.VISIBLE);
        xlist_topic_desc.stopLoadMore();
    }

    private void onLoad() {
        // Stops both the refresh and the load-more indicator, whichever one started this request.
        xlist_topic_desc.stopRefresh();
        xlist_topic_desc.stopLoadMore();
    }

    /**
     * 设置New或Up的状态*
     */
    private void setNewAndUpState(int commentStateSelect) {
        // 最新
        if (commentStateSelect == 1) {
            // State 1 highlights "new" with the theme color and underline; any other value
            // highlights "up".
            new_text.setTextColor(ThemeUtils.getThemeColor(getApplicationContext()));
            new_bottom_view.setVisibility(View.VISIBLE);
            up_text.setTextColor(getResources().getColor(R.color.main_text));
            up_bottom_view.setVisibility(View.INVISIBLE);
        } else {

            new_text.setTextColor(getResources().getColor(R.color.main_text));
            new_bottom_view.setVisibility(View.INVISIBLE);
            up_text.setTextColor(ThemeUtils.getThemeColor(getApplicationContext()));
            up_bottom_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One callback for all comment requests. Each non-empty page is appended to commentlist, so
     * callers that need a fresh list must clear it first.
     */
    private HttpCallBack commentsCallBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (StringUtils.isEmpty(t) == false) {
                try {
                    JSONObject json = new JSONObject(t);
                    Boolean flag = json.optBoolean("flag");
                    // A false flag only shows the server message; the list and paging stay as they
                    // were.
                    if (flag == false) {
                        String msg = json.optString("msg");
                        ViewInject.toast(msg);
                    } else {
                        String result = json.optString("result");
                        if (!Utils.isEmpty(result)) {
                            List<NewCommentVo> list = JsonUtils.json2List(result, new TypeToken<List<NewCommentVo>>() {
                            }.getType());
                            if (!list.isEmpty()) {

                                int count = list.size();
                                xlist_topic_desc.setVisibility(View.VISIBLE);
                                // With pageSize 10, a page of 7 turns load-more off and a page of
                                // 10 turns it on. A page larger than pageSize leaves the setting
                                // unchanged.
                                if (count < pageSize) {
                                    xlist_topic_desc.setPullLoadEnable(false);
                                } else if (count == pageSize) {
                                    xlist_topic_desc.setPullLoadEnable(true);
                                }
                                commentlist.addAll(list);
                                if (commentlist.size() < 1) {
                                    notComment();
                                } else {
                                    LoadComments();
                                }
                            } else if (commentlist.isEmpty()) {
                                notComment();
                            } else {
                                xlist_topic_desc.setPullLoadEnable(false);
                            }

                        } else {
                            // An empty "result" is handled like a list with no comments.
                            notComment();
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    // Bad JSON is logged and the comment section is hidden.
                    notComment();
                }
            } else {
                notComment();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // Rolls back the load-more increment. For example, a failed request for page 3 sets
            // pageNum back to 2, so the next pull asks for page 3 again. Page 1 is never
            // decremented.
            if (pageNum > 1) {
                pageNum--;
            }
            showToast(getString(R.string.netWork_error));
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or failure, so the list indicators and the progress dialog are
            // always cleared.
            onLoad();
            ToastUtils.dismissProgressDialog();
        }
    };

    public void initForm() {
        // Returns without adding anything if the form or its definition is missing or has no
        // containers.
        if (formFullInfoVo == null || formFullInfoVo.getFormDefinitionVo() == null)
            return;

        elements = formFullInfoVo.getFormDefinitionVo().getContainers();

        if (elements == null || elements.size() == 0)
            return;

        // Containers are rendered in list order, and each one becomes a single view appended to
        // wrapper.
        for (TaskFormDefinitionBean.ContainerBean c : elements) {

            FormElementsBean element = c.getField();
            // Containers without a field are skipped.
            if (element == null) continue;
            // The string type code selects the view holder. Codes other than "1", "2", "3", "4",
            // "8", "11" and "13" add no view.
            switch (element.getType()) {
                case "1":
                    SingleTextViewHolder stvh = new SingleTextViewHolder(_context, wrapper, element.getId(), element);
                    // Every holder is set to non-editable, so the form can be viewed but not
                    // changed here.
                    stvh.setEditable(false);
                    wrapper.addView(stvh.getRoot());
                    break;
                case "2":
                    MultipleTextViewHolder mtvh = new MultipleTextViewHolder(_context, wrapper, element.getId(), element);
                    mtvh.setEditable(false);
                    wrapper.addView(mtvh.getRoot());
                    break;
                case "3":
                    SingleChooserViewHolder scvh = new SingleChooserViewHolder(_context, element.getId(), wrapper, element);
                    scvh.setEditable(false);
                    wrapper.addView(scvh.getRoot());
                    break;
                case "4":
                    MultipleChooserViewHolder mcvh = new MultipleChooserViewHolder(_context, element.getId(), wrapper, element);
                    mcvh.setEditable(false);
                    wrapper.addView(mcvh.getRoot());
                    break;
                case "8":
                    PhotoSelectorViewHolder psvh = new PhotoSelectorViewHolder(_context, element.getId(), wrapper, element);
                    psvh.setEditable(false);
                    wrapper.addView(psvh.getRoot());
                    break;
                case "11":
                    // Unlike the other holders, this constructor takes an extra boolean argument,
                    // which is passed as false.
                    LocationViewHolder lvh = new LocationViewHolder(_context, wrapper, element.getId(), element, false);
                    lvh.setEditable(false);
                    wrapper.addView(lvh.getRoot());
                    break;
                case "13":
                    NumberInputViewHolder nivh = new NumberInputViewHolder(_context, wrapper, element.getId(), element);
                    nivh.setEditable(false);
                    wrapper.addView(nivh.getRoot());
                    break;
            }
        }
    }

    /**
     * 编辑事件
     *
     * @param event
     */
    public void onEventMainThread(EditorEvent event) {
        // Delivered on the main thread by EventBus's onEventMainThread convention. Only a
        // successful edit triggers a reload.
        if (event.issuccess()) {
            // Clears the old fields right away; the response handler clears wrapper again before
            // rebuilding it.
            wrapper.removeAllViews();//回来刷新时候 清除掉原来的控件
            getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
