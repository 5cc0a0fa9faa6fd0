/*
 * Shows one submitted store display form and its comment thread. initData reads the intent extras,
 * registers with EventBus and requests the form. initWidget builds a header view (author, send
 * time, recipients, appraise count and the read-only form fields) and places it at the top of a
 * paged comment list, then loads the first comment page. The comment list, pageNum and
 * commentStateSelect are shared by pull-to-refresh, load-more, the two sort tabs and comment
 * sending. Photo fields can open a rating popup whose flag fields are also shared with onClick. An
 * EditorEvent reloads the form, and onDestroy unregisters from EventBus.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CommentWidget;
import com.sylefen.saas_reconfiguration.modules.base.view.CornerButton;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader.HeaderListener;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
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
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.bean.FormElementsItemsRecordVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.event.WorkDisplayEvent;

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
 * Implements SendComment.SendReply so that the comment adapter's reply taps call back into this
 * activity and set the reply target.
 */
public class StoreDisplayDetailsActivity extends SchoActivity implements SendComment.SendReply {
	@BindView(id = R.id.head_work_details)
	private NormalHeader head_work_details;
	@BindView(id = R.id.comment_widget)
	private CommentWidget comment_widget;
	@BindView(id = R.id.list_topic_desc)
	private XListView xlist_topic_desc;
	private WorkCommentAdapter workCommentAdapter = null;
	private ArrayList<NewCommentVo> commentlist = new ArrayList<NewCommentVo>();
	/**
	 * When isReply is true and comment is set, the next send uses comment's id as the parent.
	 * Otherwise it posts a top-level comment with parent "0".
	 */
	private boolean isReply = false;
	private NewCommentVo comment;
	/**
	 * pageNum is 1-based. pageSize is also the threshold for enabling load-more.
	 * commentStateSelect is sent as the comment query state: 2 highlights the up tab and 1 the new
	 * tab, and the starting value is 2.
	 */
	private int pageNum = 1, pageSize = 10, commentStateSelect = 2;
	/**
	 * Apart from the form fields filled in by deelWithData, these are copied from intent extras in
	 * initData and reused by every form, comment, recall, delete and scoring request.
	 */
	private String sendUser = null, avatarUrl = null, realName = null, sendTime = null, feedBackUsers = null, taskitemid = null,
	        taskItemUserId = null, objId = null, type = null;
	/**
	 * Set from the response but never read. The appraise check in onClick reads
	 * formExtendInfoVo.isHasAppraised() instead.
	 */
	private boolean hasAppraised = false;
	private int favour = 0;
	private String title = null;
	private SimpleListMenu menu;
	// 顶部布局
	private TextView tv_title;
	private View report_details_head;
	private CircleImageView iv_head;
	private TextView tv_username, tv_post_time, tv_report_object, zan_num, comment_title;
	private LinearLayout up_view, new_view, wrapper;
	private ImageView zan; // 赞的图标
	private LinearLayout layout_zan;
	private LinearLayout lv_award;
	private View commenticon;
	private LinearLayout new_up_view;
	private TextView up_text;
	private View up_bottom_view;
	private TextView new_text;
	private View new_bottom_view;
	private TextView comment_num2;
	// 表单vo
	private FormFullInfoVo formFullInfoVo;
	private FormExtendInfoVo formExtendInfoVo;
	private RelativeLayout new_work_title;
	private List<TaskFormDefinitionBean.ContainerBean> elements;
	// 评价布局
	private PopupWindow popupWindow;
	private EditText et_evaluation;
	/**
	 * From the "menu" extra. When true, the header shows the more icon with the edit/recall/delete
	 * menu, and photo fields get no rating button. The two features never appear together.
	 */
	private boolean hasMenu;
	/**
	 * From the "sex" extra, defaulting to 0. It is only passed to ImageUtils.LoadAvatar with the
	 * avatar URL.
	 */
	private int sex;

	@Override
	public void setRootView() {
		// act_work_report_details must contain the views bound by @BindView above: the header, the
		// comment widget and the list.
		setContentView(R.layout.act_work_report_details);
	}

	@Override
	public void initData() {
		super.initData();
		// Registration lets onEventMainThread receive EditorEvent. It is paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		sendUser = getIntent().getStringExtra("sendUser");
		taskitemid = getIntent().getStringExtra("taskitemid");
		taskItemUserId = getIntent().getStringExtra("taskItemUserId");
		objId = getIntent().getStringExtra("objId");
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		// Missing extras come back as null for the strings, false for "menu" and 0 for "sex". The
		// nulls are then passed on to the requests as they are.
		hasMenu = getIntent().getBooleanExtra("menu", false);
		sex = getIntent().getIntExtra("sex", 0);
		getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// When hasMenu is false, 0 is passed as the right icon resource.
		head_work_details.initView(R.drawable.form_back, getString(R.string.work_store_details), hasMenu ? R.drawable.work_icon_more : 0,
		        new HeaderListener() {

			        @Override
			        public void onLeftClick(View v) {
				        finish();

			        }

			        @Override
			        public void onRightClick(View v) {
				        // The menu is built once, on the first tap, and reused afterwards. Later
				        // taps only show it if it is not already showing.
				        if (null == menu) {
					        menu = new SimpleListMenu(_act, Arrays.asList(_context.getResources().getStringArray(R.array.work_store_form_detail_menu)));
					        // Three colors for the three menu entries, in order. The third uses
					        // the red text color.
					        menu.setMenuListColor(new int[] { _context.getResources().getColor(R.color.txt_grey_1),
					                _context.getResources().getColor(R.color.txt_grey_1), _context.getResources().getColor(R.color.txt_red_1) });
					        menu.setBtnCancelColor(_context.getResources().getColor(R.color.txt_grey_1));
					        menu.setItemListener(new OnItemClickListener() {
						        @Override
						        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							        // Position 0 opens the editor, 1 calls getWorkrecall and 2
							        // calls getWorkdelete. Both requests finish the activity on
							        // success.
							        switch (position) {
								        case 0: {
									        // Editing needs the loaded form definition. Until the
									        // form response arrives, a toast is shown instead.
									        if (formFullInfoVo == null) {
										        menu.dismiss();
										        ViewInject.toast(getString(R.string.work_none));
										        return;
									        }
									        Intent intent = new Intent(_context, CustomFormActivity.class);
									        // Opens CustomFormActivity in edit type 1 with the
									        // current definition. A later EditorEvent reporting
									        // success makes onEventMainThread reload the form.
									        intent.putExtra("edit_type", 1);
									        intent.putExtra("taskFormDefinitionBean", formFullInfoVo.getFormDefinitionVo());
									        menu.dismiss();
									        _context.startActivity(intent);
									        return;
								        }
								        case 1: {
									        ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
									        HttpUtils.getWorkrecall(taskitemid, taskItemUserId, new CommonCallback() {
										        @Override
										        public void onSuccess(JSONObject json) {
											        super.onSuccess(json);
											        ViewInject.toast(getString(R.string.work_recall_ok));
											        // WorkDisplayEvent(true) is posted before finish()
											        // so that other EventBus subscribers can react to
											        // the recall.
											        EventBus.getDefault().post(new WorkDisplayEvent(true));
											        finish();
										        }

										        @Override
										        public void onError(int errorCode, String msg) {
											        super.onError(errorCode, msg);
											        ViewInject.toast(msg);
										        }

										        @Override
										        public void onFinish() {
											        super.onFinish();
											        // onFinish dismisses the progress dialog for both
											        // success and error, so it cannot stay open.
											        ToastUtils.dismissProgressDialog();
										        }
									        });

									        break;
								        }
								        case 2: {
									        ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
									        HttpUtils.getWorkdelete(taskitemid, taskItemUserId, new CommonCallback() {
										        @Override
										        public void onSuccess(JSONObject json) {
											        super.onSuccess(json);
											        ViewInject.toast(getString(R.string.work_delete_ok));
											        EventBus.getDefault().post(new WorkDisplayEvent(true));
											        finish();
										        }

										        @Override
										        public void onError(int errorCode, String msg) {
											        super.onError(errorCode, msg);
											        ViewInject.toast(msg);
										        }

										        @Override
										        public void onFinish() {
											        super.onFinish();
											        ToastUtils.dismissProgressDialog();
										        }
									        });

								        }

								        default:
									        break;
							        }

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
		report_details_head = LayoutInflater.from(this).inflate(R.layout.store_display_details_head, null);
		tv_title = (TextView) report_details_head.findViewById(R.id.tv_title);
		wrapper = (LinearLayout) report_details_head.findViewById(R.id.form_wrapper);
		new_work_title = (RelativeLayout) report_details_head.findViewById(R.id.new_work_title);
		iv_head = (CircleImageView) report_details_head.findViewById(R.id.iv_head);
		tv_username = (TextView) report_details_head.findViewById(R.id.tv_username);
		tv_post_time = (TextView) report_details_head.findViewById(R.id.tv_post_time);
		tv_report_object = (TextView) report_details_head.findViewById(R.id.tv_report_object);
		layout_zan = (LinearLayout) report_details_head.findViewById(R.id.layout_zan);
		zan = (ImageView) report_details_head.findViewById(R.id.zan);
		// The appraise icon routes to this activity's onClick, case R.id.zan.
		zan.setOnClickListener(this);
		lv_award = (LinearLayout) report_details_head.findViewById(R.id.lv_award);
		commenticon = report_details_head.findViewById(R.id.view1);
		// The comment marker and both tab underlines take the theme color here. setNewAndUpState
		// then only toggles their visibility.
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
		workCommentAdapter = new WorkCommentAdapter(_context, commentlist);
		workCommentAdapter.setSendReply(this);
		xlist_topic_desc.setAdapter(workCommentAdapter);
		xlist_topic_desc.addHeaderView(report_details_head);
		comment_widget.setModel(true, false, false);
		// The draft id is keyed by task item. A null taskitemid becomes the string "null" through
		// the concatenation.
		comment_widget.setDraftId(taskitemid + "");
		comment_widget.setSendAction(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog opens before the branch. The branch with a reply flag but no
				// target dismisses it itself, because no request and so no refresh callback
				// follows.
				ToastUtils.showProgressDialog(StoreDisplayDetailsActivity.this, "发表中...");
				if (!isReply) {
					// 发表回复,无回复对象
					sendComment("9", taskItemUserId, "0");
				} else {
					// 回复回复
					if (comment != null) {
						sendComment("9", taskItemUserId, comment.getCommentId());
					} else {
						ToastUtils.dismissProgressDialog();
						ToastUtils.showToast(StoreDisplayDetailsActivity.this, getString(R.string.study_courseInfo_reviewEmpty));
					}
				}
			}
		});
		comment_widget.setCancelAction(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling clears the reply target, so the next send is a top-level comment
				// again.
				comment = null;
				isReply = false;
			}
		});
		// First comment page, using the starting commentStateSelect of 2.
		getWorkComments();
		setXListClick();

	}

	/**
	 * 获取表单详情
	 * @param taskItemId
	 * @param taskItemUserId
	 * @param objId
	 * @param type
	 * @param sendUser
	 */
	public void getFormFullInfoVoByUser(String taskItemId, String taskItemUserId, String objId, String type, String sendUser) {
		// onSuccess clears wrapper before deelWithData re-adds the fields, so a reload replaces
		// the form views instead of appending a second copy. A failure only shows a toast and
		// leaves the current header as it is.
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
	 * Parses the response envelope. If "flag" is false, the server "msg" is shown. Otherwise
	 * "result" becomes formFullInfoVo, and the header texts and form fields are filled from its
	 * extend info. A JSONException is only printed, leaving the previous state in place.
	 */
	public void deelWithData(String data) {
		try {
			JSONObject json = new JSONObject(data);
			Boolean flag = json.optBoolean("flag");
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
				// A send time of 0 means none and gives a blank label. Any other value goes into
				// Joda DateTime(long), so it is read as epoch milliseconds in the default zone and
				// shown as month/day hour:minute.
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
				// For example, favour 3 gives the work_appraise string followed by "(3)".
				zan_num.setText((getString(R.string.work_appraise) + "(" + favour + ")"));
				// The icon is only ever set to selected here, never cleared, so a reload cannot
				// unselect it.
				if (formExtendInfoVo.isHasAppraised()) {
					zan.setSelected(true);
				}
				tv_title.setText(title);
				// Must follow the assignment of formFullInfoVo above, because initForm reads the
				// definition from it.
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
				// isFastDoubleClick filters rapid repeat taps, so one quick double tap cannot send
				// two appraise requests.
				if (!Utils.isFastDoubleClick()) {
					// Before the form loads there is no appraised state to check, so only a toast
					// is shown.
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
			case R.id.iv_fail:
				if (!flag0) {
					flag0 = true;
					flag1 = false;
					flag2 = false;
					// The tapped icon gets its selected drawable and the other two get their plain
					// ones. The same three pairs are used in showevaluation.
					iv_fail.setImageResource(R.drawable.work_icon_failed);
					iv_common.setImageResource(R.drawable.work_icon_common);
					iv_good.setImageResource(R.drawable.work_icon_good);
				}

				break;
			case R.id.iv_common:
				if (!flag1) {
					flag0 = false;
					flag1 = true;
					flag2 = false;
					iv_fail.setImageResource(R.drawable.work_icon_faile);
					iv_common.setImageResource(R.drawable.work_icon_commoned);
					iv_good.setImageResource(R.drawable.work_icon_good);
				}

				break;
			case R.id.iv_good:
				if (!flag2) {
					flag0 = false;
					flag1 = false;
					flag2 = true;
					iv_fail.setImageResource(R.drawable.work_icon_faile);
					iv_common.setImageResource(R.drawable.work_icon_common);
					iv_good.setImageResource(R.drawable.work_icon_gooded);
				}
				break;
		}
	}

	/**
	 * 工作汇报点赞
	 */
	private void workAppraise() {
		// On flag true, the count label is replaced with the server's "result" and the local vo is
		// marked appraised, so the next tap shows the already-praised toast without a request. A
		// missing "flag" or "result" throws a JSONException, which is caught and only printed.
		HttpCallBack callBack = new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!StringUtils.isEmpty(t)) {
					try {
						JSONObject json = JsonUtils.getObject(t);
						Boolean flag = json.getBoolean("flag");
						if (flag) {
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
				// Unlike the other callbacks, this one does not call super.onFailure.
				showToast(getString(R.string.netWork_error));
			}
		};
		// The appraisal is keyed by taskItemUserId, the same id used for comments.
		HttpUtils.getUserAppraise(taskItemUserId, callBack);
	}

	private void setXListClick() {
		// Refresh restarts from page 1 with an empty list and reloads both the form and the
		// comments. The current sort state is kept.
		xlist_topic_desc.setXListViewListener(new XListView.IXListViewListener() {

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
				// The page number is incremented before the request; a failed load-more steps it
				// back.
				pageNum++;
				getWorkComments();
			}
		});

		up_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Acts only when the new tab (state 1) is active: it switches to state 2 and
				// reloads page 1 from an empty list. The progress dialog shown here is dismissed
				// in commentsCallBack.onFinish.
				if (commentStateSelect == 1) {
					ToastUtils.showProgressDialog(StoreDisplayDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
					commentlist.clear();
					workCommentAdapter.notifyDataSetChanged();
					pageNum = 1;
					commentStateSelect = 2;
					getWorkComments();
				}
			}
		});
		new_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mirror of the up tab: acts only in state 2 and switches to state 1.
				if (commentStateSelect == 2) {
					ToastUtils.showProgressDialog(StoreDisplayDetailsActivity.this, getString(R.string.xlistview_header_hint_loading));
					commentlist.clear();
					workCommentAdapter.notifyDataSetChanged();
					pageNum = 1;
					commentStateSelect = 1;
					getWorkComments();
				}
			}
		});
	}

	/********
	 * 评论相关
	 ***********/

	private void sendComment(String objType, String objId, String parentId) {
		// Sends the widget's current input. The refresh callback resets paging, clears the reply
		// target and reloads page 1 in state 1, the new tab.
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
				// The widget reset waits 500 ms on a Handler created in this callback, so it runs
				// on that thread's looper after the reload has started.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						comment_widget.reset();
					}
				}, 500L);

			}
		});
	}

	/**
	 * 获取评论
	 */
	private void getWorkComments() {
		// The tab highlight is updated before the request, so it reflects the new state even while
		// the page is loading.
		setNewAndUpState(commentStateSelect);
		HttpUtils.getWorkComments(taskItemUserId, pageNum, pageSize, commentStateSelect, commentsCallBack);
	}

	/**
	 * One callback instance is shared by every comment request, so a page result is always
	 * appended to commentlist. With pageSize 10, a page of 7 disables load-more and a page of 10
	 * enables it for the next page. An empty page disables load-more if comments already exist,
	 * and shows the empty state if none do. An empty body, an empty "result" or a parse error also
	 * shows the empty state.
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
							List<NewCommentVo> list = JsonUtils.json2List(result, new TypeToken<List<NewCommentVo>>() {
							}.getType());
							if (!list.isEmpty()) {
								xlist_topic_desc.setVisibility(View.VISIBLE);
								int count = list.size();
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
			// pageNum never drops below 1. For example, a load-more from 2 to 3 that fails returns
			// to 2, so the next load-more asks for page 3 again.
			if (pageNum > 1) {
				pageNum--;
			}
			showToast(getString(R.string.netWork_error));
		}

		@Override
		public void onFinish() {
			// Runs after success and after failure. It stops both list indicators and closes any
			// progress dialog opened by a tab switch or a send.
			super.onFinish();
			onLoad();
			ToastUtils.dismissProgressDialog();
		}
	};

	/**
	 * A value of 1 highlights the new tab. Any other value is treated like 2 and highlights the up
	 * tab.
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

	/**
	 * Replies carrying the CommentVo type are ignored. Only the NewCommentVo overload sets a reply
	 * target.
	 */
	@Override
	public void reply(CommentVo comment) {

	}

	@Override
	public void reply(NewCommentVo comment) {
		comment_widget.showInput(true, false, false);
		this.comment = comment;
		if (!"匿名".equals(comment.getUserName())) {
			comment_widget.setMainInputHint("回复" + comment.getUserName());
		}
		isReply = true;
	}

	private void LoadComments() {
		// The comments title row is shown only when it was hidden, for example after notComment.
		if (new_work_title.getVisibility() == View.GONE) {
			new_work_title.setVisibility(View.VISIBLE);
			xlist_topic_desc.setVisibility(View.VISIBLE);
		}
		// Passes the same commentlist reference the adapter was built with, then redraws.
		workCommentAdapter.setList(commentlist);
		workCommentAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the comments title row and disables load-more. The list itself stays visible because
	 * it holds the form header.
	 */
	private void notComment() {
		xlist_topic_desc.setPullLoadEnable(false);
		new_work_title.setVisibility(View.GONE);
		xlist_topic_desc.setVisibility(View.VISIBLE);
		xlist_topic_desc.stopLoadMore();
	}

	private void onLoad() {
		xlist_topic_desc.stopRefresh();
		xlist_topic_desc.stopLoadMore();
	}

	/**
	 * 加入动态表单View
	 */
	public void initForm() {
		// Walks the definition's containers and adds one read-only view holder per field, in
		// definition order, into wrapper. Containers with a null field, types "5", "6" and "7",
		// and unknown types add nothing. Callers clear wrapper first, because this method only
		// appends.
		if (formFullInfoVo != null && formFullInfoVo.getFormDefinitionVo() != null) {
			elements = formFullInfoVo.getFormDefinitionVo().getContainers();
			if (elements != null && elements.size() != 0) {
				for (TaskFormDefinitionBean.ContainerBean c : elements) {
					final FormElementsBean element = c.getField();
					if (element != null) {
						switch (element.getType()) {
							case "1":
								// The text holders take (context, wrapper, id, element), while the
								// chooser and photo holders take (context, id, wrapper, element).
								// Keep this order when adding types.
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
							case "8":
								// Type "8" is a photo field. When hasMenu is false, a 100×25 dp
								// button with a 12.5 dp corner (half its height) is appended for
								// rating. A score of 0 shows form_display_pingjia on orange. Any
								// other score shows form_display_pingjiaed on the usercenter_line
								// color.
								final FormElementsItemsRecordVo formElementsItemsRecordVo = element.getFormElementsItemsRecordVo();
								PhotoSelectorViewHolder psvh = new PhotoSelectorViewHolder(_context, element.getId(), wrapper, element);
								psvh.setEditable(false);
								if (!hasMenu) {
									CornerButton cb = new CornerButton(_context);
									LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ScreenUtils.dip2px(_context, 100f),
									        ScreenUtils.dip2px(_context, 25f));
									cb.setCorner(ScreenUtils.dip2px(_context, 12.5f));
									ll.topMargin = ScreenUtils.dip2px(20f);
									ll.gravity = Gravity.CENTER_HORIZONTAL;
									if (formElementsItemsRecordVo.getScore() == 0) {
										cb.setText(getString(R.string.form_display_pingjia));
										cb.setBackgroundColor(0xfffea728);
									} else {
										cb.setText(getString(R.string.form_display_pingjiaed));
										cb.setBackgroundColor(getResources().getColor(R.color.usercenter_line));
									}
									cb.setPadding(0, 0, 0, 0);
									cb.setTextColor(0xffffffff);
									cb.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// Copies this field's ids and its previous score and
											// remark into the shared popup fields before showing,
											// so the popup and its submit act on the last tapped
											// field.
											gradeForUserId = formFullInfoVo.getFormExtendInfoVo().getUserId();
											formId = formFullInfoVo.getFormDefinitionVo().getId();
											elementsId = element.getId();
											score = formElementsItemsRecordVo.getScore();
											remark = formElementsItemsRecordVo.getRemark();

											showPoppupWindow(v.getRootView());
										}
									});
									// The button goes inside the photo holder's root, below its
									// content, with a 20 dp top margin and centered.
									psvh.getRoot().addView(cb, ll);
								}
								wrapper.addView(psvh.getRoot());
								break;
							case "11":
								// Unlike the other holders, this one takes an extra false argument
								// in its constructor.
								LocationViewHolder lvh = new LocationViewHolder(_context, wrapper, element.getId(), element, false);
								lvh.setEditable(false);
								wrapper.addView(lvh.getRoot());
								break;
							case "5":
								break;
							case "6":
								break;
							case "7":
								break;
							case "13":
								// Type "13" gets a read-only number holder, built with the same
								// argument order as the text holders.
								NumberInputViewHolder nivh = new NumberInputViewHolder(_context, wrapper, element.getId(), element);
								nivh.setEditable(false);
								wrapper.addView(nivh.getRoot());
								break;
							default:
								break;
						}
					}

				}
			}
		}

	}

	//******************************评价PopupWindow布局****************************//
	private ImageView iv_close, iv_fail, iv_common, iv_good;
	private Button bt_submit;
	/**
	 * flag0, flag1 and flag2 mark the fail, common and good icons. At most one is true at a time.
	 */
	private boolean flag0 = false;
	private boolean flag1 = false;
	private boolean flag2 = false;
	/**
	 * These describe the field being rated. They are written by the photo button click and read by
	 * showevaluation and by the submit request.
	 */
	private long gradeForUserId = 0;
	private String formId = "0", elementsId = "0";
	private double score = 0;
	private String remark = null;

	/**
	 * 展示评价PopupWindow
	 * @param form 用于定位PopupWindow的View
	 */
	private void showPoppupWindow(View form) {
		// The first call builds the content view, and initPopupWindow already calls
		// showevaluation. Later calls reuse the window and rerun showevaluation, so a field tapped
		// earlier does not leak its choice into the next one. Full-screen size and focusable let
		// the EditText take input.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(initPopupWindow(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			popupWindow.setFocusable(true);
		} else {
			showevaluation();
		}
		popupWindow.showAtLocation(form, Gravity.CENTER, 0, 0);
	}

	/**
	 * 初始化评价PopupWindow
	 * @return PopupWindow的layout view
	 */
	private View initPopupWindow() {
		// The rating icons call this activity's onClick. Only the close and submit buttons have
		// their own listeners.
		View view = View.inflate(_context, R.layout.pup_work_evaluation, null);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		iv_fail = (ImageView) view.findViewById(R.id.iv_fail);
		iv_common = (ImageView) view.findViewById(R.id.iv_common);
		iv_good = (ImageView) view.findViewById(R.id.iv_good);
		iv_fail.setOnClickListener(this);
		iv_common.setOnClickListener(this);
		iv_good.setOnClickListener(this);
		et_evaluation = (EditText) view.findViewById(R.id.et_evaluation);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		showevaluation();
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		bt_submit.setOnClickListener(new OnClickListener() {
			// This String score shadows the activity's double score field and holds the value that
			// is sent.
			String score = null;

			@Override
			public void onClick(View v) {
				ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
				// flag0 maps to "3", flag1 to "6" and flag2 to "10", the same values
				// showevaluation maps back to icons. With nothing selected, no request is made.
				if (flag0) {
					score = "3";
				} else if (flag1) {
					score = "6";
				} else if (flag2) {
					score = "10";
				} else {
					ToastUtils.dismissProgressDialog();
					ViewInject.toast(getString(R.string.work_select_comment));
					return;
				}
				// The text in et_evaluation is sent as the remark, together with the ids captured
				// by the photo button click.
				HttpUtils.getFormElementsItemsScore(taskItemUserId, gradeForUserId, objId, formId, elementsId, score, et_evaluation.getText()
				        .toString(), new CommonCallback() {
					@Override
					public void onSuccessStr(String json) {
						super.onSuccessStr(json);
						ToastUtils.dismissProgressDialog();
						popupWindow.dismiss();
						// Pressing OK clears the form and reloads it, so each photo button's label
						// reflects the new score.
						final SchoDialog sd = new SchoDialog(_context, 1, getString(R.string.Warm_prompt),
						        getString(R.string.work_ok_comment), null, null);
						sd.setOkListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								wrapper.removeAllViews();
								getFormFullInfoVoByUser(taskitemid, taskItemUserId, objId, type, sendUser);
								sd.dismiss();
							}
						});
						sd.show();

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						ViewInject.toast(strMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The popup and the progress dialog are also dismissed in onFinish, so
						// they close after a failed submit too.
						ToastUtils.dismissProgressDialog();
						popupWindow.dismiss();
					}
				});
			}
		});
		return view;
	}

	/**
	 * 加载历史评价
	 */
	private void showevaluation() {

		// A nonzero score restores the remark and selects the matching icon, for example score 6
		// sets flag1. A nonzero score other than 3, 6 or 10 restores the remark but keeps the
		// previous flags and icons. Score 0 clears everything.
		if (score != 0) {// 历史评价存在
			et_evaluation.setText(remark);
			if (score == 3) {
				flag0 = true;
				flag1 = false;
				flag2 = false;
				iv_fail.setImageResource(R.drawable.work_icon_failed);
				iv_common.setImageResource(R.drawable.work_icon_common);
				iv_good.setImageResource(R.drawable.work_icon_good);
			} else if (score == 6) {
				flag0 = false;
				flag1 = true;
				flag2 = false;
				iv_fail.setImageResource(R.drawable.work_icon_faile);
				iv_common.setImageResource(R.drawable.work_icon_commoned);
				iv_good.setImageResource(R.drawable.work_icon_good);
			} else if (score == 10) {
				flag0 = false;
				flag1 = false;
				flag2 = true;
				iv_fail.setImageResource(R.drawable.work_icon_faile);
				iv_common.setImageResource(R.drawable.work_icon_common);
				iv_good.setImageResource(R.drawable.work_icon_gooded);
			}
		} else {// 无历史评价
			flag0 = false;
			flag1 = false;
			flag2 = false;
			et_evaluation.setText("");
			iv_fail.setImageResource(R.drawable.work_icon_faile);
			iv_common.setImageResource(R.drawable.work_icon_common);
			iv_good.setImageResource(R.drawable.work_icon_good);
		}

	}

	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name. On success
	 * the form is cleared and reloaded, for example after editing in CustomFormActivity.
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
		// Ends the EventBus registration made in initData, so no event reaches this instance after
		// it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
