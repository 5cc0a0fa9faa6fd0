/*
 * Shows one submitted work report: it fetches the report's full form info and the report's comment
 * pages from the server and shows both in one XListView, with the report as the list header and
 * the comments as rows. initData reads the intent extras and starts the form request, and
 * initWidget builds the header, wires the comment widget and requests the first comment page. The
 * form response fills shared fields and rebuilds read-only form views inside the header. Comment
 * paging shares pageNum, pageSize, commentStateSelect and commentlist with one CommentsCallBack
 * instance. The header menu can edit, recall or delete the report, and an EventBus subscription
 * reloads the form after an EditorEvent.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.event.WorkReportEvent;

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
 * Implements SendComment.SendReply so that the comment adapter, given this activity through
 * setSendReply, can hand a tapped comment back as the reply target.
 */
public class WorkReportDetailsActivity extends SchoActivity implements SendComment.SendReply{

	/**
	 * Handles every comment-page response; one instance (commentsCallBack) serves all requests,
	 * and each page is appended to commentlist.
	 */
	private class CommentsCallBack extends HttpCallBack {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// An empty body, a "result" of nothing or a JSON parse error all fall back to
			// notComment; a false "flag" only toasts the server message and leaves the list as it
			// was.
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
							List<NewCommentVo> list = JsonUtils.json2List(result, new TypeToken<List<NewCommentVo>>() {}.getType());
							if (!list.isEmpty()) {
								xlist_topic_desc.setVisibility(View.VISIBLE);
								int count = list.size();
								// A short page means the server has no more rows, so pull-to-load
								// is turned off; with pageSize 10, a page of 7 disables it and a
								// page of exactly 10 enables it. A page longer than pageSize
								// leaves the setting unchanged.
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
			// Undoes the pageNum++ from onLoadMore so that the next load-more asks for the same
			// page again; if page 3 fails, pageNum goes back to 2 and the next pull requests 3.
			// Page 1 is never lowered.
			if (pageNum > 1) {
				pageNum--;
			}
			showToast(getString(R.string.netWork_error));
		}

		@Override
		public void onFinish() {
			// Runs after success and failure alike, so the refresh and load-more indicators stop
			// and any progress dialog from a tab switch or a send is closed.
			super.onFinish();
			onLoad();
			ToastUtils.dismissProgressDialog();
		}

	}


	@BindView(id = R.id.list_topic_desc)
	private XListView xlist_topic_desc;
	@BindView(id = R.id.comment_widget)
	private CommentWidget comment_widget;
	@BindView(id = R.id.head_work_details)
	private NormalHeader head_work_details;
	private WorkCommentAdapter workCommentAdapter = null;
	/**
	 * The adapter holds this same list object, so the code clears it in place and never replaces
	 * it.
	 */
	private ArrayList<NewCommentVo> commentlist = new ArrayList<NewCommentVo>();
	/**
	 * isReply and comment together pick the parent of the next sent comment; both are cleared by
	 * cancel and after a successful send.
	 */
	private boolean isReply = false;
	private NewCommentVo comment;
	/**
	 * 1-based page index sent with every comment request and reset to 1 whenever the list is
	 * cleared.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * Passed unchanged to the server as the comment ordering selector; 1 highlights new_view and 2
	 * (the start value) highlights up_view.
	 */
	private int commentStateSelect = 2;
	private View report_details_head;
	/** 表单内容布局 */
	private LinearLayout wrapper,layout_zan,lv_award,new_up_view,up_view,new_view;
	private SimpleListMenu menu;
	private CircleImageView iv_head;
	private TextView tv_username,tv_post_time,tv_report_object,zan_num,tv_title,up_text,new_text,comment_num2,comment_title;
	private RelativeLayout new_work_title;
	private View commenticon,up_bottom_view,new_bottom_view;
	private ImageView zan;
	private String sendUser = null;
	private String avatarUrl = null;
	private String realName = null;
	private String sendTime = null;
	private String feedBackUsers = null;
	private String taskitemid = null;
	private String taskItemUserId = null;
	private String objId = null;
	private String type = null;
	private String title = null;
	private int sex;
	/**
	 * hasMenu comes from the "menu" extra and decides whether the header shows its right icon;
	 * hasAppraised is copied from the form response.
	 */
	private boolean hasMenu,hasAppraised;
	private List<TaskFormDefinitionBean.ContainerBean> elements;
	private FormFullInfoVo formFullInfoVo;
	private FormExtendInfoVo formExtendInfoVo;
	private int favour = 0;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_work_report_details);
	}

	/**
	 * EventBus is registered here and unregistered in onDestroy. Missing string extras stay null,
	 * sex defaults to 0 and the menu to false. The form response handler uses views created in
	 * initWidget, so it relies on initWidget having run before that response arrives.
	 */
	@Override
	public void initData() {
		super.initData();
		EventBus.getDefault().register(this);
		sendUser = getIntent().getStringExtra("sendUser");
		taskitemid = getIntent().getStringExtra("taskitemid");
		taskItemUserId = getIntent().getStringExtra("taskItemUserId");
		objId = getIntent().getStringExtra("objId");
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		sex = getIntent().getIntExtra("sex", 0);
		hasMenu = getIntent().getBooleanExtra("menu", false);
		getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// With hasMenu false the right icon resource is 0, so no menu icon is shown.
		head_work_details.initView(R.drawable.form_back, getString(R.string.report_details), hasMenu ? R.drawable.work_icon_more : 0, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				// The menu is built once on the first tap and reused; later taps only show it
				// again when it is hidden.
				if (menu == null) {
					menu = new SimpleListMenu(_act, Arrays.asList(_context.getResources().getStringArray(R.array.work_store_form_detail_menu)));
					// The three colors apply in order to the three menu entries, with the third
					// entry drawn in red.
					menu.setMenuListColor(new int[] {_context.getResources().getColor(R.color.txt_grey_1),_context.getResources().getColor(R.color.txt_grey_1),_context.getResources().getColor(R.color.txt_red_1)});
					menu.setBtnCancelColor(_context.getResources().getColor(R.color.txt_grey_1));
					menu.setItemListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
							case 0:
                                // Editing needs the loaded form definition; before the form
                                // response arrives it only toasts, and the menu is still dismissed
                                // below.
                                if (formFullInfoVo == null) {
                                    ViewInject.toast(getString(R.string.work_none));
                                    break;
                                }
                                // Opens CustomFormActivity in edit mode 1 with the current
                                // definition; a successful edit there is expected to come back as
                                // the EditorEvent handled in onEventMainThread.
                                Intent intent = new Intent(_context, CustomFormActivity.class);
                                intent.putExtra("edit_type", 1);
                                intent.putExtra("taskFormDefinitionBean", formFullInfoVo.getFormDefinitionVo());
                                _context.startActivity(intent);
								break;
							case 1:
								ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
								HttpUtils.getWorkrecall(taskitemid, taskItemUserId, new CommonCallback() {
									@Override
									public void onSuccess(JSONObject json) {
										super.onSuccess(json);
										ViewInject.toast(getString(R.string.work_recall_ok));
										// Recall and delete both post WorkReportEvent(true) before
										// finishing, so other screens listening on EventBus can
										// refresh their report lists.
										EventBus.getDefault().post(new WorkReportEvent(true));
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
								HttpUtils.getWorkdelete(taskitemid, taskItemUserId, new CommonCallback() {
									@Override
									public void onSuccess(JSONObject json) {
										super.onSuccess(json);
										ViewInject.toast(getString(R.string.work_delete_ok));
										EventBus.getDefault().post(new WorkReportEvent(true));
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
		// Inflated without a parent and added as the list header, so the report, praise row and
		// comment tabs scroll together with the comments.
		report_details_head = LayoutInflater.from(this).inflate(R.layout.work_details_head, null);
		tv_title = (TextView) report_details_head.findViewById(R.id.tv_title);
		wrapper = (LinearLayout) report_details_head.findViewById(R.id.form_wrapper);
		new_work_title = (RelativeLayout) report_details_head.findViewById(R.id.new_work_title);
		iv_head = (CircleImageView) report_details_head.findViewById(R.id.iv_head);
		tv_username = (TextView) report_details_head.findViewById(R.id.tv_username);
		tv_post_time = (TextView) report_details_head.findViewById(R.id.tv_post_time);
		tv_report_object = (TextView) report_details_head.findViewById(R.id.tv_report_object);
		//赞
		layout_zan = (LinearLayout) report_details_head.findViewById(R.id.layout_zan);
		zan = (ImageView) report_details_head.findViewById(R.id.zan);
		zan.setOnClickListener(this);
		lv_award = (LinearLayout) report_details_head.findViewById(R.id.lv_award);	
		commenticon = report_details_head.findViewById(R.id.view1);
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
		// The adapter shares commentlist, and setSendReply routes reply taps to
		// reply(NewCommentVo).
		workCommentAdapter = new WorkCommentAdapter(_context, commentlist);
		workCommentAdapter.setSendReply(this);
		xlist_topic_desc.setAdapter(workCommentAdapter);
		xlist_topic_desc.addHeaderView(report_details_head);
		comment_widget.setModel(true, false, false);
		// Drafts are keyed by the string form of taskitemid, so each report keeps its own unsent
		// text.
		comment_widget.setDraftId("" + taskitemid);
		// A plain comment uses parent id "0" and a reply uses the chosen comment's id; both attach
		// to taskItemUserId with object type "9". If reply mode is on but no target is stored, the
		// dialog is closed and a toast is shown instead.
		comment_widget.setSendAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.showProgressDialog(WorkReportDetailsActivity.this, "发表中...");
				if (!isReply) {
					sendComment("9", taskItemUserId, "0");
				} else {
					if (comment != null) {
						sendComment("9", taskItemUserId, comment.getCommentId());
					} else {
						ToastUtils.dismissProgressDialog();
						ToastUtils.showToast(WorkReportDetailsActivity.this, getString(R.string.study_courseInfo_reviewEmpty));
					}
				}
			}
		});
		// Cancelling clears the reply target so the next send is a top-level comment.
		comment_widget.setCancelAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				comment = null;
				isReply = false;
			}
		});
		// The first comment page is requested here at page 1 with the default ordering 2;
		// setXListClick then wires paging and the two tabs.
		getWorkComments();
		setXListClick();
	}
	/**
	 * Fetches the report's full form info; on success the wrapper is cleared before deelWithData
	 * rebuilds it, so refreshes and edits do not stack duplicate fields.
	 */
	public void  getFormFullInfoVoByUser(String taskItemId, String taskItemUserId, String objId, String type, String sendUser){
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
				showToast(getString(R.string.netWork_error));
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	/**
	 * Parses the form response into formFullInfoVo and formExtendInfoVo, fills the header's
	 * author, time, recipients and praise count, then builds the form fields. A false "flag" only
	 * toasts and keeps any earlier data.
	 */
	public void deelWithData(String data){
		try {
			JSONObject json = new JSONObject(data);
			boolean flag = json.optBoolean("flag");
			if (!flag) {
				String msg = json.optString("msg");
				ViewInject.toast(msg);
			} else {
				String result = json.optString("result");
				formFullInfoVo = (FormFullInfoVo) JsonUtils.jsonToObject(result, FormFullInfoVo.class);
				formExtendInfoVo = formFullInfoVo.getFormExtendInfoVo();
				hasAppraised = formExtendInfoVo.isHasAppraised();
				realName = formExtendInfoVo.getRealName();
				avatarUrl = formExtendInfoVo.getAvatarUrl();
			    // A send time of 0 blanks the time; any other value is read by Joda as epoch
			    // milliseconds in the default zone and shown with the pattern MM/dd HH:mm.
			    if(0L != formExtendInfoVo.getSendTime()){
                     sendTime = new DateTime(formExtendInfoVo.getSendTime()).toString("MM/dd HH:mm");
                     tv_post_time.setText(sendTime);
                }else{
                    tv_post_time.setText("");
					}
				feedBackUsers = formExtendInfoVo.getFeedBackUsers();
				favour = formExtendInfoVo.getFavour();
				ImageUtils.LoadAvatar(iv_head,avatarUrl,sex);
				tv_username.setText(realName);
				tv_report_object.setText(feedBackUsers);
				zan_num.setText(getString(R.string.work_appraise) + "(" + favour +")");
				// The praise icon is only ever set to selected here, never cleared, so an earlier
				// selected state stays after a refresh.
				if(formExtendInfoVo.isHasAppraised()){
					zan.setSelected(true);
				}
				tv_title.setText(title);
				// initForm needs formFullInfoVo, so it runs only after the parse above.
				initForm();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A praise tap goes through a fast-double-click guard, then needs the form info: before it
	 * loads it toasts, if already praised it toasts, otherwise it calls workAppraise.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.zan:
				if (!Utils.isFastDoubleClick()) {
					if (formExtendInfoVo != null) {
						if (formExtendInfoVo.isHasAppraised()) {
							ViewInject.toast(getString(R.string.work_reviewPraise));
						} else {
							workAppraise();
						}
					}else{
						ViewInject.toast(getString(R.string.work_none));
					}
				}
				break;
			default:
				break;
			}
		}
	/**
	 * Sends the praise request. On success the count shown is the server's "result" value rather
	 * than favour + 1, and hasAppraised is set on formExtendInfoVo so later taps only toast.
	 * getBoolean throws on a missing "flag", and that exception is caught and only logged.
	 */
	private void workAppraise() {
		HttpCallBack callBack = new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!StringUtils.isEmpty(t)) {
					try {
						JSONObject json = JsonUtils.getObject(t);
						if (json.getBoolean("flag")) {
							zan_num.setText(getString(R.string.work_appraise) + "(" + json.getString("result") + ")");
							zan_num.setSelected(true);
							formExtendInfoVo.setHasAppraised(true);
							zan.setSelected(true);
						} else {
							ViewInject.toast(json.optString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				showToast(getString(R.string.netWork_error));
			}
		};
		HttpUtils.getUserAppraise(taskItemUserId, callBack);
	}

	/**
	 * Pull-to-refresh resets to page 1, empties the list and reloads both the form and the
	 * comments; load-more only advances pageNum. A tab tap acts only when it changes the ordering,
	 * so tapping the tab already shown does nothing.
	 */
	private void setXListClick() {
		xlist_topic_desc.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				commentlist.clear();
				getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
				getWorkComments();
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				getWorkComments();
			}
		});
		up_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the ordering is 1 and up_view is tapped, it switches to 2, clears the list,
				// resets to page 1 and refetches under a progress dialog that
				// CommentsCallBack.onFinish closes.
				if (commentStateSelect == 1) {
					ToastUtils.showProgressDialog(WorkReportDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
					commentlist.clear();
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
					ToastUtils.showProgressDialog(WorkReportDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
					commentlist.clear();
					pageNum = 1;
					commentStateSelect = 1;
					getWorkComments();
				}
			}
		});
	}

	/**
	 * After the send succeeds, refresh resets paging, clears the reply target and switches to
	 * ordering 1, so the list reloads from page 1 under the new_view tab.
	 */
	private void sendComment(String objType, String objId, String parentId) {
		SendComment.sendWorkComment(WorkReportDetailsActivity.this, comment_widget.getInput(), objType, objId, parentId, new SendComment.Refresh() {
			@Override
			public void refresh() {
				pageNum = 1;
				comment = null;
				isReply = false;
				commentlist.clear();
				commentStateSelect = 1;
				getWorkComments();
				ToastUtils.dismissProgressDialog();
				// The comment widget reset runs 500 ms later on a Handler bound to the current
				// thread's looper, after the list reload has started.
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
	 * The tab highlight follows commentStateSelect before each request. Because the shared
	 * callback appends, a caller asking for page 1 must clear commentlist first, as every caller
	 * here does.
	 */
	private void getWorkComments() {
		setNewAndUpState(commentStateSelect);
		HttpUtils.getWorkComments(taskItemUserId, pageNum, pageSize, commentStateSelect, commentsCallBack);
	}

	/**
	 * Only 1 highlights new_view; any other value highlights up_view.
	 */
	private void setNewAndUpState(int stateSelect) {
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

	private CommentsCallBack commentsCallBack = new CommentsCallBack();

	@Override
	public void reply(CommentVo comment) {
	}

	/**
	 * Opens the input and stores the tapped comment as the reply target. For the user name "匿名"
	 * the hint is not changed, so it keeps whatever it showed before.
	 */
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
	 * Shows the comment section title the first time rows exist and hands the shared list to the
	 * adapter.
	 */
	private void LoadComments() {
		if (new_work_title.getVisibility() == View.GONE) {
			new_work_title.setVisibility(View.VISIBLE);
			xlist_topic_desc.setVisibility(View.VISIBLE);
		}
		workCommentAdapter.setList(commentlist);
		workCommentAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the section title and turns off load-more, but still refreshes the adapter so a
	 * cleared list shows as empty.
	 */
	private void notComment() {
		xlist_topic_desc.setPullLoadEnable(false);
		new_work_title.setVisibility(View.GONE);
		xlist_topic_desc.setVisibility(View.VISIBLE);
		xlist_topic_desc.stopLoadMore();
		workCommentAdapter.setList(commentlist);
		workCommentAdapter.notifyDataSetChanged();
	}

	/**
	 * Stops both list indicators; called from CommentsCallBack.onFinish after every comment
	 * request.
	 */
	private void onLoad() {
		xlist_topic_desc.stopRefresh();
		xlist_topic_desc.stopLoadMore();
	}

    /**
     * Adds one read-only view per container to wrapper, and each type code picks one holder class.
     * Codes 5, 6, 7 and any code not listed add nothing. Callers clear wrapper first, because this
     * method only appends.
     */
    public void initForm() {
    	if(formFullInfoVo == null || formFullInfoVo.getFormDefinitionVo() == null){
    		return;
    	}
        elements = formFullInfoVo.getFormDefinitionVo().getContainers();
		//显示表单布局
		if(elements == null || elements.size() == 0){
			return;
		}
		for(TaskFormDefinitionBean.ContainerBean c : elements){
			FormElementsBean element = c.getField();
			// Containers without a field are skipped and do not stop the loop.
			if(element == null){
				continue;
			}
			switch (element.getType()){
				case "1":
					SingleTextViewHolder stvh = new SingleTextViewHolder(_context, wrapper, element.getId(), element);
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
				case "5":
					break;
				case "6":
					break;
				case "7":
					break;
				case "8":
					PhotoSelectorViewHolder psvh = new PhotoSelectorViewHolder(_context, element.getId(), wrapper, element);
					psvh.setEditable(false);
					wrapper.addView(psvh.getRoot());
					break;
				case "11":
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
	 * greenrobot EventBus delivers onEventMainThread on the main thread; only a successful edit
	 * clears the form and refetches it.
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
		// Pairs with the register call in initData so EventBus drops this activity once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

}
