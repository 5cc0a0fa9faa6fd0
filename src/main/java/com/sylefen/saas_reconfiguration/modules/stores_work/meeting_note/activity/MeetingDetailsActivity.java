/*
 * Shows one submitted form record in detail: the sender's header (avatar, name, send time,
 * recipients, like count), the form's fields rendered read-only, and a paged comment list beneath
 * them inside one XListView. initData reads the record keys from the Intent and requests the full
 * form, and that response fills the header and rebuilds the field views through deelWithData and
 * initForm. initWidget inflates the header into the list, wires the comment widget and requests
 * the first comment page; one shared callback then appends every page into commentlist. pageNum,
 * commentStateSelect, isReply and comment are shared state that refresh, tab clicks, load-more and
 * sending reset or advance. A successful EditorEvent from the bus reloads the form, and the
 * optional header menu opens the editor or recalls or deletes the record.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.event.WorkMeetingEvent;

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
 * Implements SendComment.SendReply so WorkCommentAdapter can hand a tapped comment back through
 * reply(NewCommentVo); the activity is also the click listener for the like icon through onClick.
 */
public class MeetingDetailsActivity extends SchoActivity implements SendComment.SendReply {
    /**
     * Comment being replied to. It is set by reply(NewCommentVo) and cleared by the widget's
     * cancel action and after a successful send, and it is read together with isReply.
     */
    private NewCommentVo comment;
    private WorkCommentAdapter workCommentAdapter = null;
    private ArrayList<NewCommentVo> commentlist = new ArrayList<>();
    /**
     * True only between reply(NewCommentVo) and the next cancel or successful send; while true,
     * the send action posts under comment's id instead of parent "0".
     */
    private boolean isReply = false;
    /**
     * 1-based comment page index: reset to 1 on refresh, tab switch and send, incremented by
     * load-more, and rolled back by one after a failed request when above 1.
     */
    private int pageNum = 1;
    /**
     * Serves as both the request size and the threshold for load-more: a page holding exactly this
     * many items turns load-more on.
     */
    private int pageSize = 10;
    /**
     * Comment tab selector sent to the server, either 1 (new_view tab highlighted) or 2 (up_view
     * tab highlighted). It starts at 2, and a successful send switches it to 1.
     */
    private int commentStateSelect = 2;

    private String sendUser = null;
    private String avatarUrl = null;
    private String realName = null;
    private String sendTime = null;
    private String feedBackUsers = null;
    private String taskitemid = null;
    private String taskItemUserId = null;
    private String objId = null;
    private String type = null;
    /**
     * Passed with avatarUrl to ImageUtils.LoadAvatar; it stays 0 when the Intent has no "sex"
     * extra.
     */
    private int sex = 0;
    private boolean hasAppraised = false;
    private int favour = 0;
    private String title=null;

    private View view_line;
    private LinearLayout ll_title;
    private TextView tv_title;
    private TextView tv_obj;
    private TextView tv_post_time;


    private LinearLayout wrapper;
    private TextView up_text;
    private View up_bottom_view;

    private TextView new_text;
    private View new_bottom_view;

    @BindView(id = R.id.comment_widget)
    private CommentWidget comment_widget;

    @BindView(id = R.id.list_topic_desc)
    private XListView xlist_topic_desc;

    private View view1;
    private TextView comment_num2;
    private TextView comment_title;
    private LinearLayout new_up_view;
    private TextView tv_report_object;
    private LinearLayout up_view;
    private LinearLayout new_view;
    private CircleImageView iv_head;
    private TextView tv_username;
    private RelativeLayout new_work_title;
    private View report_details_head;
    private TextView zan_num;
    private ImageView zan;
    private LinearLayout layout_zan;
    private SimpleListMenu menu;

    @BindView(id = R.id.head_work_details)
    private NormalHeader head_work_details;
    private LinearLayout lv_award;


    /**
     * Taken from the Intent's "menu" extra; when it is false, the header is given 0 as its right
     * icon resource.
     */
    private boolean hasMenu;
    /**
     * Containers of the most recently loaded form definition, reassigned on each initForm run.
     */
    private List<TaskFormDefinitionBean.ContainerBean> elements;

    /**
     * Null until the first successful form response. Menu item 0 and initForm check
     * formFullInfoVo; the like handler checks formExtendInfoVo and sets its hasAppraised flag
     * after a like succeeds.
     */
    private FormFullInfoVo formFullInfoVo;
    private FormExtendInfoVo formExtendInfoVo;


    @Override
    public void setRootView() {
        setContentView(R.layout.act_work_report_details);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives EditorEvent
        // for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        // Any extra may be absent, which leaves the String null. The same five keys are reused on
        // every form reload, and taskItemUserId also keys the comment, like, recall and delete
        // requests.
        sendUser = getIntent().getStringExtra("sendUser");
        taskitemid = getIntent().getStringExtra("taskitemid");
        taskItemUserId = getIntent().getStringExtra("taskItemUserId");
        objId = getIntent().getStringExtra("objId");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        hasMenu = getIntent().getBooleanExtra("menu", false);
        sex=getIntent().getIntExtra("sex",0);

        // The response arrives asynchronously, and its success handler writes into the header
        // views looked up in initWidget.
        getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
    }


    @Override
    public void initWidget() {
        super.initWidget();

        // The right icon resource is set only when hasMenu is true. The right-click handler builds
        // the SimpleListMenu on first use; later clicks only show it again if it is not already
        // showing.
        head_work_details.initView(R.drawable.form_back, getString(R.string.report_details), hasMenu ? R.drawable.work_icon_more : 0, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                if (menu == null) {
                    // The menu text comes from a string array, and the three colors map to
                    // positions 0..2 with the last in red. Item handling below relies on this
                    // order: 0 opens CustomFormActivity, 1 calls getWorkrecall and 2 calls
                    // getWorkdelete.
                    menu = new SimpleListMenu(_act, Arrays.asList(_context.getResources()
                            .getStringArray(R.array.work_store_form_detail_menu)));
                    menu.setMenuListColor(new int[]{_context.getResources().getColor(R.color.txt_grey_1),
                            _context.getResources().getColor(R.color.txt_grey_1),
                            _context.getResources().getColor(R.color.txt_red_1)});
                    menu.setBtnCancelColor(_context.getResources().getColor(R.color.txt_grey_1));

                    menu.setItemListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            switch (position) {
                                case 0:
                                    // Opening the editor needs the loaded form definition. Before
                                    // the form response arrives, only a toast is shown, and the
                                    // menu is still dismissed after the switch.
                                    if (formFullInfoVo == null) {
                                        ViewInject.toast(getString(R.string.work_none));
                                        break;
                                    }
                                    Intent intent = new Intent(_context, CustomFormActivity.class);
                                    // CustomFormActivity receives edit_type 1 together with the
                                    // current form definition bean.
                                    intent.putExtra("edit_type", 1);
                                    intent.putExtra("taskFormDefinitionBean", formFullInfoVo.getFormDefinitionVo());
                                    _context.startActivity(intent);

                                    break;
                                case 1:
                                    ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
                                    // Recall and delete follow the same pattern: a progress dialog
                                    // opens before the call and closes in onFinish, whatever the
                                    // outcome. On success, a WorkMeetingEvent(true) is posted on
                                    // the bus before this page finishes.
                                    HttpUtils.getWorkrecall(taskitemid, taskItemUserId, new CommonCallback() {
                                        @Override
                                        public void onSuccess(JSONObject data) {
                                            super.onSuccess(data);
                                            ViewInject.toast(getString(R.string.work_recall_ok));
                                            EventBus.getDefault().post(new WorkMeetingEvent(true));
                                            finish();
                                        }

                                        @Override
                                        public void onError(int errorNo, String strMsg) {
                                            super.onError(errorNo, strMsg);
                                            // The server message is toasted unchanged, and the
                                            // page stays open.
                                            ViewInject.toast(strMsg);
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
                                    HttpUtils.getWorkdelete(taskitemid, taskItemUserId, new CommonCallback() {
                                        @Override
                                        public void onSuccess(JSONObject data) {
                                            super.onSuccess(data);
                                            ViewInject.toast(getString(R.string.work_delete_ok));
                                            EventBus.getDefault().post(new WorkMeetingEvent(true));
                                            finish();
                                        }

                                        @Override
                                        public void onError(int errorNo, String strMsg) {
                                            super.onError(errorNo, strMsg);
                                            ViewInject.toast(strMsg);
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            ToastUtils.dismissProgressDialog();
                                        }
                                    });

                                    break;

                                default:
                                    break;
                            }
                            menu.dismiss();
                        }
                    });
                    menu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    if (!menu.isShowing()) {
                        menu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });


        // Inflated with no parent and then added as the XListView header, so the form, like row
        // and comment tabs scroll together with the comments. Every header view below is looked up
        // from this root rather than from the activity.
        report_details_head = LayoutInflater.from(this).inflate(R.layout.meeting_details_head, null);

        tv_title = (TextView) report_details_head.findViewById(R.id.tv_title);
        wrapper = (LinearLayout) report_details_head.findViewById(R.id.form_wrapper);

        new_work_title = (RelativeLayout) report_details_head.findViewById(R.id.new_work_title);
        iv_head = (CircleImageView) report_details_head.findViewById(R.id.iv_head);
        tv_username = (TextView) report_details_head.findViewById(R.id.tv_username);

        tv_post_time = (TextView) report_details_head.findViewById(R.id.tv_post_time);
        tv_report_object = (TextView) report_details_head.findViewById(R.id.tv_report_object);
        layout_zan = (LinearLayout) report_details_head.findViewById(R.id.layout_zan);
        zan = (ImageView) report_details_head.findViewById(R.id.zan);
        // Routes like taps to this activity's onClick, which dispatches on R.id.zan.
        zan.setOnClickListener(this);
        lv_award = (LinearLayout) report_details_head.findViewById(R.id.lv_award);

        view1 = report_details_head.findViewById(R.id.view1);
        // This divider and the two tab underlines take the theme color once, at creation;
        // setNewAndUpState later toggles only the underlines' visibility and the tab text colors.
        view1.setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        comment_title = (TextView) report_details_head.findViewById(R.id.comment_title);
        new_up_view = (LinearLayout) report_details_head.findViewById(R.id.new_up_view);
        zan_num = (TextView) report_details_head.findViewById(R.id.zan_num);

        ll_title = (LinearLayout) report_details_head.findViewById(R.id.ll_title);
        tv_obj = (TextView) report_details_head.findViewById(R.id.tv_obj);
        view_line = report_details_head.findViewById(R.id.view_line);

        up_view = (LinearLayout) report_details_head.findViewById(R.id.up_view);
        up_text = (TextView) report_details_head.findViewById(R.id.up_text);
        up_bottom_view = report_details_head.findViewById(R.id.up_bottom_view);
        up_bottom_view.setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        new_view = (LinearLayout) report_details_head.findViewById(R.id.new_view);
        new_text = (TextView) report_details_head.findViewById(R.id.new_text);
        new_bottom_view = report_details_head.findViewById(R.id.new_bottom_view);
        new_bottom_view.setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        comment_num2 = (TextView) report_details_head.findViewById(R.id.comment_num2);

        // The adapter shares the commentlist instance, so every reload updates the rows by
        // clearing or appending to that list and then calling notifyDataSetChanged.
        workCommentAdapter = new WorkCommentAdapter(_context, commentlist);
        workCommentAdapter.setSendReply(this);
        xlist_topic_desc.setAdapter(workCommentAdapter);
        xlist_topic_desc.addHeaderView(report_details_head);
        comment_widget.setModel(true, false, false);
        // String concatenation turns a missing taskitemid into the draft key "null".
        comment_widget.setDraftId(taskitemid + "");
        comment_widget.setSendAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before either branch. It is dismissed either in sendComment's
                // refresh callback or at once in the branch where a reply has no target comment.
                ToastUtils.showProgressDialog(MeetingDetailsActivity.this, "发表中...");
                if (!isReply) {
                    // A top-level comment uses parent id "0", and a reply uses the target's id.
                    // Both post object type "9" against taskItemUserId, the same key the comment
                    // list is fetched with.
                    sendComment("9", taskItemUserId, "0");
                } else {
                    if (comment != null) {
                        sendComment("9", taskItemUserId, comment.getCommentId());
                    } else {
                        ToastUtils.dismissProgressDialog();
                        ToastUtils.showToast(MeetingDetailsActivity.this, getString(R.string.study_courseInfo_reviewEmpty));
                    }
                }
            }
        });
        // Cancelling the input drops any pending reply target, so the next send is a top-level
        // comment.
        comment_widget.setCancelAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment = null;
                isReply = false;
            }
        });
        // Loads the first page on the default tab (2) before setXListClick attaches the list and
        // tab listeners.
        getWorkComments();
        setXListClick();
    }

    /**
     * Called from initData, pull-to-refresh and the EditorEvent handler. onFailure only shows a
     * toast, so previously shown fields stay in place.
     */
    public void getFormFullInfoVoByUser(String taskItemId, String taskItemUserId, String objId, String type, String sendUser) {
        HttpUtils.getFormFullInfoVoByUser(taskItemId, taskItemUserId, objId, type, sendUser, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The title, object, like and divider rows become visible on any HTTP success,
                // even when deelWithData then finds flag false.
                ll_title.setVisibility(View.VISIBLE);
                tv_obj.setVisibility(View.VISIBLE);
                layout_zan.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                // Clearing the field container first stops a reload from appending a second copy
                // of every field, because initForm only adds views.
                wrapper.removeAllViews();
                deelWithData(t);

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showToast(getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });


    }

    /**
     * Parses the response envelope. When flag is false, the envelope's msg is toasted and the
     * header is left unchanged. When flag is true, result is mapped into FormFullInfoVo, the
     * header is filled from its extend info and the fields are rebuilt.
     */
    public void deelWithData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            boolean flag = json.optBoolean("flag");
            if (!flag) {
                String msg = json.optString("msg");
                ViewInject.toast(msg);
            } else {
                String result = json.optString("result");
                formFullInfoVo = JsonUtils.jsonToObject(result, FormFullInfoVo.class);
                formExtendInfoVo = formFullInfoVo.getFormExtendInfoVo();
                hasAppraised = formExtendInfoVo.isHasAppraised();
                realName = formExtendInfoVo.getRealName();
                avatarUrl = formExtendInfoVo.getAvatarUrl();
                // A send time of 0 counts as missing and clears the label. Otherwise the epoch
                // milliseconds are formatted in the device's default time zone as month/day
                // hour:minute, so 14:05 on 3 March prints as 03/03 14:05.
                if (0 != formExtendInfoVo.getSendTime()) {
                    sendTime = new DateTime(formExtendInfoVo.getSendTime()).toString("MM/dd HH:mm");
                    tv_post_time.setText(sendTime);
                }else {
                    tv_post_time.setText("");
                }

                feedBackUsers = formExtendInfoVo.getFeedBackUsers();
                favour = formExtendInfoVo.getFavour();

                ImageUtils.LoadAvatar(iv_head, avatarUrl,sex);
                tv_username.setText(realName);
                tv_report_object.setText(feedBackUsers);

                // With favour 3, the label reads the work_appraise string followed by (3). Nothing
                // in this class ever deselects the like icon, so after liking, a reload keeps it
                // highlighted.
                zan_num.setText(getString(R.string.work_appraise) + "(" + favour + ")");
                if (formExtendInfoVo.isHasAppraised()) {
                    zan.setSelected(true);
                }

                // The title comes from the Intent, not from the response. initForm runs last, so
                // fields are built only after the whole record has been read into the header.
                tv_title.setText(title);
                initForm();

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles only the like icon; taps on any other id end after the base class's handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.zan:
                // Utils.isFastDoubleClick drops a rapid second tap. The hasAppraised check stops a
                // second like request once one has succeeded, because workAppraise sets that flag.
                if (!Utils.isFastDoubleClick()) {
                    if (formExtendInfoVo != null) {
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
        }


    }

    /**
     * Sends a like for taskItemUserId. On a flag-true response, the count label is rewritten from
     * the server's result instead of being incremented locally, both like views are selected and
     * hasAppraised is set. A flag-false or malformed body changes nothing and shows no message.
     */
    private void workAppraise() {
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!StringUtils.isEmpty(t)) {
                    try {
                        JSONObject json = JsonUtils.getObject(t);
                        // getBoolean and getString throw JSONException when a key is missing, and
                        // the catch below handles it.
                        if (json.getBoolean("flag")) {
                            zan_num.setText(getString(R.string.work_appraise) + "(" + json.getString("result") + ")");
                            zan_num.setSelected(true);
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
                // Only a generic network toast is shown, and the like views stay unselected, so a
                // later tap sends the request again.
                showToast(getString(R.string.netWork_error));
            }
        };

        HttpUtils.getUserAppraise(taskItemUserId, callBack);
    }

    /**
     * @Description 设置XList的点击事件
     */
    private void setXListClick() {
        //下拉刷新
        xlist_topic_desc.setXListViewListener(new XListView.IXListViewListener() {

            // Pull-to-refresh restarts at page 1 on the current tab and reloads the form as well.
            // The list is cleared before the requests, so the new first page is not appended to
            // the old rows.
            @Override
            public void onRefresh() {
                pageNum = 1;
                commentlist.clear();
                workCommentAdapter.notifyDataSetChanged();
                getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
                getWorkComments();

            }

            @Override
            public void onLoadMore() {
                // pageNum advances before the request. If the request fails,
                // commentsCallBack.onFailure steps it back so the next load-more asks for the same
                // page: page 3 fails, pageNum returns to 2, and the retry asks for 3 again.
                pageNum++;
                getWorkComments();
            }

        });

        up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab acts only when switching from the other tab, so tapping the active tab
                // does nothing. A switch clears the rows, restarts at page 1 and shows a dialog
                // that commentsCallBack.onFinish dismisses.
                if (commentStateSelect == 1) {
                    ToastUtils.showProgressDialog(MeetingDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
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
                if (commentStateSelect == 2) {
                    ToastUtils.showProgressDialog(MeetingDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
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
     * Posts the widget's current input. The refresh callback resets paging and reply state,
     * switches to tab 1, reloads page 1 and closes the dialog opened by the send action.
     */
    private void sendComment(String objType, String objId, String parentId) {
        SendComment.sendWorkComment(this, comment_widget.getInput(), objType, objId, parentId, new SendComment.Refresh() {
            @Override
            public void refresh() {
                pageNum = 1;
                comment = null;
                isReply = false;
                commentlist.clear();
                workCommentAdapter.notifyDataSetChanged();
                commentStateSelect = 1;
                getWorkComments();
                ToastUtils.dismissProgressDialog();
                // The widget reset is delayed by 500 ms and runs on the looper of the thread that
                // created this Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        comment_widget.reset();
                    }
                }, 500);
            }
        });
    }

    /**
     * @Description 请求评论
     */
    private void getWorkComments() {
        // Tab highlighting is updated before every request, so it always matches the
        // commentStateSelect value being sent.
        setNewAndUpState(commentStateSelect);
        HttpUtils.getWorkComments(taskItemUserId, pageNum, pageSize, commentStateSelect, commentsCallBack);
    }

    /**
     * One callback instance serves the first load, refresh, tab switch, send and load-more alike.
     * Results are always appended to commentlist, and callers that restart at page 1 clear it
     * beforehand.
     */
    private HttpCallBack commentsCallBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (!StringUtils.isEmpty(t)) {
                try {
                    JSONObject json = new JSONObject(t);
                    Boolean flag = json.optBoolean("flag");
                    if (!flag) {
                        String msg = json.optString("msg");
                        ViewInject.toast(msg);
                    } else {
                        String result = json.optString("result");
                        if (!Utils.isEmpty(result)) {
                            List<NewCommentVo> list = JsonUtils.json2List(result,
                                    new TypeToken<List<NewCommentVo>>() {
                                    }.getType());
                            // A non-empty page is appended and shown through LoadComments. An
                            // empty page shows the no-comment state only when nothing has been
                            // loaded yet; otherwise it just turns off load-more, as with the empty
                            // page that follows a full last page.
                            if (!list.isEmpty()) {
                                xlist_topic_desc.setVisibility(View.VISIBLE);
                                // A page larger than pageSize matches neither check below and
                                // keeps the previous load-more setting.
                                int count = list.size();
                                // Paging is decided by page size alone. With pageSize 10, a page
                                // of 7 turns load-more off and a page of exactly 10 turns it on.
                                // The next load-more may then return an empty page, which turns
                                // it off again.
                                if (count < pageSize) {
                                    //不可以加载更多
                                    xlist_topic_desc.setPullLoadEnable(false);
                                } else if (count == pageSize) {
                                    //可以加载更多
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
                            // An empty result string is treated like an empty first page, and an
                            // empty body or a parse error below is handled the same way.
                            notComment();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notComment();
                }
            } else {
                notComment();
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // Undoes the load-more increment so a retry requests the same page; pageNum never
            // drops below 1.
            if (pageNum > 1) {
                pageNum--;
            }
            showToast(getString(R.string.netWork_error));
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after both success and failure. It stops both list indicators and closes any
            // progress dialog opened by a tab switch or a send.
            onLoad();
            ToastUtils.dismissProgressDialog();
        }
    };

    /**
     * 评论方式选中状态处理
     *
     * @param stateSelect
     */

    private void setNewAndUpState(int stateSelect) {
        // A value of 1 highlights the new_view tab in the theme color and shows its underline. Any
        // other value, including the default 2, highlights the up_view tab instead.
        if (stateSelect == 1) {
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
     * The CommentVo overload is accepted but leaves the reply state untouched; replies here work
     * only through the NewCommentVo overload.
     */
    @Override
    public void reply(CommentVo comment) {

    }

    @Override
    public void reply(NewCommentVo newComment) {
        comment_widget.showInput(true, false, false);
        comment = newComment;
        if (!"匿名".equals(newComment.getUserName())) {
            comment_widget.setMainInputHint("回复" + newComment.getUserName());
        }
        isReply = true;

    }

    /**
     * @Description 更新评论界面
     */
    private void LoadComments() {
        // Shows the comment title row again on the first non-empty page after notComment hid it.
        // setList passes the same commentlist instance the adapter already holds.
        if (new_work_title.getVisibility() == View.GONE) {
            new_work_title.setVisibility(View.VISIBLE);
            xlist_topic_desc.setVisibility(View.VISIBLE);
        }
        workCommentAdapter.setList(commentlist);
        workCommentAdapter.notifyDataSetChanged();
    }

    /**
     * @Description 没有评论界面的处理
     */
    private void notComment() {
        // The list stays visible because it also carries the form header. Only the comment title
        // row is hidden, and load-more is turned off.
        xlist_topic_desc.setPullLoadEnable(false);
        new_work_title.setVisibility(View.GONE);
        xlist_topic_desc.setVisibility(View.VISIBLE);
        xlist_topic_desc.stopLoadMore();
    }

    /**
     * 刷新停止
     */
    private void onLoad() {
        xlist_topic_desc.stopRefresh();
        xlist_topic_desc.stopLoadMore();

    }

    /**
     * Builds one read-only view per container field and appends it to wrapper in container order;
     * callers clear wrapper first. A null definition, null or empty containers, a null field,
     * types 5, 6 and 7, and any unlisted type add nothing.
     */
    public void initForm() {
        if (formFullInfoVo == null || formFullInfoVo.getFormDefinitionVo() == null) {
            return;
        }
        elements = formFullInfoVo.getFormDefinitionVo().getContainers();
        if (elements == null || elements.size() == 0) {
            return;
        }
        for (TaskFormDefinitionBean.ContainerBean c : elements) {
            FormElementsBean element = c.getField();
            if (element != null) {
                switch (element.getType()) {
                    case "1":// 单行文本
                        // Holder constructors differ in argument order. The text and number
                        // holders take (context, wrapper, id, element), while the chooser and
                        // photo holders take (context, id, wrapper, element).
                        SingleTextViewHolder stvh = new SingleTextViewHolder(_context, wrapper, element.getId(), element);
                        stvh.setEditable(false);
                        wrapper.addView(stvh.getRoot());
                        break;
                    case "2":// 多行文本
                        MultipleTextViewHolder mtvh = new MultipleTextViewHolder(_context, wrapper, element.getId(), element);
                        mtvh.setEditable(false);
                        wrapper.addView(mtvh.getRoot());
                        break;
                    case "3":// 单项选择
                        SingleChooserViewHolder scvh = new SingleChooserViewHolder(_context, element.getId(), wrapper, element);
                        scvh.setEditable(false);
                        wrapper.addView(scvh.getRoot());
                        break;
                    case "4":// 多项选择
                        MultipleChooserViewHolder mcvh = new MultipleChooserViewHolder(_context, element.getId(), wrapper, element);
                        mcvh.setEditable(false);
                        wrapper.addView(mcvh.getRoot());
                        break;
                    case "5":
                        break;
                    case "6":
                        break;
                    case "7":
                        break;
                    case "8":// 多图片选择
                        PhotoSelectorViewHolder psvh = new PhotoSelectorViewHolder(_context, element.getId(), wrapper, element);
                        psvh.setEditable(false);
                        wrapper.addView(psvh.getRoot());
                        break;
                    case "11":// 定位
                        // The location holder takes an extra trailing false argument, and like
                        // every other holder here, it is made non-editable before its root is
                        // added.
                        LocationViewHolder lvh = new LocationViewHolder(_context, wrapper, element.getId(), element, false);
                        lvh.setEditable(false);
                        wrapper.addView(lvh.getRoot());
                        break;

                    case "13":// 数字输入
                        NumberInputViewHolder nivh = new NumberInputViewHolder(_context, wrapper, element.getId(), element);
                        nivh.setEditable(false);
                        wrapper.addView(nivh.getRoot());
                        break;
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. A
     * successful EditorEvent reloads the form, events whose issuccess() is false are ignored, and
     * the comment list is not reloaded.
     */
    public void onEventMainThread(EditorEvent event) {
        if (event.issuccess()) {
            wrapper.removeAllViews();
            getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
