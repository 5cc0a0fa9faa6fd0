/*
 * Works in two modes, chosen by whether a QuestionVo arrives under "Qaclass". One mode is a
 * question detail with paged replies and a reply box; the other is a form for asking a question in
 * class classId with up to MAX_PIC pictures. In ask mode, picked pictures come back from
 * GalleryActivity as an EventBus event. The question is then handed to ClassSendQuestionService,
 * whose ClassPostPictureEventbus result closes the screen. EventBus registration spans initData to
 * onDestroy, so both event handlers are live in either mode.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.GalleryActivity;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.comments.adapter.CommentsAdapter;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.PostQuestionAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.QuestionVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.event.ClassPostPictureEventbus;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.service.ClassSendQuestionService;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 班级问答：带 Qaclass 时为问题详情（回复列表、回复），否则为在班级 classId 中提问（可附图）
 */
public class ClassQaActivity extends SchoActivity {

	private static final int PAGE_SIZE = 10;
	/**
	 * This is the upper bound on attached pictures. It is passed to the gallery and decides
	 * whether the "add" cell is kept.
	 */
	private static final int MAX_PIC = 5;

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.ll_qa_ask)
	private LinearLayout ll_qa_ask;
	@BindView(id = R.id.et_qa_title)
	private EditText et_qa_title;
	@BindView(id = R.id.et_qa_content)
	private EditText et_qa_content;
	@BindView(id = R.id.gv_qa_pics)
	private GridView gv_qa_pics;
	@BindView(id = R.id.ll_qa_detail)
	private LinearLayout ll_qa_detail;
	@BindView(id = R.id.tv_qa_title)
	private TextView tv_qa_title;
	@BindView(id = R.id.tv_qa_content)
	private TextView tv_qa_content;
	@BindView(id = R.id.lv_qa_comments)
	private XListView lv_qa_comments;
	@BindView(id = R.id.et_qa_reply)
	private EditText et_qa_reply;
	@BindView(id = R.id.btn_qa_reply, click = true)
	private Button btn_qa_reply;

	/**
	 * A non-null value selects detail mode; null selects ask mode, where classId names the target
	 * class.
	 */
	private QuestionVo question;
	private String classId;
	private int page = 1;
	private ArrayList<CommentVo> comments = new ArrayList<CommentVo>();
	private CommentsAdapter commentsAdapter;
	/**
	 * Holds the selected picture paths, plus a trailing "add" sentinel marking the add-picture
	 * cell while fewer than MAX_PIC are chosen. The sentinel is removed from every copy that
	 * leaves this class.
	 */
	private List<String> localUrls = new ArrayList<String>();
	private PostQuestionAdapter picAdapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_class_qa);
	}

	@Override
	public void initData() {
		super.initData();
		EventBus.getDefault().register(this);
		question = (QuestionVo) getIntent().getSerializableExtra("Qaclass");
		classId = getIntent().getStringExtra("classId");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		if (question != null) {
			initDetail();
		} else {
			initAsk();
		}
	}

	private void initDetail() {
		ll_qa_ask.setVisibility(View.GONE);
		ll_header.initView(getString(R.string.class_qa_detail_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		tv_qa_title.setText(question.getTitle());
		tv_qa_content.setText(question.getContent());
		// The adapter receives the page value at this moment, which is 1, and the question id as a
		// string.
		commentsAdapter = new CommentsAdapter(this, comments, page, question.getId() + "");
		lv_qa_comments.setAdapter(commentsAdapter);
		lv_qa_comments.setPullLoadEnable(false);
		lv_qa_comments.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadComments();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadComments();
			}
		});
		loadComments();
	}

	private void loadComments() {
		// Comments are fetched by question id, page and PAGE_SIZE. Page 1 replaces the list, later
		// pages append, and an error rolls page back.
		HttpUtils.getClassComments(question.getId() + "", page, PAGE_SIZE, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<CommentVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<CommentVo>>() {
				}.getType());
				if (page == 1) comments.clear();
				if (list != null) comments.addAll(list);
				lv_qa_comments.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
				commentsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				if (page > 1) page--;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lv_qa_comments.stopRefresh();
				lv_qa_comments.stopLoadMore();
			}
		});
	}

	private void initAsk() {
		ll_qa_detail.setVisibility(View.GONE);
		ll_header.initView(R.drawable.form_back, getString(R.string.class_qa_ask_title), getString(R.string.class_qa_send), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
				sendQuestion();
			}
		});
		// The list starts with only the sentinel, so the grid first shows just the add cell.
		localUrls.add("add");
		picAdapter = new PostQuestionAdapter(this);
		picAdapter.setData(localUrls);
		gv_qa_pics.setAdapter(picAdapter);
		gv_qa_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the sentinel cell reacts to taps. The gallery gets the current picks
				// without the sentinel, so it receives only real paths.
				if ("add".equals(localUrls.get(position))) {
					ArrayList<String> selected = new ArrayList<String>(localUrls);
					selected.remove("add");
					Intent in = new Intent(_context, GalleryActivity.class);
					in.putExtra("maxNum", MAX_PIC);
					in.putStringArrayListExtra("selectedPicUrlList", selected);
					startActivity(in);
				}
			}
		});
	}

	/** 相册选图结果 */
	public void onEventMainThread(SelectedItemsEvent event) {
		// picAdapter is created only in ask mode, so gallery results are ignored on the detail
		// screen.
		if (picAdapter == null) return;
		// The selection replaces the list wholesale. For example, 3 picks become 3 paths plus
		// "add", while 5 picks leave no add cell.
		localUrls = new ArrayList<String>(event.getMlist());
		if (localUrls.size() < MAX_PIC) localUrls.add("add");
		picAdapter.setData(localUrls);
	}

	private void sendQuestion() {
		String title = et_qa_title.getText().toString().trim();
		String content = et_qa_content.getText().toString().trim();
		// Both title and content are required after trimming, so whitespace-only input counts as
		// empty.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			ViewInject.toast(getString(R.string.class_qa_empty));
			return;
		}
		ArrayList<String> pics = new ArrayList<String>(localUrls);
		pics.remove("add");
		ImgUrlVo bean = new ImgUrlVo();
		bean.setTitle(title);
		bean.setContent(content);
		bean.setLocalUrls(pics);
		// The dialog stays up until the service posts its ClassPostPictureEventbus result, and
		// onEventMainThread below dismisses it.
		ToastUtils.showProgressDialog(this, getString(R.string.uploading_tips));
		Intent intent = new Intent(this, ClassSendQuestionService.class);
		intent.putExtra("ImgUrlBean", bean);
		intent.putExtra("classId", classId);
		startService(intent);
	}

	/** 提问发送结果（ClassSendQuestionService） */
	public void onEventMainThread(ClassPostPictureEventbus event) {
		// The dialog is dismissed on success and failure alike. Only success closes the screen, so
		// a failed send leaves the form filled for another try; ClassDetailActivity reacts to the
		// same event by reloading its questions.
		ToastUtils.dismissProgressDialog();
		if (event.isSccuess()) {
			ViewInject.toast(getString(R.string.class_qa_send_ok));
			finish();
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// This button belongs to the detail layout. A blank reply is ignored, and a posted reply
		// clears the box and reloads comments from page 1.
		if (v.getId() == R.id.btn_qa_reply) {
			String reply = et_qa_reply.getText().toString().trim();
			if (TextUtils.isEmpty(reply)) return;
			HttpUtils.postClassComment(reply, question.getId() + "", new CommonCallback() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					et_qa_reply.setText("");
					page = 1;
					loadComments();
				}

				@Override
				public void onError(int code, String msg) {
					super.onError(code, msg);
					ViewInject.toast(msg);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This balances the register call in initData.
		EventBus.getDefault().unregister(this);
	}
}
