/*
 * Shows the details of one quest level and lets the user start it, discuss it or view its result.
 * It loads the quest through HttpUtils.getPassInfo with the gameId/questId taken from the
 * launching intent, then fills the title, image, target, description and recommended-course rows,
 * and fetches the comment count. A receiver registered in initWidget reacts to other screens: it
 * can reveal the result button, close this screen while forwarding the static TaskBean, or load
 * the next quest through the same callback. The isRefresh flag pairs each progress-dialog show
 * with one dismiss and makes onClick ignore taps while it is set.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.RoundCourseVo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class PassActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;

	// 关卡图片
	@BindView(id = R.id.iv_pass_icon)
	private ImageView iv_pass_icon;

	// 关卡标题
	@BindView(id = R.id.tv_pass_title)
	private TextView tv_pass_title;

	// 关卡目标
	@BindView(id = R.id.tv_pass_tag)
	private TextView tv_pass_tag;

	// 关卡说明
	@BindView(id = R.id.tv_pass_story)
	private TextView tv_pass_story;

	// 推荐课程
	@BindView(id = R.id.ll_addCourse)
	private LinearLayout ll_addCourse;

	// 开始关卡
	@BindView(click = true, id = R.id.btn_go_pass)
	private Button btn_go_pass;

	@BindView(click = true, id = R.id.btn_discuss_pss)
	private Button btn_discuss_pss;

	// 显示结果
	@BindView(click = true, id = R.id.btn_show_result)
	private Button btn_show_result;

	/**
	 * Set only from the passTwo extra or from the receiver's ll_next branch, so it is still null
	 * on the first request when no passTwo extra was given.
	 */
	private String gameId;

	/**
	 * Starts from the "questId" extra, but the passTwo extra's questId takes precedence when that
	 * extra is present.
	 */
	private String questId;

	/**
	 * Replaced by every successful getPassInfo or nextPass response, so the buttons always forward
	 * the most recently loaded quest.
	 */
	private PassTwoVo pass;

	/**
	 * Static, so it is shared by every instance and outlives this screen; initWidget overwrites it
	 * with the intent extra (possibly null) and the ll_cause branch clears it after forwarding.
	 */
	private static TaskBean taskBean = null;

	/**
	 * Rebuilt from scratch on each JsonToList call.
	 */
	private ArrayList<RoundCourseVo> courseList = new ArrayList<RoundCourseVo>();

	private FinalRecivey finalRecivey;

	@BindView(id = R.id.rl_liebiao)
	private LinearLayout rl_liebiao;

	@BindView(id = R.id.rl_mubiao)
	private LinearLayout rl_mubiao;

	@BindView(id = R.id.rl_shuoming)
	private LinearLayout rl_shuoming;

	public static TaskBean getTaskBean() {
		return taskBean;
	}

	public static void setTaskBean(TaskBean taskBean) {
		PassActivity.taskBean = taskBean;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.act_pass_details);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(R.drawable.form_back, getString(R.string.pass_pass_title), null, new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View rightView) {
			}

			@Override
			public void onLeftClick(View leftView) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_liebiao)).setTextColor(ThemeUtils.getThemeColor(this));
		findViewById(R.id.v_liebiao).setBackgroundColor(ThemeUtils.getThemeColor(this));
		((TextView) findViewById(R.id.tv_mubiao)).setTextColor(ThemeUtils.getThemeColor(this));
		findViewById(R.id.v_mubiao).setBackgroundColor(ThemeUtils.getThemeColor(this));
		((TextView) findViewById(R.id.tv_shuoming)).setTextColor(ThemeUtils.getThemeColor(this));
		findViewById(R.id.v_line).setBackgroundColor(ThemeUtils.getThemeColor(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pass.ll_repass");
		intentFilter.addAction("com.pass.ll_cause");
		intentFilter.addAction("com.pass.ll_next");

		finalRecivey = new FinalRecivey();
		// On API 33+ the receiver must state whether it is exported; registering it as not
		// exported keeps these actions internal to the app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finalRecivey, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finalRecivey, intentFilter);
		}

		// The order matters: the passTwo extra is read after questId so that its ids override the
		// plain extra.
		questId = getIntent().getStringExtra("questId");
		pass = (PassTwoVo) getIntent().getSerializableExtra("passTwo");
		taskBean = (TaskBean) getIntent().getSerializableExtra("TaskBean");
		if (pass != null) {
			gameId = pass.getGameId();
			questId = pass.getQuestId();
		}
		// Must run after gameId/questId are set, because it issues the first request with them.
		initView();
		// This only applies until the response arrives; getDataSetView makes the button visible
		// again if the quest is already passed.
		if (taskBean != null) {
			btn_show_result.setVisibility(View.GONE);
		}
	}

	/**
	 * True while a request started here shows the progress dialog; onFinish of either callback
	 * clears it.
	 */
	private boolean isRefresh = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taps are dropped while a load is running, so a button never forwards a stale or
		// half-loaded pass.
		if (!isRefresh) {
			Intent intent = null;
			Bundle bundle = null;
			switch (v.getId()) {
			case R.id.btn_go_pass:
				intent = new Intent(this, StartPassActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("passTwo", pass);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_discuss_pss:
				intent = new Intent(this, PassDiscussInfoActivity.class);
				intent.putExtra("PassTwo", pass);
				// onActivityResult ignores the request code and reloads the comment count on any
				// return.
				startActivityForResult(intent, 0);
				break;
			case R.id.btn_show_result:
				intent = new Intent(this, PassResultActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("passTwo", pass);
				bundle.putString("isLast", "isLast");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 设置按钮颜色并加载关卡信息
	 **/
	private void initView() {
		CornerUtil.setButtonColor(btn_discuss_pss, R.color.white, this);
		CornerUtil.setButtonColor(btn_go_pass, this);
		CornerUtil.setButtonColor(btn_show_result, this);
		// Only shows the dialog if none is up, so an ll_next reload that already raised it does
		// not open a second one.
		if (!isRefresh) {
			ToastUtils.showProgressDialog(this, "正在加载中");
			isRefresh = true;
		}
		// Uses the shared callBack field, which nextPass also reuses.
		HttpUtils.getPassInfo(gameId, questId, callBack);
	}

	private HttpCallBack callBack = new HttpCallBack() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			if (!StringUtils.isEmpty(t)) {
				JSONObject json = JsonUtils.getObject(t);
				if (null != json) {
					String result = null;
					try {
						// A missing "result" key is caught here and leaves result null, which
						// takes the "wait for next issue" branch and closes the screen.
						result = json.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!Utils.isEmpty(result)) {
						PassTwoVo passVo = JsonUtils.jsonToObject(result, PassTwoVo.class);
						pass = passVo;
						// The count request only raises its own dialog if isRefresh has already
						// been cleared at this point.
						getTotalComments();
						getDataSetView(passVo);
						// String concatenation turns a null quest name into the literal text
						// "null".
						ll_header.setTitle("" + passVo.getQuestName());
					} else {
						showToast("请期待下期闯关。");
						finish();
					}
				}
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			showToast(getString(R.string.netWork_error));
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (isRefresh) {
				ToastUtils.dismissProgressDialog();
				isRefresh = false;
			}
		}
	};

	/**
	 * 设置数据
	 **/
	private void getDataSetView(PassTwoVo pass) {

		// The "pass again" label set here is what the receiver later compares against to decide
		// whether to reveal the result button.
		if (pass.isQuestPass()) {
			btn_go_pass.setText(getString(R.string.pass_pass_passAgain));
			btn_show_result.setVisibility(View.VISIBLE);
		} else {
			btn_go_pass.setText(getString(R.string.pass_pass_passStart));
			btn_show_result.setVisibility(View.GONE);
		}

		// An empty title leaves whatever text the view already had, unlike the target and
		// description blocks, which hide their rows.
		if (null != pass.getHomePageTitle() && !pass.getHomePageTitle().equals("")) {
			tv_pass_title.setText(pass.getHomePageTitle());
		}
		if (null != pass.getHomePageUrl() && (!pass.getHomePageUrl().equals(""))) {
			iv_pass_icon.setVisibility(View.VISIBLE);
			loadBigPicture(pass.getHomePageUrl(), iv_pass_icon);
		} else {

			iv_pass_icon.setVisibility(View.GONE);
		}

		if (null != pass.getQuestTarget() && !pass.getQuestTarget().equals("")) {
			tv_pass_tag.setText(pass.getQuestTarget());
			rl_mubiao.setVisibility(View.VISIBLE);
		}else{
			rl_mubiao.setVisibility(View.GONE);
		}

		if (null != pass.getQuestDesc() && !pass.getQuestDesc().equals("")) {
			tv_pass_story.setText(pass.getQuestDesc());
			rl_shuoming.setVisibility(View.VISIBLE);
		}else{
			rl_shuoming.setVisibility(View.GONE);
		}

		// A null or empty course list hides both the section header and the row container.
		if (null != pass.getCourseLs() && pass.getCourseLs().size() > 0) {
			JsonToList(pass.getCourseLs());
			rl_liebiao.setVisibility(View.VISIBLE);
			ll_addCourse.setVisibility(View.VISIBLE);
		}else{
			rl_liebiao.setVisibility(View.GONE);
			ll_addCourse.setVisibility(View.GONE);
		}
	}

	/**
	 * 解析清单
	 **/
	private void JsonToList(ArrayList<RoundCourseVo> arr) {
		courseList.clear();
		// Removes rows from a previous load so reloading the next quest does not duplicate them.
		if (ll_addCourse != null && ll_addCourse.getChildCount() > 0) {
			ll_addCourse.removeAllViews();
		}
		for (int i = 0; i < arr.size(); i++) {
			RoundCourseVo ran = arr.get(i);
			courseList.add(ran);
		}

		// 引入布局
		ll_addCourse = (LinearLayout) findViewById(R.id.ll_addCourse);
		for (int i = 0; i < courseList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.lv_pass_course_item, null);
			TextView tv_pass_course_t = (TextView) view.findViewById(R.id.tv_pass_course_t);
			TextView tv_pass_column_name = (TextView) view.findViewById(R.id.tv_pass_column_name);
			if (!TextUtils.isEmpty(courseList.get(i).getTitle())) {
				// Titles over 15 characters are cut to their first 14 plus "...": a 20-character
				// title shows 14 characters and the ellipsis, while a 15-character title is shown
				// whole.
				if (courseList.get(i).getTitle().length() > 15) {
					tv_pass_course_t.setText(courseList.get(i).getTitle().substring(0, 14) + "...");
				} else
					tv_pass_course_t.setText(courseList.get(i).getTitle());
			}

			tv_pass_column_name.setVisibility(View.VISIBLE);
			// The column label is made visible for every row; CategoryUtils decides its content
			// from the column name.
			CategoryUtils.setCategory(this, tv_pass_column_name, courseList.get(i).getColumnName());
			ll_addCourse.addView(view);
		}
	}

	/**
	 * 获取评论总数
	 **/
	private void getTotalComments() {
		if (!isRefresh) {
			ToastUtils.showProgressDialog(this, "正在加载中");
			isRefresh = true;
		}
		// Shadows the field and reads from the latest loaded pass, so the count matches the quest
		// on screen.
		String questId = pass.getQuestId();
		HttpCallBack callBack = new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!StringUtils.isEmpty(t)) {
					JSONObject json = JsonUtils.getObject(t);
					String result = null;
					if (null != json) {
						try {
							result = json.getString("result");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!TextUtils.isEmpty(result)) {
						// The count is appended in parentheses: a result of "12" turns the discuss
						// label into label + "(12)".
						btn_discuss_pss.setText(getString(R.string.pass_pass_passTalk) + "(" + result + ")");
					}
					// Applied on any non-empty response, even when no count was parsed.
					btn_discuss_pss.setTextSize(16);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				showToast(getString(R.string.netWork_error));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (isRefresh) {
					ToastUtils.dismissProgressDialog();
					isRefresh = false;
				}
			}
		};
		HttpUtils.getTotalComments(questId, callBack);
	}

	/**
	 * 关卡图片加载
	 */
	private void loadBigPicture(String pictureUrl, ImageView iv_pass_icon) {
		// Skips loading for a null view or an empty URL.
		if (null != iv_pass_icon && !TextUtils.isEmpty(pictureUrl)) {
			ImageUtils.LoadImg(iv_pass_icon, pictureUrl);
		}
	}

	/**
	 * Dispatches on extra keys, not on the action, so one intent carrying several keys runs each
	 * matching branch in turn.
	 */
	public class FinalRecivey extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getStringExtra("ll_repass") != null) {
				// The result button is revealed only if the last loaded quest was already passed,
				// judged by the go button's label.
				if (btn_go_pass.getText().equals(getString(R.string.pass_pass_passAgain)))
					btn_show_result.setVisibility(View.VISIBLE);
			}

			if (intent.getStringExtra("ll_cause") != null) {
				if (getTaskBean() != null) {
					Intent i = new Intent();
					// Forwards the task as an ordered broadcast limited to this app's package,
					// then clears the static so it is not sent twice.
					i.setAction("com.pass.taskbean");
					i.setPackage(getPackageName());
					Bundle bundle = new Bundle();
					bundle.putSerializable("TaskBean", getTaskBean());
					i.putExtras(bundle);
					sendOrderedBroadcast(i, null);
					setTaskBean(null);
				}
				// Closes the screen even when there is no task to forward.
				finish();
			}

			if (intent.getStringExtra("ll_next") != null) {
				// Reuses the ids of the currently loaded pass; the nextPass reply then goes
				// through the same callBack, which either repopulates the screen or closes it with
				// the "next issue" toast.
				PassActivity.this.gameId = pass.getGameId();
				PassActivity.this.questId = pass.getQuestId();
				if (!isRefresh) {
					ToastUtils.showProgressDialog(PassActivity.this, "正在加载中");
					isRefresh = true;
				}
				HttpUtils.nextPass(gameId, questId, callBack);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (finalRecivey != null) {
			// Pairs with the registration in initWidget so the receiver does not outlive the
			// activity.
			unregisterReceiver(finalRecivey);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the discussion screen refreshes the count once a quest is loaded,
		// whatever the request or result code.
		if (pass != null) {
			getTotalComments();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back is handled by broadcasting the current gameId (which may be null) within this
		// package and then finishing, in place of the default back behaviour.
		Intent i = new Intent();
		i.setAction("com.pas.hhahhhhh");
		i.setPackage(getPackageName());
		i.putExtra("gameId", gameId);
		sendOrderedBroadcast(i, null);
		finish();
	}
}
