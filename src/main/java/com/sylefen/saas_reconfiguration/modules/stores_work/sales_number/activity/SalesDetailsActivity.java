/*
 * Shows one sales-number report as a read-only form, with the sender, send time, recipients and
 * like count, followed by a paged comment list. initData reads the report keys from the Intent and
 * requests the full form. deelWithData then fills the header view, and initForm builds one
 * read-only field view per form element inside wrapper. That header view is the list header of
 * xlist_topic_desc, so the form and the comments scroll as one list. getWorkComments fills
 * commentlist through the shared commentsCallBack, driven by the pageNum, pageSize and
 * commentStateSelect fields. The header menu can open the form for editing, recall it or delete
 * it; an EditorEvent received over EventBus reloads the form.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.activity;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.event.WorkNumberEvent;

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
 * 销售报数详情
 *
 */

public class SalesDetailsActivity extends SchoActivity implements SendComment.SendReply {
    @BindView(id = R.id.head_work_details)
    private NormalHeader head_work_details;
    /**
     * Parsed report from getFormFullInfoVoByUser; stays null until the first successful response,
     * which is why the menu's edit entry checks it before opening the editor.
     */
    private FormFullInfoVo formFullInfoVo;
    /**
     * Extended part of formFullInfoVo holding sender, time, recipients and like state; the like
     * button needs it non-null and workAppraise flips its appraised flag after a successful like.
     */
    private FormExtendInfoVo formExtendInfoVo;
    private View report_details_head;
    private TextView tv_title;
    private TextView tv_post_time;
    private TextView tv_report_object;
    /**
     * Field containers of the form definition, walked in order by initForm.
     */
    private List<TaskFormDefinitionBean.ContainerBean> elements;
    /**
     * Container inside the header view that receives the read-only field views; it is emptied
     * before each reload so fields are not added twice.
     */
    private LinearLayout wrapper;
    /**
     * Bottom menu built lazily on the first tap of the header's right icon and reused on later
     * taps.
     */
    private SimpleListMenu menu;
    /**
     * Read from the "menu" extra; when false the header gets 0 instead of the more icon, so there
     * is no menu entry point.
     */
    private boolean hasMenu;
    //评论相关
    @BindView(id = R.id.list_topic_desc)
    private XListView xlist_topic_desc;
    private WorkCommentAdapter workCommentAdapter = null;
    private ArrayList<NewCommentVo> commentlist = new ArrayList<NewCommentVo>();
    @BindView(id = R.id.comment_widget)
    private CommentWidget comment_widget;
    /**
     * Comment being replied to, set by reply(NewCommentVo) and cleared on cancel or after a send;
     * its id becomes the parentId of the reply.
     */
    private NewCommentVo comment;
    /**
     * True only while a reply target was chosen; the send action uses it to choose between a
     * top-level comment and a reply.
     */
    private boolean isReply = false;
    /**
     * 1-based page of comments to request; onLoadMore advances it, a failed request steps it back
     * and a refresh, tab switch or send resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Sort mode sent with each comment request: 2, the starting value, highlights the up_view tab
     * and 1 highlights the new_view tab.
     */
    private int commentStateSelect = 2;
    private TextView comment_num2;
    private LinearLayout up_view;
    private TextView up_text;
    private View up_bottom_view;
    private LinearLayout new_view;
    private TextView new_text;
    private View new_bottom_view;
    /**
     * sendUser, taskitemid, taskItemUserId, objId and type are Intent extras identifying the
     * report; all five are resent on every form reload, and taskItemUserId alone keys likes,
     * comments, recall and delete.
     */
    private String sendUser = null;
    private String avatarUrl = null;
    private String realName = null;
    private String sendTime = null;
    private String feedBackUsers = null;
    private String taskitemid = null;
    private String taskItemUserId = null;
    private String objId = null;
    private String type = null;
    private boolean hasAppraised = false;
    /**
     * Like count from the last form load, shown in parentheses after the like label.
     */
    private int favour = 0;

    private CircleImageView iv_head;
    private TextView tv_username;

    private LinearLayout layout_zan;
    private TextView zan_num;
    private ImageView zan;
    private LinearLayout lv_award;

    private TextView comment_title;
    private LinearLayout new_up_view;
    private RelativeLayout new_work_title;
    private View commenticon;
    private String title = null;
    /**
     * Intent "sex" extra, default 0, passed to ImageUtils.LoadAvatar together with the avatar URL.
     */
    private int sex;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_work_report_details);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers so onEventMainThread receives EditorEvent; onDestroy unregisters to stop
        // delivery to a finished screen.
        EventBus.getDefault().register(this);
        sendUser = getIntent().getStringExtra("sendUser");
        taskitemid = getIntent().getStringExtra("taskitemid");
        taskItemUserId = getIntent().getStringExtra("taskItemUserId");
        objId = getIntent().getStringExtra("objId");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        // Without the "menu" extra this defaults to false and the header shows no menu icon.
        hasMenu = getIntent().getBooleanExtra("menu", false);
        sex = getIntent().getIntExtra("sex", 0);
        // Starts the form request right away; its response fills wrapper and the header views that
        // initWidget creates.
        getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The right icon is 0 when hasMenu is false.
        head_work_details.initView(R.drawable.form_back, getString(R.string.work_store_details),
                hasMenu ? R.drawable.work_icon_more : 0, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                if (menu == null) {
                    // Entries come from a string array and are handled by position: 0 edits, 1
                    // recalls, 2 deletes; the third color in setMenuListColor paints the delete
                    // entry red.
                    menu = new SimpleListMenu(_act, Arrays.asList(_context.getResources().getStringArray(R.array.work_store_form_detail_menu)));
                    menu.setMenuListColor(new int[]{_context.getResources().getColor(R.color.txt_grey_1), _context.getResources().getColor(R.color.txt_grey_1), _context.getResources().getColor(R.color.txt_red_1)});
                    menu.setBtnCancelColor(_context.getResources().getColor(R.color.txt_grey_1));
                    menu.setItemListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    // The form has not loaded, so there is no definition to hand
                                    // to the editor; the menu closes and a toast is shown instead.
                                    if (formFullInfoVo == null) {
                                        menu.dismiss();
                                        ViewInject.toast(getString(R.string.work_none));
                                        break;
                                    }
                                    Intent intent = new Intent(_context, CustomFormActivity.class);
                                    // edit_type 1 with the loaded definition opens
                                    // CustomFormActivity on the existing form; this screen reloads
                                    // when a successful EditorEvent arrives.
                                    intent.putExtra("edit_type", 1);
                                    intent.putExtra("taskFormDefinitionBean", formFullInfoVo.getFormDefinitionVo());
                                    menu.dismiss();
                                    _context.startActivity(intent);
                                    break;
                                case 1:
                                    // The dialog stays up during the request and is closed in
                                    // onFinish.
                                    ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
                                    HttpUtils.getWorkrecall(taskitemid, taskItemUserId, new CommonCallback() {
                                        @Override
                                        public void onSuccess(JSONObject json) {
                                            super.onSuccess(json);
                                            ViewInject.toast(getString(R.string.work_recall_ok));
                                            // WorkNumberEvent(true) is posted so subscribers can
                                            // refresh before this screen closes.
                                            EventBus.getDefault().post(new WorkNumberEvent(true));
                                            finish();
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            super.onError(code, msg);
                                            ViewInject.toast(msg);
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            ToastUtils.dismissProgressDialog();
                                        }
                                    });
                                    break;
                                case 2:
                                    ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
                                    // Same flow as recall, but sends the delete request and shows
                                    // the delete message.
                                    HttpUtils.getWorkdelete(taskitemid, taskItemUserId, new CommonCallback() {
                                        @Override
                                        public void onSuccess(JSONObject json) {
                                            super.onSuccess(json);
                                            ViewInject.toast(getString(R.string.work_delete_ok));
                                            EventBus.getDefault().post(new WorkNumberEvent(true));
                                            finish();
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            super.onError(code, msg);
                                            ViewInject.toast(msg);
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            ToastUtils.dismissProgressDialog();
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    menu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    // Later taps reuse the built menu and only show it if it is not already open.
                    if (!menu.isShowing()) {
                        menu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
        // Inflated without a parent because it becomes the list's header view below, holding both
        // the report details and the comment tabs.
        report_details_head = LayoutInflater.from(this).inflate(R.layout.sales_details_head, null);
        tv_title = (TextView) report_details_head.findViewById(R.id.tv_title);
        wrapper = (LinearLayout) report_details_head.findViewById(R.id.form_wrapper);

        new_work_title = (RelativeLayout) report_details_head.findViewById(R.id.new_work_title);
        iv_head = (CircleImageView) report_details_head.findViewById(R.id.iv_head);
        tv_username = (TextView) report_details_head.findViewById(R.id.tv_username);
        tv_post_time = (TextView) report_details_head.findViewById(R.id.tv_post_time);
        tv_report_object = (TextView) report_details_head.findViewById(R.id.tv_report_object);

        layout_zan = (LinearLayout) report_details_head.findViewById(R.id.layout_zan);
        zan = (ImageView) report_details_head.findViewById(R.id.zan);
        // The like icon routes to this activity's onClick, which handles it under R.id.zan.
        zan.setOnClickListener(this);
        lv_award = (LinearLayout) report_details_head.findViewById(R.id.lv_award);
        commenticon = report_details_head.findViewById(R.id.view1);
        // The divider bars take the app theme color instead of a fixed resource color.
        commenticon.setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));

        comment_title = (TextView) report_details_head.findViewById(R.id.comment_title);

        new_up_view = (LinearLayout) report_details_head.findViewById(R.id.new_up_view);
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

        // The adapter shares commentlist, so clearing or appending to that list followed by
        // notifyDataSetChanged updates the screen.
        workCommentAdapter = new WorkCommentAdapter(_context, commentlist);
        workCommentAdapter.setSendReply(this);
        xlist_topic_desc.setAdapter(workCommentAdapter);
        // Adding the header makes the form scroll with the comments, so the list must stay visible
        // even when there are no comments.
        xlist_topic_desc.addHeaderView(report_details_head);
        comment_widget.setModel(true, false, false);
        // Keys the draft by report so unsent text stays per report; concatenating "" turns a null
        // id into the text "null".
        comment_widget.setDraftId(taskitemid + "");
        comment_widget.setSendAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed by the refresh callback after a send, or right away below
                // when a reply has no target.
                ToastUtils.showProgressDialog(SalesDetailsActivity.this, "发表中...");
                if (!isReply) {// 普通评论
                    // "9" is passed as the object type, taskItemUserId as the object and "0" as
                    // the parent for a top-level comment.
                    sendComment("9", taskItemUserId, "0");
                } else {// 回复评论
                    if (comment != null) {
                        sendComment("9", taskItemUserId, comment.getCommentId());
                    } else {
                        ToastUtils.dismissProgressDialog();
                        ToastUtils.showToast(SalesDetailsActivity.this, getString(R.string.study_courseInfo_reviewEmpty));
                    }
                }
            }
        });
        comment_widget.setCancelAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling drops the reply target so the next send is a top-level comment.
                comment = null;
                isReply = false;
            }
        });

        // Loads page 1 in the starting sort mode before any tab is tapped.
        getWorkComments();
        setXListClick();

    }

    /**
     * 获得报数的具体信息
     *
     * @param taskItemId
     * @param taskItemUserId
     * @param objId
     * @param type
     * @param sendUser
     */
    public void getFormFullInfoVoByUser(final String taskItemId, final String taskItemUserId, final String objId, final String type, final String sendUser) {
        // Each response goes to deelWithData; wrapper is emptied first so a reload replaces rather
        // than appends field views.
        HttpUtils.getFormFullInfoVoByUser(taskItemId, taskItemUserId, objId, type, sendUser, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                wrapper.removeAllViews();
                report_details_head.setVisibility(View.VISIBLE);
                deelWithData(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure only a toast is shown; views from an earlier load stay as they were.
                showToast(getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 处理报数具体信息
     *
     * @param data
     */
    public void deelWithData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optBoolean yields false when "flag" is missing, so a malformed reply also takes the
            // error branch and toasts "msg", which is empty if absent.
            boolean flag = json.optBoolean("flag");
            if (!flag) {
                String msg = json.optString("msg");
                ViewInject.toast(msg);
            } else {
                String result = json.optString("result");
                // The "result" text is parsed into FormFullInfoVo; the extended info is read
                // straight from it, so the response must carry that part.
                formFullInfoVo = JsonUtils.jsonToObject(result, FormFullInfoVo.class);
                formExtendInfoVo = formFullInfoVo.getFormExtendInfoVo();
                hasAppraised = formExtendInfoVo.isHasAppraised();
                realName = formExtendInfoVo.getRealName();
                avatarUrl = formExtendInfoVo.getAvatarUrl();
                // sendTime is a millisecond instant; 0 means no time and blanks the field, any
                // other value is shown as month/day hour:minute in the device's default time zone.
                if (0 != formExtendInfoVo.getSendTime()) {
                    sendTime = new DateTime(formExtendInfoVo.getSendTime()).toString("MM/dd HH:mm");
                    tv_post_time.setText(sendTime);
                } else {
                    tv_post_time.setText("");
                }
                feedBackUsers = formExtendInfoVo.getFeedBackUsers();
                favour = formExtendInfoVo.getFavour();

                ImageUtils.LoadAvatar(iv_head, avatarUrl, sex);
                tv_username.setText(realName);
                tv_report_object.setText(feedBackUsers);
                // With favour 3 the label reads the like text followed by "(3)".
                zan_num.setText(getString(R.string.work_appraise) + "(" + favour + ")");
                if (formExtendInfoVo.isHasAppraised()) {
                    zan.setSelected(true);
                }
                // The title comes from the Intent extra, not from the response.
                tv_title.setText(title);
                // initForm appends to wrapper, which the caller emptied before this parse.
                initForm();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zan:
                // Rapid repeat taps are dropped so a double tap does not send two like requests.
                if (!Utils.isFastDoubleClick()) {
                    // formExtendInfoVo is null until the form loads, so tapping early only shows a
                    // toast.
                    if (formExtendInfoVo != null) {
                        // Once appraised, a tap only shows a toast and sends no request.
                        if (formExtendInfoVo.isHasAppraised()) {
                            ViewInject.toast(getString(R.string.work_reviewPraise));
                        } else {
                            workAppraise();
                        }
                    } else {
                        ViewInject.toast(getString(R.string.work_none));
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 点赞
     */
    private void workAppraise() {
        //点赞回调
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {

                super.onSuccess(t);
                if (!StringUtils.isEmpty(t)) {
                    try {
                        JSONObject json = JsonUtils.getObject(t);
                        if (json.getBoolean("flag")) {
                            // The server returns the new count in "result", which is shown
                            // directly rather than adding one locally.
                            zan_num.setText(getString(R.string.work_appraise) + "(" + json.getString("result") + ")");
                            zan_num.setSelected(true);
                            // Marks the report as appraised locally, so later taps take the
                            // already-praised branch without reloading the form.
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
                // On failure nothing changes, so the user can tap again.
                showToast(getString(R.string.netWork_error));
            }
        };
        HttpUtils.getUserAppraise(taskItemUserId, callBack);
    }

    private void setXListClick() {
        xlist_topic_desc.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging, empties the list and reloads both the form and
                // the first comment page.
                pageNum = 1;
                commentlist.clear();
                workCommentAdapter.notifyDataSetChanged();
                getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
                getWorkComments();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; if that request fails, commentsCallBack steps pageNum
                // back.
                pageNum += 1;
                getWorkComments();
            }
        });

        // 最新评论和推荐评论
        up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up tab reloads only when the other sort is active, so tapping the current
                // tab does nothing; paging restarts at 1 and the old entries are cleared first.
                if (commentStateSelect == 1) {
                    ToastUtils.showProgressDialog(SalesDetailsActivity.this,
                            getString(R.string.xlistview_header_hint_loading));
                    commentlist.clear();
                    workCommentAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    commentStateSelect = 2;
                    getWorkComments();
                }
            }
        });
        new_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the up tab: switches to sort mode 1 only when mode 2 is active.
                if (commentStateSelect == 2) {
                    ToastUtils.showProgressDialog(SalesDetailsActivity.this,
                            getString(R.string.xlistview_header_hint_loading));
                    commentlist.clear();
                    workCommentAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    commentStateSelect = 1;
                    getWorkComments();
                }
            }
        });
    }

    private void sendComment(String objType, String objId, String parentId) {
        // Sends the widget's input text; the Refresh callback resets paging and the reply state
        // and reloads the list.
        SendComment.sendWorkComment(this, comment_widget.getInput(), objType, objId, parentId, new SendComment.Refresh() {
            @Override
            public void refresh() {
                pageNum = 1;
                comment = null;
                isReply = false;
                commentlist.clear();
                workCommentAdapter.notifyDataSetChanged();
                // After a send the list reloads from page 1 in sort mode 1 and the new_view tab is
                // highlighted, whichever tab was active before.
                commentStateSelect = 1;
                getWorkComments();
                ToastUtils.dismissProgressDialog();
                // The input is cleared 500 ms later through a Handler on the current thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        comment_widget.reset();
                    }
                }, 500);
            }
        });
    }

    //获取评论列表
    private void getWorkComments() {
        // The tab highlight follows commentStateSelect before each request; responses go to
        // commentsCallBack, which appends to commentlist.
        setNewAndUpState(commentStateSelect);
        HttpUtils.getWorkComments(taskItemUserId, pageNum, pageSize, commentStateSelect, commentsCallBack);
    }

    private void setNewAndUpState(int commentStateSelect) {
        // Mode 1 gives the new tab the theme color and a visible bottom bar and greys the up tab;
        // any other value does the reverse.
        if (commentStateSelect == 1) {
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

    @Override
    public void reply(CommentVo comment) {
    }

    @Override
    public void reply(NewCommentVo newComment) {
        // Opens the input for a reply and stores the target that the send action uses as the
        // parent comment.
        comment_widget.showInput(true, false, false);
        comment = newComment;
        // For a user shown as "匿名" the hint is left unchanged instead of naming the author.
        if (!"匿名".equals(newComment.getUserName())) {
            comment_widget.setMainInputHint("回复" + newComment.getUserName());
        }
        isReply = true;
    }

    //显示评论
    private void LoadComments() {
        // notComment may have hidden the title row after an earlier empty load, so it is shown
        // again once comments exist.
        if (new_work_title.getVisibility() == View.GONE) {
            new_work_title.setVisibility(View.VISIBLE);
            xlist_topic_desc.setVisibility(View.VISIBLE);
        }
        workCommentAdapter.setList(commentlist);
        workCommentAdapter.notifyDataSetChanged();
    }

    //评论加载回调
    private HttpCallBack commentsCallBack = new HttpCallBack() {

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // Stepping back keeps pageNum on the last loaded page, so the next load-more asks for
            // the failed page again; a failure on page 3 leaves pageNum at 2.
            if (pageNum > 1) {
                pageNum -= 1;
            }
            showToast(getString(R.string.netWork_error));// 网络异常
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (!StringUtils.isEmpty(t)) {
                try {
                    JSONObject json = new JSONObject(t);
                    Boolean flag = json.optBoolean("flag"); // 是否成功
                    if (!flag) {
                        String msg = json.optString("msg");
                        ViewInject.toast(msg);
                    } else {
                        String result = json.optString("result");
                        if (!Utils.isEmpty(result)) {
                            List<NewCommentVo> list = JsonUtils.json2List(result,
                                    new TypeToken<List<NewCommentVo>>() {
                                    }.getType());
                            if (!list.isEmpty()) {
                                xlist_topic_desc.setVisibility(View.VISIBLE);
                                int count = list.size();
                                // A short page ends paging: with pageSize 10, a page of 7 turns
                                // load-more off, while a full page of 10 keeps it on.
                                if (count < pageSize) {
                                    xlist_topic_desc.setPullLoadEnable(false);
                                } else if (count == pageSize) {
                                    xlist_topic_desc.setPullLoadEnable(true);
                                }

                                // Pages are appended, so entries stay in server order across
                                // load-more calls.
                                commentlist.addAll(list);
                                if (commentlist.size() < 1) {
                                    notComment();
                                } else {
                                    LoadComments();
                                }

                            } else if (commentlist.isEmpty()) {
                                // An empty page hides the comment title row and turns off
                                // load-more.
                                notComment();
                            } else {
                                // An empty later page reached by load-more only turns off
                                // load-more, while earlier entries stay listed.
                                xlist_topic_desc.setPullLoadEnable(false);
                            }
                        } else {
                            // An empty "result" is treated as having no comments.
                            notComment();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable response also hides the comment title row and stops load-more.
                    notComment();
                }
            } else {
                notComment();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or failure, stopping both list indicators and closing any
            // progress dialog opened by a tab switch or send.
            onLoad();
            ToastUtils.dismissProgressDialog();
        }
    };

    private void notComment() {
        xlist_topic_desc.setPullLoadEnable(false);// 加载更多不可用
        // Only the comment title row is hidden; the list stays visible because its header carries
        // the form.
        new_work_title.setVisibility(View.GONE);
        xlist_topic_desc.setVisibility(View.VISIBLE);
        xlist_topic_desc.stopLoadMore();
    }

    private void onLoad() {
        xlist_topic_desc.stopRefresh();
        xlist_topic_desc.stopLoadMore();
    }

    /**
     * 初始化构造表单
     */
    public void initForm() {
        // Returns quietly until a form definition has loaded.
        if (formFullInfoVo == null || formFullInfoVo.getFormDefinitionVo() == null)
            return;
        elements = formFullInfoVo.getFormDefinitionVo().getContainers();
        if (elements != null && elements.size() != 0) {
            for (TaskFormDefinitionBean.ContainerBean c : elements) {
                FormElementsBean element = c.getField();
                if (element != null) {
                    // 按表单元素类型构建只读控件
                    switch (element.getType()) {
                        case "1":
                            SingleTextViewHolder stvh = new SingleTextViewHolder(_context, wrapper,
                                    element.getId(), element);
                            stvh.setEditable(false);
                            wrapper.addView(stvh.getRoot());
                            break;
                        case "2":
                            MultipleTextViewHolder mtvh = new MultipleTextViewHolder(_context, wrapper,
                                    element.getId(), element);
                            mtvh.setEditable(false);
                            wrapper.addView(mtvh.getRoot());
                            break;
                        case "3":
                            SingleChooserViewHolder scvh = new SingleChooserViewHolder(_context,
                                    element.getId(), wrapper, element);
                            scvh.setEditable(false);
                            wrapper.addView(scvh.getRoot());
                            break;
                        case "4":
                            MultipleChooserViewHolder mcvh = new MultipleChooserViewHolder(_context,
                                    element.getId(), wrapper, element);
                            mcvh.setEditable(false);
                            wrapper.addView(mcvh.getRoot());
                            break;
                        case "8":
                            PhotoSelectorViewHolder psvh = new PhotoSelectorViewHolder(_context,
                                    element.getId(), wrapper, element);
                            psvh.setEditable(false);
                            wrapper.addView(psvh.getRoot());
                            break;
                        case "11":
                            LocationViewHolder lvh = new LocationViewHolder(_context, wrapper, element.getId(),
                                    element, false);
                            lvh.setEditable(false);
                            wrapper.addView(lvh.getRoot());
                            break;
                        case "13":
                            NumberInputViewHolder nivh = new NumberInputViewHolder(_context, wrapper,
                                    element.getId(), element);
                            nivh.setEditable(false);
                            wrapper.addView(nivh.getRoot());
                            break;
                    }
                }
            }
        }

    }


    /**
     * 表单编辑成功后刷新数据
     *
     * @param event
     */
    public void onEventMainThread(EditorEvent event) {
        // Only successful edits reload; wrapper is emptied here and again in the success callback
        // before the new fields are built.
        if (event.issuccess()) {
            wrapper.removeAllViews();
            getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
        }

    }

    /**
     * 释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so a closed screen no longer receives EditorEvent.
        EventBus.getDefault().unregister(this);
    }
}
