/*
 * Activity that loads one course, shows it, and lets the user start studying, praise it, bookmark
 * it and comment on it. In initWidget it picks a course either from DownloadService.downloadedList
 * (offline entry) or from HttpUtils.getCourseInfo. Both paths then go through showCourse, which
 * fills the views and, online only, loads related activities and comments. The course field is
 * shared state: the click handlers read and change it, and widgetClick ignores every click until
 * it is set. The replyTo field decides whether the next sent comment is top-level or a reply. It
 * is set by reply(NewCommentVo) and cleared on cancel or after a successful send.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CommentWidget;
import com.sylefen.saas_reconfiguration.modules.base.view.MyListView;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.comments.adapter.CourseCommentAdapter;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.utils.CourseUtils;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.util.ClassUtil;
import com.sylefen.saas_reconfiguration.modules.study.adapter.CourseActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 课程详情：按"courseid"取课程(/basicCourse/getCourseDetail.action)，显示封面、标题、简介，"开始学习"按类型打开课程并记录已学；
 * 点赞、收藏、课程关联的活动和课程评论(可回复)。从离线下载打开("fromdownload")时用已下载的课程
 */
public class CourseInfoActivity extends SchoActivity implements SendComment.SendReply {
	@BindView(id = R.id.normal_head)
	private NormalHeader normal_head;
	@BindView(id = R.id.iv_image)
	private ImageView iv_image;
	@BindView(id = R.id.course_title)
	private TextView tv_title;
	@BindView(id = R.id.tv_time)
	private TextView tv_time;
	@BindView(id = R.id.tv_content)
	private TextView tv_content;
	@BindView(id = R.id.bt_study, click = true)
	private Button bt_study;
	@BindView(id = R.id.zan, click = true)
	private ImageView zan;
	@BindView(id = R.id.zan_num)
	private TextView zan_num;
	@BindView(id = R.id.iv_collect, click = true)
	private ImageView iv_collect;
	@BindView(id = R.id.colect_text)
	private TextView colect_text;
	@BindView(id = R.id.ll_course_activity)
	private LinearLayout ll_course_activity;
	@BindView(id = R.id.lv_course_comments)
	private MyListView lv_course_comments;
	@BindView(id = R.id.comment_widget)
	private CommentWidget comment_widget;

	/**
	 * The same list instance is handed to the adapter in initWidget, so it is refilled in place
	 * rather than replaced.
	 */
	private ArrayList<NewCommentVo> comments = new ArrayList<NewCommentVo>();
	private CourseCommentAdapter commentAdapter;
	/** 正在回复的评论，null为直接评论课程 */
	private NewCommentVo replyTo;

	/**
	 * String form of the "courseid" extra. It is set to "" when the extra or the extras bundle is
	 * missing.
	 */
	private String courseId;
	/**
	 * Stays null until a course is loaded. widgetClick returns early while it is null, and the
	 * buttons depend on that.
	 */
	private CourseVo course;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_course_info);
	}

	@Override
	public void initData() {
		super.initData();
		// 调用方传入的courseid有String也有long
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("courseid");
		// String.valueOf turns a Long or an Integer extra into digits, for example 42L becomes
		// "42".
		courseId = id == null ? "" : String.valueOf(id);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		normal_head.initView(getString(R.string.course_info_title), new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
		// Disabled until showCourse succeeds, so study cannot be pressed before course data
		// exists.
		bt_study.setEnabled(false);
		commentAdapter = new CourseCommentAdapter(this, comments);
		commentAdapter.setSendReply(this);
		lv_course_comments.setAdapter(commentAdapter);
		comment_widget.setModel(true, false, false);
		comment_widget.setSendAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
		comment_widget.setCancelAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping the reply target means the next send posts a top-level comment with
				// parent "0".
				replyTo = null;
			}
		});
		// The default of -1 fails the range check below, so a missing position always falls
		// through to the network path.
		int position = getIntent().getIntExtra("position", -1);
		// Bounds-checking position prevents an IndexOutOfBoundsException when the downloaded list
		// has changed size since the caller read it.
		if ("fromdownload".equals(getIntent().getStringExtra("flag")) && DownloadService.downloadedList != null
				&& position >= 0 && position < DownloadService.downloadedList.size()) {
			// 离线课程：取已下载列表中的课程，不请求网络
			course = DownloadService.downloadedList.get(position).getCourse();
			showCourse();
			return;
		}
		// If courseId fails Utils.isNumeric, a toast is shown and no request is sent, which keeps
		// Integer.parseInt below from being reached with bad input.
		if (!Utils.isNumeric(courseId)) {
			ToastUtils.showToast(this, getString(R.string.courseUtil_noCourse));
			return;
		}
		// The dialog is dismissed in onFinish, not in onSuccess or onError, so it closes on both
		// outcomes.
		ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
		HttpUtils.getCourseInfo(Integer.parseInt(courseId), new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				// The parse may give null or a course without an id. showCourse checks for both
				// and shows the no-course toast.
				course = JsonUtils.jsonToObject(json.toString(), CourseVo.class);
				showCourse();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.showToast(CourseInfoActivity.this, msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismissProgressDialog();
			}
		});
	}

	/**
	 * Fills the views from course and enables study. Both the offline and online paths end here.
	 */
	private void showCourse() {
		if (course == null || Utils.isEmpty(course.getCourseId())) {
			ToastUtils.showToast(this, getString(R.string.courseUtil_noCourse));
			return;
		}
		tv_title.setText(course.getTitle());
		// A pubTime of 0 or less leaves the time label blank instead of formatting it.
		tv_time.setText(course.getPubTime() > 0 ? Utils.format(course.getPubTime()) : "");
		tv_content.setText(course.getDescription());
		ImageUtils.LoadImg(iv_image, course.getMiddleIcon());
		bt_study.setEnabled(true);
		// Builds the label from the praise string plus the count in brackets, for example a count
		// of 12 gives praise text followed by "(12)".
		zan_num.setText(getString(R.string.study_courseInfo_praise) + "(" + course.getAppraiseNum() + ")");
		zan.setSelected(course.isHasAppraised());
		showCollected();
		// Offline courses skip the draft, related activities and comments, so they need no
		// network.
		if (!"fromdownload".equals(getIntent().getStringExtra("flag"))) {
			// Keys the comment draft by course id, so each course keeps its own unsent text.
			comment_widget.setDraftId(course.getCourseId());
			loadActivities();
			loadComments();
		}
	}

	/**
	 * Takes both the icon's selected state and its label from hasFavrited. collect calls it again
	 * after flipping the flag.
	 */
	private void showCollected() {
		iv_collect.setSelected(course.isHasFavrited());
		colect_text.setText(getString(course.isHasFavrited() ? R.string.study_courseinfo_collected : R.string.study_courseinfo_collect));
	}

	/** 课程关联的活动(enterObjType 2 课程) */
	private void loadActivities() {
		HttpUtils.getActivityOfObject("2", course.getCourseId(), new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				ObjectRelateActivityVo relate = JsonUtils.jsonToObject(json.toString(), ObjectRelateActivityVo.class);
				// The old rows are cleared before the null check, so an empty response also
				// removes stale views.
				ll_course_activity.removeAllViews();
				if (relate == null || relate.getObjActVoLs() == null) {
					return;
				}
				// The adapter is used only to build row views, which are added directly to the
				// LinearLayout, so every activity is shown inside the page's scroll.
				CourseActivityAdapter adapter = new CourseActivityAdapter(CourseInfoActivity.this, relate);
				for (int i = 0; i < adapter.getCount(); i++) {
					ll_course_activity.addView(adapter.getView(i, null, ll_course_activity));
				}
			}
		});
	}

	/** 课程评论(commentType 1)，只取第一页 */
	private void loadComments() {
		HttpUtils.getNewCourseComments(Integer.parseInt(course.getCourseId()), 1, 20, 1, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray array) {
				super.onSuccess(array);
				List<NewCommentVo> list = JsonUtils.json2List(array.toString(), new TypeToken<List<NewCommentVo>>() {
				}.getType());
				// Clearing and refilling keeps the adapter's list reference valid. A null parse
				// result leaves the list empty.
				comments.clear();
				if (list != null) {
					comments.addAll(list);
				}
				commentAdapter.notifyDataSetChanged();
			}
		});
	}

	private void sendComment() {
		// Blank input stops with a toast and sends nothing.
		if (TextUtils.isEmpty(comment_widget.getInput().toString())) {
			ToastUtils.showToast(this, getString(R.string.study_searchResult_notEmpty));
			return;
		}
		// The parent id is "0" for a comment on the course itself, or the replied comment's id
		// when replyTo is set.
		SendComment.sendComment(this, comment_widget.getInput(), "1", course.getCourseId(), replyTo == null ? "0" : replyTo.getCommentId(), new SendComment.Refresh() {
			@Override
			public void refresh() {
				// The reply target is cleared only after a successful send, so a failed send still
				// replies to the same comment.
				replyTo = null;
				// The input reset is posted 500 ms later on a Handler, while the comment reload
				// below starts at once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						comment_widget.reset();
					}
				}, 500);
				loadComments();
			}
		});
	}

	/**
	 * The CommentVo variant of the interface is left empty; this screen acts only on NewCommentVo
	 * replies.
	 */
	@Override
	public void reply(CommentVo bean) {
	}

	@Override
	public void reply(NewCommentVo bean) {
		// The chosen comment becomes the parent for the next sendComment, and the input hint names
		// its author.
		replyTo = bean;
		comment_widget.showInput(true, false, false);
		comment_widget.setMainInputHint("回复" + bean.getUserName());
	}

	/**
	 * Sends the praise. On success the server's result string is shown as the new count.
	 */
	private void appraise() {
		HttpUtils.courseAppraise(Integer.parseInt(course.getCourseId()), new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				// If the server message is empty, a fixed success text is shown instead.
				ToastUtils.showToast(CourseInfoActivity.this, Utils.isEmpty(msg) ? "点赞成功！" : msg);
				// The count, flag and icon change only when result is non-empty, so an empty
				// result leaves the praise state as it was.
				if (!Utils.isEmpty(result)) {
					zan_num.setText(getString(R.string.study_courseInfo_praise) + "(" + result + ")");
					course.setHasAppraised(true);
					zan.setSelected(true);
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.showToast(CourseInfoActivity.this, msg);
			}
		});
	}

	/**
	 * Adds or removes the bookmark depending on the current flag. A single callback flips the
	 * local flag on success instead of reloading the course.
	 */
	private void collect() {
		CommonCallback callback = new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				ToastUtils.showToast(CourseInfoActivity.this, msg);
				course.setHasFavrited(!course.isHasFavrited());
				showCollected();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.showToast(CourseInfoActivity.this, msg);
			}
		};
		// "3" is passed as the object type for both the add call and the cancel call.
		if (course.isHasFavrited()) {
			HttpUtils.cancelCollect(course.getCourseId(), "3", callback);
		} else {
			HttpUtils.collect(course.getCourseId(), "3", callback);
		}
	}

	@Override
	public void widgetClick(View v) {
		// && binds before ||, so this reads course == null || (not study && fast double click).
		// Every click is ignored until a course loads; after that only zan and collect are
		// debounced, and study never is.
		if (course == null || v.getId() != R.id.bt_study && Utils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == R.id.zan) {
			if (course.isHasAppraised()) {
				ToastUtils.showToast(this, getString(R.string.study_courseInfo_reviewPraise));
			} else {
				appraise();
			}
		} else if (v.getId() == R.id.iv_collect) {
			collect();
		}
		// A separate if, not an else-if. Its id differs from zan and iv_collect, so only one
		// branch runs per click.
		if (v.getId() == R.id.bt_study) {
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("resType", course.getResTypeId());
			dataMap.put("courseId", course.getCourseId());
			// The key is spelled "coueseTitle" exactly as CourseUtils is given it.
			dataMap.put("coueseTitle", course.getTitle());
			dataMap.put("resUrl", course.getResUrl());
			dataMap.put("pages", course.getPages());
			dataMap.put("resName", course.getResName());
			dataMap.put("fromwhere", "1");
			// contents is added only when non-empty, so the map lacks the key otherwise.
			if (!Utils.isEmpty(course.getContents())) {
				dataMap.put("contents", course.getContents());
			}
			CourseUtils.courseThumbImageClick(this, dataMap);
			// The study history is recorded right after the course is opened, whatever the opened
			// screen later reports back.
			CourseUtils.submitHistory("", course, this, true);
			// Only class-manager entries record class progress. courseItemId defaults to 0, and
			// the stored "userid" defaults to "0" before Long.valueOf.
			if ("classmanager".equals(getIntent().getStringExtra("flag"))) {
				// 班级课程：记录班级学习进度
				ClassUtil.recordCourse(getIntent().getLongExtra("courseItemId", 0) + "", 2, "", course.getCourseId(), this,
						Long.valueOf(SPUtils.getString("userid", "0")), course);
			}
		}
	}
}
