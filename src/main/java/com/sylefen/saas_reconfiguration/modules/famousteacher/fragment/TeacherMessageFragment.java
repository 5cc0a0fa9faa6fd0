/*
 * Shows a teacher's message board as a paged list and lets the user post a new message or reply to
 * one, with optional pictures. onCreateView loads the teacher from saved preferences, builds the
 * list with its header and the input widget, then requests page 1. Sending checks the input
 * length, uploads each picture on its own, and posts the message only once every upload has
 * returned a URL. A successful post resets the state and reloads page 1. The load and post
 * requests share the page number, the isRefresh flag that guards one progress dialog, and the
 * comment being replied to.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.fragment;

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
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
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

/**
 * 老师主页--留言板
 */
public class TeacherMessageFragment extends Fragment implements SendComment.SendReply {

	private View rootView;
	private XListView lv_message;
	
	private Context context;
	
	/**头部上方的view**/
	private View view1;
	
	/**全部留言**/
	private TextView tv_all_message;
	
	/**留言的输入框，表情按钮，发送按钮**/
	private CommentWidget comment_widget;
	
	private LayoutInflater inflater;
	
	/**
	 * One-based page number: load-more increments it, a failed load rolls it back, and a refresh
	 * or a successful post sets it to 1.
	 */
	private int page = 1;
	
	/**每页数据数量**/
	private int pageSize = 10;

	private CommentsAdapter adapter;

    /**老师的消息列表**/
	private ArrayList<CommentVo> comments = new ArrayList<CommentVo>();
	
	/**
	 * Set when a progress dialog is shown and cleared in onFinish, so a request started while
	 * another is pending shows no second dialog.
	 */
	private boolean isRefresh = false;
	
	/**匿名**/
	private int anonymousFlag= 0;
	
	/**老师信息**/
	private TeacherVo teacherVo;
	
	/**
	 * The message being replied to, set by reply(CommentVo) and cleared by cancel or a successful
	 * post; null means a new top-level message.
	 */
	private CommentVo comment = null;
    /**评论的id**/
	private String targetId = "";
	
	/**存储图片的list(上传以后返回的url)**/
	private List<String> uploadUrls = new ArrayList<>();
	/**上传时候要本地的url**/
	private List<String> localUrls = new ArrayList<>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_teacher_message, null);
		context = rootView.getContext();
		this.inflater = inflater;
		// initData must run first, because initView uses teacherVo.getId() for the draft id and
		// getTeacherMessage sends it.
		initData();
		initView();
		getTeacherMessage();
		return rootView;
	}

	//初始化数据
	private void initData() {
		// The teacher is read as JSON from the "teainfo" preference; if that is empty, a blank
		// TeacherVo is used so later getId() calls still have an object.
		String teacherInfo = SPUtils.getString("teainfo", "");
		if(!Utils.isEmpty(teacherInfo)) {
			teacherVo = (TeacherVo) JsonUtils.jsonToObject(teacherInfo, TeacherVo.class);
		} else {
			teacherVo = new TeacherVo();
		}
	}
	
	private void initView() {
		lv_message = (XListView) rootView.findViewById(R.id.lv_message);
		comment_widget = (CommentWidget) rootView.findViewById(R.id.comment_widget);
		
		View list_header = inflater.inflate(R.layout.header_techer_message, null);
		view1 = (View) list_header.findViewById(R.id.view1);
		
		tv_all_message = (TextView) list_header.findViewById(R.id.tv_all_message);
		
		// The header is added before the adapter is set, which older ListView versions require.
		lv_message.addHeaderView(list_header); 
		
		view1.setBackgroundColor(ThemeUtils.getThemeColor(SaasApplication._app));
		
		comment_widget.setModel(true, true, false);
		// The draft is keyed by the teacher id, so each teacher's board keeps its own unsent text.
		comment_widget.setDraftId(teacherVo.getId() + "");
        //发送的时候
		comment_widget.setSendAction(v->{
				// Trimmed input shorter than 5 characters is rejected; for example "hi " trims to
				// 2 and only shows a toast.
				if (comment_widget.getInput().toString().trim().length() < 5) {
					ToastUtils.showToast(getActivity(), getString(R.string.study_searchResult_simple));
				} else {
					// Cleared so that the count check in sendPhoto2Service starts from zero for
					// this send.
					uploadUrls.clear();
					// The widget's picture list becomes the target count that the uploads must
					// reach before posting.
					localUrls = comment_widget.getPicUrls();
					if(localUrls.size() > 0) {
						sendPhotos2Service(localUrls.toArray(new String[localUrls.size()]));
					} else {
						try {
							commitRely();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
		});
		
		comment_widget.setCancelAction(v->{
				comment = null;
		});
		
		adapter = new CommentsAdapter(getActivity(), comments, page);
		adapter.setSendReply(this);
		lv_message.setAdapter(adapter);
		lv_message.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the success handler clear the list before adding the
				// new items.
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
	 * 获取留言信息
	 */
	private void getTeacherMessage() {
		if (!isRefresh) {
			ToastUtils.showProgressDialog(getActivity(), getString(R.string.xlistview_header_hint_loading));
			isRefresh = true;
		}
		HttpCallBack callBack = new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				//状态
				boolean flag = json.optBoolean("flag");
				String result = json.optString("result");
				//总数
				int size = json.optInt("size");
				// The header shows the server's total count, even when flag is false.
				tv_all_message.setText("全部留言(" + size + ")");
				
				if(flag && !Utils.isEmpty(result)) {
					 ArrayList<CommentVo> commentList = (ArrayList<CommentVo>) JsonUtils.json2List(result, new TypeToken<List<CommentVo>>(){}.getType());
						//刷新
						if (1 == page) {
							comments.clear();
						}
						int count = commentList.size();
						// Fewer than pageSize items marks the last page, so pull-up is disabled;
						// for example 7 items disables it, and exactly 10 enables it.
						if(count < pageSize) {
							lv_message.setPullLoadEnable(false); //禁止上拉加载更多
						} else if(count == pageSize) {
							lv_message.setPullLoadEnable(true);
						}
						// On page 1 the list was just cleared, so this replaces the list; on later
						// pages it appends.
						comments.addAll(commentList);
						adapter.setList(comments);
						adapter.notifyDataSetChanged();
				} else {
					// An empty result gives a no-content toast, and anything else an error toast;
					// either way loading more stops.
					if(Utils.isEmpty(result)) {
						ViewInject.toast(getActivity(), getString(R.string.getData_noContent));
					} else {
						ViewInject.toast(getString(R.string.getData_error));
					}
					lv_message.setPullLoadEnable(false); //禁止上拉加载更多
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Rolls back the increment from onLoadMore so the next pull-up asks for the same
				// page again; page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				ViewInject.toast(getActivity(),getString(R.string.getData_error));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (isRefresh) {
					ToastUtils.dismissProgressDialog();
					isRefresh = false;
				}
				// Stops both the refresh and the load-more indicators, whichever one started the
				// request.
				onLoad();
			}
		};
        //发送参数
		HttpUtils.getTeacherMessage("" + teacherVo.getId(), "01", page, pageSize, callBack);
	}
	
	
	/**
	 * 提交留言(附带已上传图片的url)
	 */
	private void commitRely() {
		// A reply targets the selected comment's id, and a new message sends an empty targetId.
		if(comment != null) {
			targetId = comment.getCommentId();
		} else {
			targetId = "";
		}
		CircleCommentVo vo = new CircleCommentVo();
		vo.setAnonymousFlag(anonymousFlag+"");
		vo.setContent(comment_widget.getInput().toString());
		// Holds the URLs returned by the uploads, or an empty array when no pictures were
		// attached.
		vo.setImgURLs(uploadUrls.toArray(new String[uploadUrls.size()]));
		Log.d("dd", comment_widget.getInput().toString());
		vo.setUserId(SPUtils.getString("userid", ""));
		postComment(vo);
	}
	
	/**
	 * 传图(传多张)
	 * @param img
	 */
	private void sendPhotos2Service(String[] img) {
		// One dialog covers all uploads; the last successful upload or any error dismisses it.
		ToastUtils.showProgressDialog(getActivity(), getString(R.string.circle_circlePost_uploadPicture));
		for (String string : img) {
			sendPhoto2Service(string);
		}
	}
	
	/**
	 * 传图(传一张)
	 * @param img
	 */
	private void sendPhoto2Service(String img){
		CommonCallback callBack = new CommonCallback() {
			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				final String url = result;
				uploadUrls.add(url);
				
				// 所有图片都上传完后再提交留言
				if(uploadUrls.size() == localUrls.size()) {
					String[] array = new String[uploadUrls.size()];
					array = uploadUrls.toArray(array);
					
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
				// Shows a failure toast and dismisses the upload dialog, without posting the
				// message.
				ViewInject.toast("上传失败...");
				ToastUtils.dismissProgressDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		HttpUtils.sendPostPicture(img, callBack);
	}
	
	

	/**
	 * 发送留言
	 * @param vo
	 */
	private void postComment(CircleCommentVo vo) {
		// The same isRefresh guard as the list load; the upload dialog was already dismissed, so a
		// new one appears here.
		if (!isRefresh) {
			ToastUtils.showProgressDialog(getActivity(), getString(R.string.xlistview_header_hint_loading));
			isRefresh = true;
		}
		CommonCallback callback = new CommonCallback() {
			
			@Override
			public void onSuccess(JSONObject t) {
				super.onSuccess(t);
				ToastUtils.showToast(getActivity(),getString(R.string.topic_info_commint_success));
				// A successful post clears the anonymous flag, the reply target and the uploaded
				// URLs, then reloads from page 1 so the new message is shown.
				anonymousFlag = 0;
				page = 1;
				comment = null;
				uploadUrls.clear();
				getTeacherMessage();
				// The widget is reset after 500 ms through a Handler on the current thread's
				// looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						comment_widget.reset(); //重置整个评论框
					}
				}, 500);
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.showToast(getActivity(), msg);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtils.showToast(getActivity(),getString(R.string.study_searchResult_sendFailed));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(isRefresh) {
					ToastUtils.dismissProgressDialog();
					isRefresh = false;
				}
			}
		};
		// Posts under this teacher's id, with targetId choosing between a reply and a new message.
		HttpUtils.postTeacherComment("" + teacherVo.getId(), targetId, vo, callback);
	}
	
	@Override
	public void reply(CommentVo comment) {
		// Called through the SendReply callback registered on the adapter; it stores the target
		// comment and opens the input so the next send becomes a reply.
		this.comment = comment;
		comment_widget.showInput(true, false, false);
	}

	/**
	 * Replies to NewCommentVo items are ignored on this board.
	 */
	@Override
	public void reply(NewCommentVo newComment) {
		
	}
	
	private void onLoad() {
		lv_message.stopRefresh();
		lv_message.stopLoadMore();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results on to the comment widget unchanged.
		comment_widget.onActivityResult(requestCode, resultCode, data);
	}
}
