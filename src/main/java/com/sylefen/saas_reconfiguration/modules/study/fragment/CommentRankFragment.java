/*
 * Shows a paged list of courses ranked by comments, fetched ten at a time from the server, with a
 * back-to-top button that fades in once the list comes to rest away from its first row.
 * Pull-to-refresh resets the page to 1 and flags the next reply to replace the list, while
 * load-more moves to the next page and appends to it. Both go through loadCourseList, whose
 * callback fills mList (the list the adapter shows) and turns load-more on or off. A counter keeps
 * one progress dialog open while requests overlap, and tapping a row opens that course's details.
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

/**评论排行榜*/
public class CommentRankFragment extends SchoFragment implements AdapterView.OnItemClickListener, View.OnClickListener{
	private static CommentRankFragment self = null;
	
	private CourseRankAdapter adapter;
	private XListView lv_list;
	
	private ObjectAnimator animation_fade_in;
	private ObjectAnimator animation_fade_out;
	// 定义按钮
	private Button toTopBtn;

	/**
	 * Page size sent with each request, and also the test for whether more pages may exist: a
	 * reply with fewer items than this ends paging.
	 */
	private int pageSize = 10;//每页展示10条
	private int page = 1;//第一页
	/**
	 * Set by pull-to-refresh. The next non-empty reply clears mList before adding its items and
	 * resets this to false, so a failed refresh keeps the old rows.
	 */
	private boolean isRefresh;
	/**
	 * Passed to the adapter together with the page number when the adapter is built.
	 */
	private int rankState = 2;//默认-评论排行
	private ArrayList<CourseItemBean> mList = new ArrayList<CourseItemBean>();

	/**
	 * Number of loads still waiting for the shared progress dialog to close; see showDialogForMut.
	 */
	private int stateFlag = 0;
	/**
	 * First visible row recorded when scrolling last came to rest, or when a fade-out ended; the
	 * button fades in only when this was 0 and the list now rests elsewhere.
	 */
	private int lastVisibleItemPosition = 0;

	/**
	 * Every call returns the same fragment object until it is destroyed.
	 */
	public static CommentRankFragment newInstance() {
		if (self == null)
			self = new CommentRankFragment();

		return self;
	}
	
	@Override
	protected int getContentViewRes() {
		return R.layout.frg_course_rank;
	}

	@Override
	protected void initView() {
		// 句柄
		toTopBtn = (Button) getViewById(R.id.top_btn);

		// 点击回到顶部
		toTopBtn.setOnClickListener(this);
		
		// 加载动画
		animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.btn_top_fade_in);
		animation_fade_in.setTarget(toTopBtn);
		animation_fade_out = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.btn_top_fade_out);
		animation_fade_out.setTarget(toTopBtn);
		// When the fade-out ends, the current first row is stored and the button stops taking
		// clicks. This way a faded button cannot be tapped, and the next rest away from the top is
		// judged against the new position.
		animation_fade_out.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				
				lastVisibleItemPosition = lv_list.getFirstVisiblePosition();
				toTopBtn.setClickable(false);
			}
		});
		
		lv_list = (XListView) getViewById(R.id.lv_list);
		adapter = new CourseRankAdapter(getActivity(), mList,page,rankState);
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(this);
		lv_list.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Refresh starts over at page 1; isRefresh makes the reply replace the list rather
				// than append to it.
				page = 1;
				isRefresh = true;
				loadCourseList();
			}
			
			@Override
			public void onLoadMore() {
				// Load-more asks for the next page, and its reply is appended to mList.
				page++;
				loadCourseList();
			}
		});
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 不滚动时保存当前滚动到的位置,滚动时将按钮隐藏

				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 非顶部
					if (lv_list.getFirstVisiblePosition() != 0) {
						toTopBtn.setVisibility(View.VISIBLE);

						// Fade in only on the move from the top to a lower row, e.g. last 0 and
						// now 7; resting at 7 and then at 12 leaves the button as it is.
						if (lastVisibleItemPosition == 0) {
							toTopBtn.setClickable(true);
							animation_fade_in.start();
						}
					}
					// 顶部
					else {
						// Mirror case: fade out only when coming back to row 0 from a lower row.
						if (lastVisibleItemPosition != 0) {
							animation_fade_out.start();
						}
					}
					lastVisibleItemPosition = lv_list.getFirstVisiblePosition();
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void onLazyLoadData() {
		loadCourseList();
		// Stops the list's refresh and load-more indicators right after the request is sent;
		// onFinish stops them again when the reply arrives.
		onLoad();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_list:
			// The clicked position is shifted down by two before indexing the adapter, so position
			// 2 maps to the first course in mList.
			CourseItemBean course = (CourseItemBean) adapter.getItem(position-2);
			if(null != course){
				Intent intent = new Intent(getActivity(),CourseInfoActivity.class);
				intent.putExtra("courseid", course.getCourseId());
				//课程详情界面需要判断从哪些模块过去，用来对界面进行控制
				intent.putExtra("flag", "courserank");
				startActivity(intent);
			}
			break;
		}
	}
	
	/**加载课程列表*/
	private void loadCourseList() {
		// Opens the shared progress dialog; onFinish closes it through the matching dismiss call.
		showDialogForMut();
		HttpCallBack callBack = new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!StringUtils.isEmpty(t)) {
					JSONObject json = JsonUtils.getObject(t);
					// A refresh clears the old rows only once a non-empty body arrives.
					if (isRefresh) {
						mList.clear();
						isRefresh = false;
					}
					
					Boolean flag = json.optBoolean("flag");
					if(flag) {
						
						//课程结果
						String result = null;
						try {
							result = json.getString("result");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(!StringUtils.isEmpty(result)){
							List<CourseItemBean> list = JsonUtils.json2List(result, CourseItemBean[].class);
							
							int count = list.size();
							
							// Fewer rows than a page means the last page was reached, e.g. 7 of 10
							// turns load-more off; exactly 10 keeps it on.
							if (count < pageSize) {
								lv_list.setPullLoadEnable(false);
							}else if (count == pageSize) {
								lv_list.setPullLoadEnable(true);
							}
							mList.addAll(list);
							
							adapter.notifyDataSetChanged();
						}else{
							lv_list.setPullLoadEnable(false);
						}
					}else{
						lv_list.setPullLoadEnable(false);
					}
				}else{
					lv_list.setPullLoadEnable(false);
				}
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				lv_list.setPullLoadEnable(false);
				ToastUtils.showToast(mContext, getString(R.string.netWork_error));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				onLoad();
				dismissDialogForMut();
				// The empty-content background is shown only when page 1 left the list empty; a
				// later page that returns nothing keeps the rows already shown.
				if(page == 1 && Utils.listIsNullOrEmpty(mList)){
					lv_list.setBackgroundResource(R.drawable.no_content_bg);
				}else{
					lv_list.setBackgroundResource(R.drawable.none);
				}
			}
		};
		handleRequest(HttpUtils.getCommentsRankCourses(page,pageSize,callBack));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if the cached instance is this object, so the next newInstance call builds
		// a fresh fragment.
		if (self == this)
			self = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter stays null until initView has run.
		if(adapter != null)adapter.notifyDataSetChanged();
	}

	/**停止加载*/
	private void onLoad() {
		lv_list.stopRefresh();
		lv_list.stopLoadMore();
	}

	public void showDialogForMut(){
		// Only the first of overlapping loads opens the dialog. With two loads in flight the count
		// reaches 2, and the dialog closes only when both have finished.
		if(stateFlag == 0){
			ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
		}
		stateFlag ++ ;
	}
	
	public void dismissDialogForMut(){
		stateFlag -- ;
		if(stateFlag == 0){
			ToastUtils.dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn:
			// Jumps to the first row and hides the button at once.
			lv_list.setSelection(0);
			toTopBtn.setVisibility(View.GONE);
			// 因为触摸滚动事件优先级，所以添加下面代码避免再次绘制出toTopBtn
			if (!animation_fade_out.isRunning()) {
				animation_fade_out.start();
			}
			break;
		}
	}
}
