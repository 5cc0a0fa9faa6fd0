/*
 * Topic detail screen that makes three requests with the subject id: for the topic, for its likers
 * and for its comments. The topic and its likers are shown in a header view above the comment
 * list. The author gets delete and edit. Others may like the topic and, when the stored
 * circle_show_reward flag is on and the topic isn't anonymous, open the reward screen. Comments
 * load pageSize at a time through the list's refresh and load-more callbacks, and sending a
 * comment reloads from page 1.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.TopicUpUserAdapter1;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.DeleteTopicEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.TopicLikeEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleRepeatCheckUtils;
import com.sylefen.saas_reconfiguration.modules.comments.adapter.CommentsAdapter;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 话题详情 (extra "SubjectId"): the topic, who liked it, its comments and a comment box. The
 * author may edit or delete it; others may like it and, when the org allows, tip the author.
 */
public class CircleTopicInfoActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.tv_edit, click = true)
	protected TextView tv_edit;
	@BindView(id = R.id.list_comment)
	private XListView list_comment;
	@BindView(id = R.id.et_comment)
	private EditText et_comment;
	@BindView(id = R.id.btn_send, click = true)
	private Button btn_send;

	private TextView tv_title, tv_name, tv_time, tv_content, tv_like;
	private GridView gv_up_user;
	private LinearLayout ll_topic_pics;

	/**
	 * Topic id from the SubjectId extra; every request here uses it.
	 */
	protected String subjectId;
	protected TopicVo topicVo;
	protected View headerView;
	private ArrayList<CommentVo> comments = new ArrayList<CommentVo>();
	private CommentsAdapter commentsAdapter;
	private List<AwesomeUserVo> upUsers = new ArrayList<AwesomeUserVo>();
	private TopicUpUserAdapter1 upUserAdapter;
	/**
	 * 1-based page of comments; onRefresh resets it to 1 and onLoadMore advances it before the
	 * request.
	 */
	private int page = 1;
	private int pageSize = 10;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_circle_topic_info);
	}

	@Override
	public void initData() {
		super.initData();
		// initWidget passes subjectId to the comments adapter and to the requests, so it has to be
		// set before them.
		subjectId = getIntent().getStringExtra("SubjectId");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The right button starts with empty text; showTopic sets it to delete or reward once the
		// topic is known.
		header.initView(getTitleText(), "", new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				onHeaderRight();
			}
		});
		headerView = getLayoutInflater().inflate(R.layout.header_circle_topic_info, null);
		tv_title = (TextView) headerView.findViewById(R.id.tv_title);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_time = (TextView) headerView.findViewById(R.id.tv_time);
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		tv_like = (TextView) headerView.findViewById(R.id.tv_like);
		gv_up_user = (GridView) headerView.findViewById(R.id.gv_up_user);
		ll_topic_pics = (LinearLayout) headerView.findViewById(R.id.ll_topic_pics);
		tv_like.setOnClickListener(this);
		// Added after the list's own pull header, which XListView adds when it is constructed, and
		// before setAdapter.
		list_comment.addHeaderView(headerView);

		upUserAdapter = new TopicUpUserAdapter1(this, upUsers);
		gv_up_user.setAdapter(upUserAdapter);
		// The adapter receives only the starting value of page; later changes to the int field
		// don't reach it.
		commentsAdapter = new CommentsAdapter(this, comments, page, subjectId);
		list_comment.setAdapter(commentsAdapter);
		list_comment.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getComments();
			}

			@Override
			public void onLoadMore() {
				page++;
				getComments();
			}
		});
		// Three independent requests, so the topic, likers and comments may arrive in any order.
		getDetail();
		getUpUsers();
		getComments();
	}

	/**
	 * Protected so a subclass can show a different title.
	 */
	protected String getTitleText() {
		return getString(R.string.circle_topicInfo_title);
	}

	private void getDetail() {
		HttpUtils.getTopicDetail(subjectId, new CommonCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				// The parsed topic replaces topicVo. like and onHeaderRight check it for null.
				topicVo = JsonUtils.jsonToObject(jsonObject.toString(), TopicVo.class);
				showTopic();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}

	protected void showTopic() {
		tv_title.setText(SmileUtils.getSmiledText(this, topicVo.getTitle()));
		tv_content.setText(SmileUtils.getSmiledText(this, topicVo.getContent()));
		tv_time.setText(Utils.format(topicVo.getCreateDate()));
		// Anonymous topics, and topics without a user, show the anonymous label instead of a name.
		if (topicVo.getUser() != null && !topicVo.isAnonymous()) {
			tv_name.setText(topicVo.getUser().getNickName());
		} else {
			tv_name.setText(getString(R.string.circle_topicInfo_anonymous));
		}
		showPictures();
		// The like view shows as selected once the current user has liked the topic.
		tv_like.setText(getString(R.string.circle_topicInfo_like, topicVo.getAwasomCount()));
		tv_like.setSelected(topicVo.isDoYouAwesomed());
		// The author gets delete in the header plus the edit button; anyone else gets reward when
		// the flag allows, matching the checks in onHeaderRight.
		if (isMine()) {
			header.setRightButtonText(getString(R.string.circle_topicInfo_delete));
			tv_edit.setVisibility(View.VISIBLE);
		} else if (SPUtils.getBoolean("circle_show_reward", false) && !topicVo.isAnonymous()) {
			header.setRightButtonText(getString(R.string.circle_topicInfo_award));
		}
	}

	/** The topic's pictures one under another; a tap opens the viewer there. */
	private void showPictures() {
		ll_topic_pics.removeAllViews();
		final ArrayList<String> urls = topicVo.getImgURLs();
		// With no picture list the area is left empty after clearing.
		if (urls == null) {
			return;
		}
		for (int i = 0; i < urls.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			iv.setAdjustViewBounds(true);
			// 8 raw pixels of top spacing between pictures.
			iv.setPadding(0, 8, 0, 0);
			ImageUtils.LoadImgWithErr(iv, urls.get(i), R.drawable.pic_load_failed);
			final int position = i;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CircleTopicInfoActivity.this, CirclePictureViewerActivity.class);
					intent.putStringArrayListExtra("imgURLs", urls);
					// The position is sent as a string extra.
					intent.putExtra("position", position + "");
					startActivity(intent);
				}
			});
			ll_topic_pics.addView(iv);
		}
	}

	private boolean isMine() {
		// Compares the stored userid with the author's id; false until the topic and its user are
		// loaded.
		return topicVo != null && topicVo.getUser() != null
				&& SPUtils.getString("userid", "").equals(topicVo.getUser().getUserId());
	}

	private void onHeaderRight() {
		if (topicVo == null) {
			return;
		}
		if (isMine()) {
			HttpUtils.delCirlceToplic(subjectId, new CommonCallback() {
				@Override
				public void onSuccessStr(String result, String msg) {
					super.onSuccessStr(result, msg);
					// The deletion is posted on the event bus for other screens before this one
					// closes.
					EventBus.getDefault().post(new DeleteTopicEventBus(true));
					finish();
				}

				@Override
				public void onError(int code, String msg) {
					super.onError(code, msg);
					ViewInject.toast(msg);
				}
			});
		} else if (SPUtils.getBoolean("circle_show_reward", false) && !topicVo.isAnonymous()) {
			Intent intent = new Intent(this, AwardActivity.class);
			// The author object goes to the reward screen together with the topic id and title.
			intent.putExtra("user", topicVo.getUser());
			intent.putExtra("objId", subjectId);
			intent.putExtra("objName", topicVo.getTitle());
			intent.putExtra("objType", "DSHT");
			startActivity(intent);
		}
	}

	/** 编辑自己的话题：发表页带着话题打开，交给CircleSendTopicService的编辑模式 */
	private void edit() {
		ImgUrlVo topic = new ImgUrlVo();
		topic.setGroupId(topicVo.getGroupId());
		// The topic's id goes in the categoryId field of the object handed to the post screen.
		topic.setCategoryId(subjectId);
		topic.setTitle(topicVo.getTitle());
		topic.setContent(topicVo.getContent());
		// Anonymity is sent as 1 or 0.
		topic.setAnonymous(topicVo.isAnonymous() ? 1 : 0);
		if (topicVo.getImgURLs() != null) {
			topic.setImgURLs(topicVo.getImgURLs().toArray(new String[topicVo.getImgURLs().size()]));
		}
		startActivity(new Intent(this, PostTopicActivity.class).putExtra("ImgUrlBean", topic).putExtra("editTopic", true));
	}

	/** Back from the edit (or any screen opened here): the topic as it is now. */
	@Override
	protected void onRestart() {
		super.onRestart();
		getDetail();
	}

	private void getUpUsers() {
		// Always fetches page 1 of up to pageSize likers, and each result replaces the list.
		HttpUtils.getTopicUpUser(subjectId, 1, pageSize, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<AwesomeUserVo> list = JsonUtils.json2List(jsonArray.toString(), AwesomeUserVo[].class);
				upUsers.clear();
				upUsers.addAll(list);
				upUserAdapter.notifyDataSetChanged();
			}
		});
	}

	private void getComments() {
		HttpUtils.getCommentsBySubjectId("1", subjectId, String.valueOf(page), String.valueOf(pageSize), new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<CommentVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<CommentVo>>() {
				}.getType());
				// Page 1 replaces the list; later pages append to it.
				if (page == 1) {
					comments.clear();
				}
				comments.addAll(list);
				// A full page means more may follow: 10 results keep load-more on, while 7 hide
				// the footer.
				list_comment.setPullLoadEnable(list.size() >= pageSize);
				commentsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				// Ends both the refresh and the load-more state, since this one request serves
				// either.
				super.onFinish();
				list_comment.stopRefresh();
				list_comment.stopLoadMore();
			}
		});
	}

	private void like() {
		// If the topic is already liked or not yet loaded, only the no-need toast is shown.
		if (topicVo == null || topicVo.isDoYouAwesomed()) {
			ViewInject.toast(getString(R.string.circle_topicInfo_praiseNoNeed));
			return;
		}
		HttpUtils.postZan(subjectId, new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				topicVo.setDoYouAwesomed(true);
				// The count is bumped locally instead of fetched again: empty becomes "1" and "4"
				// becomes "5".
				topicVo.setAwasomCount(String.valueOf((Utils.isEmpty(topicVo.getAwasomCount()) ? 0 : Integer.parseInt(topicVo.getAwasomCount())) + 1));
				showTopic();
				getUpUsers();
				// Tells other screens which topic was liked.
				EventBus.getDefault().post(new TopicLikeEventBus(topicVo.getId()));
				ViewInject.toast(getString(R.string.circle_topicInfo_praiseSucceed));
			}
		});
	}

	private void sendComment() {
		String content = et_comment.getText().toString().trim();
		if (Utils.isEmpty(content)) {
			return;
		}
		if (CircleRepeatCheckUtils.isCommentRepeat(content)) {
			ViewInject.toast(getString(R.string.circle_topicInfo_repeat));
			return;
		}
		// The text and the current time are recorded before sending, for later repeat checks.
		CircleRepeatCheckUtils.setComment(content, System.currentTimeMillis());
		SendComment.sendCircleComment(this, content, "", subjectId, new SendComment.Refresh() {
			@Override
			public void refresh() {
				// When SendComment calls back, the input box is cleared and comments reload from
				// the first page.
				et_comment.setText("");
				page = 1;
				getComments();
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// btn_send and tv_edit are bound with click = true; tv_like got the activity as its
		// listener in initWidget.
		if (v.getId() == R.id.btn_send) {
			sendComment();
		} else if (v.getId() == R.id.tv_like) {
			like();
		} else if (v.getId() == R.id.tv_edit) {
			edit();
		}
	}
}
