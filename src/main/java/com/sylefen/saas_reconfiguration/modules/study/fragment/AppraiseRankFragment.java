/*
 * Shows a paged ranking list of courses that is fetched from HttpUtils.getAppraiseRankCourses page
 * by page. The first page loads lazily. Pull-to-refresh resets page to 1 and flags the next
 * successful response to replace the list, while load-more increments page and appends to it.
 * Load-more stays enabled only while full pages arrive. A back-to-top button fades in and out
 * depending on where the list rests after scrolling. A counter makes overlapping requests share
 * one progress dialog.
 */
package com.sylefen.saas_reconfiguration.modules.study.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.adapter.CourseRankAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 点赞排行榜.
 */
public class AppraiseRankFragment extends SchoFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	/** instance. */
	private static AppraiseRankFragment self = null;

	/** pageSize. */
	private int pageSize = 10;

	/** page. */
	private int page = 1;
	/** rankState. */
	private int rankState = 1;

	/** 课程列表 . */
	private XListView lv_list;

	/** adapter. */
	private CourseRankAdapter adapter;

	/** mList. */
	private ArrayList<CourseItemBean> mList = new ArrayList<CourseItemBean>();

	/** isRefresh. */
	private boolean isRefresh;

	/**
	 * Counts loads that have started but not yet finished. The dialog is shown when the count goes
	 * from 0 to 1 and hidden when it returns to 0.
	 */
	private int stateFlag = 0;

	/** lastVisibleItemPosition. */
	private int lastVisibleItemPosition = 0;
	/** 返回顶端按钮. */
	private Button toTopBtn;

	/** 渐隐动画. */
	private ObjectAnimator animation_fade_out;

	/** 渐显动画. */
	private ObjectAnimator animation_fade_in;

	/** newInstance. */
	public static AppraiseRankFragment newInstance() {
		// The instance is kept in a static field until it is destroyed, so every call until then
		// returns the same fragment.
		if (self == null)
			self = new AppraiseRankFragment();
		return self;
	}

	@Override
	protected int getContentViewRes() {
		return R.layout.frg_course_rank;
	}

	@Override
	protected void initView() {
		toTopBtn = (Button) getViewById(R.id.top_btn);
		toTopBtn.setOnClickListener(this);
		animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.btn_top_fade_in); // 渐变出现
		animation_fade_in.setTarget(toTopBtn);
		animation_fade_out = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.btn_top_fade_out); // 渐变消失
		animation_fade_out.setTarget(toTopBtn);
		// Once the fade-out ends, the button is made unclickable and the current top position is
		// recorded, so a later scroll away from the top triggers the fade-in again.
		animation_fade_out.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				lastVisibleItemPosition = lv_list.getFirstVisiblePosition();
				toTopBtn.setClickable(false);
			}
		});
		lv_list = (XListView) getViewById(R.id.lv_list);
		adapter = new CourseRankAdapter(getActivity(), mList, page, rankState);
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(this);
		lv_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The list is not cleared here. isRefresh makes the next successful response clear
				// it, so the old rows stay visible until new data arrives.
				page = 1;
				isRefresh = true;
				loadCourseList();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadCourseList();
			}
		});
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// The button logic runs only when scrolling stops. Coming back to row 0 from
				// elsewhere fades the button out. Leaving row 0 makes it visible and clickable and
				// fades it in. lastVisibleItemPosition then records where the list came to rest,
				// for the next comparison.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滑动停止
					if (lv_list.getFirstVisiblePosition() == 0) {
						if (lastVisibleItemPosition != 0) {
							animation_fade_out.start();
						}
					} else {
						toTopBtn.setVisibility(View.VISIBLE);
						if (lastVisibleItemPosition == 0) {
							toTopBtn.setClickable(true);
							animation_fade_in.start();
						}
					}
					lastVisibleItemPosition = lv_list.getFirstVisiblePosition();
					break;
				}
			} 

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	protected void onLazyLoadData() {
		loadCourseList();
		// This stops the refresh and load-more indicators straight away; the request's onFinish
		// calls onLoad again when it completes.
		onLoad();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_list:
			// The clicked list position is reduced by two to get the adapter index, so position 2
			// opens the first course.
			CourseItemBean course = (CourseItemBean) adapter.getItem(position - 2);
			if (course != null) {
				Intent intent = new Intent(getActivity(), CourseInfoActivity.class);
				intent.putExtra("courseid", course.getCourseId());
				intent.putExtra("flag", "courserank");
				startActivity(intent);
			}
			break;
		}
	}

	/** 加载课程列表 . */
	private void loadCourseList() {
		HttpCallBack hcb = new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (StringUtils.isEmpty(t))
					return;

				JSONObject json = JsonUtils.getObject(t);
				// The list is cleared only when a non-empty response arrives, and only after a
				// refresh, so a failed refresh keeps the old rows.
				if (isRefresh) {
					mList.clear();
					isRefresh = false;
				}

				Boolean flag = json.optBoolean("flag");
				if (flag) {
					String result = null;
					try {
						result = json.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!StringUtils.isEmpty(result)) {
						List<CourseItemBean> list = JsonUtils.json2List(result, CourseItemBean[].class);
						int count = list.size();
						// Example with pageSize 10: 7 items means no more pages and load-more is
						// disabled; exactly 10 enables it; more than 10 leaves the setting
						// unchanged.
						if (count < pageSize) {
							lv_list.setPullLoadEnable(false);
						} else if (count == pageSize) {
							lv_list.setPullLoadEnable(true);
						}
						mList.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						lv_list.setPullLoadEnable(false);
					}
				} else {
					lv_list.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// getString needs the fragment to be attached, so a failure that arrives after it
				// is detached is ignored.
				if (isAdded()) {
					lv_list.setPullLoadEnable(false);
					ToastUtils.showToast(mContext, getString(R.string.netWork_error));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				onLoad();
				dismissDialogForMut();
				// The empty-content background appears only when the first page finishes with no
				// rows at all.
				if (page == 1 && Utils.listIsNullOrEmpty(mList)) {
					lv_list.setBackgroundResource(R.drawable.no_content_bg);
				} else {
					lv_list.setBackgroundResource(R.drawable.none);
				}
			}
		};
		// Each request raises the dialog counter once, and onFinish lowers it once.
		showDialogForMut();
		handleRequest(HttpUtils.getAppraiseRankCourses(page, pageSize, hcb));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static instance is released only if it is this fragment, so destroying some other
		// instance does not clear it.
		if (self == this)
			self = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/** 加载完成 */
	private void onLoad() {
		lv_list.stopRefresh();
		lv_list.stopLoadMore();
	}

	/** 显示多重Dialog. */
	public void showDialogForMut() {
		if (stateFlag == 0)
			ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
		stateFlag++;
	}

	/** 关闭多重Dialog. */
	public void dismissDialogForMut() {
		stateFlag--;
		if (stateFlag == 0)
			ToastUtils.dismissProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn:
			// The list jumps to the top and the button is hidden. The fade-out is started unless
			// it is already running, and its end listener then records position 0 and turns off
			// clicking.
			lv_list.setSelection(0);
			toTopBtn.setVisibility(View.GONE);
			if (!animation_fade_out.isRunning()) {
				animation_fade_out.start();
			}
			break;
		}
	}
}
