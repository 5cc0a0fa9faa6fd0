/*
 * Shows a header, a horizontal strip of column tabs and a pull-to-refresh course list that is
 * paged by column. On start it requests the column list. The first reply builds one TextView tab
 * per column, selects the first tab and requests page 1 of that column's courses. Tapping another
 * tab sets page back to 1, stores the new columnId and requests again. Pull-down refresh and
 * load-more reuse columnId, with page reset or incremented. A fade-animated button jumps back to
 * the top once the list has scrolled away from position 0.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 更多课程页面
 * 
 */
public class MoreCourseActivity extends SchoActivity{
	
	@BindView(id=R.id.ll_header)
	private NormalHeader		ll_header;
	@BindView(id=R.id.list_my_hadlearn)
	private XListView list_my_hadlearn;
	@BindView(id=R.id.top_btn)
	private Button top_btn;
	//顶部导航
	@BindView(id=R.id.shade_left)
	public ImageView shade_left;
	@BindView(id=R.id.shade_right)
	public ImageView shade_right;
	@BindView(id=R.id.mColumnHorizontalScrollView)
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	@BindView(id=R.id.mRadioGroup_content)
	private LinearLayout mRadioGroup_content;
	@BindView(id=R.id.rl_column)
	private RelativeLayout rl_column;
	/**
	 * Filled in initData from DensityUtils, then passed to the scroll view in initView and used by
	 * selectTab to center a tab.
	 */
	private int mScreenWidth = 0;
	/**
	 * 我的课程集实体
	 */
	private ArrayList<CourseItemBean> courseList = new ArrayList<CourseItemBean>();
	/**
	 * True while a loading dialog opened by this activity is showing; it stops a second dialog
	 * from opening and tells the callbacks which of them must dismiss it.
	 */
	private boolean isRefresh = false;
	private int pageSize = 10;
	/**
	 * 1-based page for the next course request; onRefresh and onSelectCourseTag reset it to 1 and
	 * onLoadMore increments it.
	 */
	private int page = 1;
	private CourseAdapter adapter;
	/**
	 * When a tab is created, it is marked selected if its index equals this value; selectTab
	 * updates it.
	 */
	private int columnSelectIndex = 0;	//记录选中的栏目下标
	/**
	 * Set by the first addSelection(List) call so the tabs are built only once, even if the column
	 * list is delivered again.
	 */
	boolean addTag1 = false;
	/**
	 * 当前选中栏目id
	 */
	private String columnId = "-1";
	/**
	 * 上一次列表可见的第一个位置
	 */
	private int lastVisibleItemPosition = 0;
	/**
	 * Both are loaded in initView with top_btn as target; the fade-out listener records the list
	 * position and makes the button unclickable when it ends.
	 */
	private ObjectAnimator animation_fade_in;
	private ObjectAnimator animation_fade_out;
	@Override
	public void setRootView() {
		setContentView(R.layout.act_more_course);
	}
	@Override
	public void initData() {
		super.initData();
		// Must be set before initView reads it for setParam and before selectTab computes tab
		// offsets.
		mScreenWidth = DensityUtils.getScreenW(this);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_btn:
			// Jumps to item 0 and hides the button at once, then starts the fade-out unless it is
			// already running. The fade-out's end listener stores the new first visible position,
			// so the next idle scroll at the top does not fade out again.
			list_my_hadlearn.setSelection(0);
			
			top_btn.setVisibility(View.GONE);
			if (!animation_fade_out.isRunning()) {
				animation_fade_out.start();
			}
			break;
		}
	}
	
	private void initView(){
		ll_header.initView(R.drawable.form_back, getString(R.string.study_courseInfo_all), null , new NormalHeader.HeaderListener() {
			
			@Override
			public void onRightClick(View v) {
				
			}
			
			@Override
			public void onLeftClick(View v) {
				MoreCourseActivity.this.finish();
			}
		});
		top_btn.setOnClickListener(this);
		// The cast holds only if the animator resource defines an objectAnimator.
		animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.btn_top_fade_in);
		animation_fade_in.setTarget(top_btn);
		animation_fade_out = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.btn_top_fade_out);
		animation_fade_out.setTarget(top_btn);
		animation_fade_out.addListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Recorded so the scroll listener compares against the position reached after
				// jumping to the top.
				lastVisibleItemPosition = list_my_hadlearn.getFirstVisiblePosition();
				top_btn.setClickable(false);
			}
		});
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content,
				shade_left, shade_right, rl_column);
		
		// The adapter receives courseList itself, so every clear or addAll below must be followed
		// by notifyDataSetChanged.
		adapter = new CourseAdapter(_context, courseList, pageSize);
		list_my_hadlearn.setAdapter(adapter);
		
		list_my_hadlearn.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				page=1;
				// An empty columnId falls back to "-1" before the page-1 request.
				if(TextUtils.isEmpty(columnId)){
					columnId="-1";
				}
				getColumnCourseLs(columnId);
			}
			
			@Override
			public void onLoadMore() {
				page++;
				getColumnCourseLs(columnId);
			}
		});
		
		list_my_hadlearn.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override 
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state is handled. The current first visible position is compared
				// with the one recorded at the last idle. Example: last 0, now 5 shows the button,
				// makes it clickable and fades it in. Last 5, now 0 fades it out. Moving from 5 to
				// 8 changes nothing.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if(list_my_hadlearn.getFirstVisiblePosition() == 0){
						if (lastVisibleItemPosition != 0) {
							animation_fade_out.start();
						}
					}else{
						top_btn.setVisibility(View.VISIBLE);
						if(lastVisibleItemPosition == 0){
							top_btn.setClickable(true);
							animation_fade_in.start();
						}
					}
					// Stored after the comparison so the next idle event sees where this one
					// ended.
					lastVisibleItemPosition = list_my_hadlearn.getFirstVisiblePosition();
					break;
				}
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		
		// Starts the load chain: column list, then tabs, then the first column's courses.
		this.getColumnLs();
	}
	/**
	 * 获取某一栏目的课程集合
	 * @param columnId 课程栏目ID
	 */
	private void getColumnCourseLs(String columnId) {
		// The dialog opens only for a first-page request when none is already open. This happens
		// when getColumnLs opened one and the first column's courses are loaded as part of that
		// same flow.
		if(page == 1 && !isRefresh){
			ToastUtils.showProgressDialog(MoreCourseActivity.this, getString(R.string.loading_tips));
			isRefresh = true;
		}
		// Captured at request time so onSuccess can tell whether the reply is still wanted.
		final int reqPage = page;
		final String reqColumnId = columnId;
		HttpCallBack callBack = new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				// Drops stale replies. Example: a request for column "3" is pending when the user
				// taps column "5", so columnId is now "5" and the reply is ignored. Likewise, a
				// page-2 reply that arrives after a refresh reset page to 1 is ignored.
				if (!TextUtils.equals(reqColumnId, MoreCourseActivity.this.columnId) || (page == 1 && reqPage != 1)) {
					return;
				}
				if (!StringUtils.isEmpty(response)) {
					JSONObject json = JsonUtils.getObject(response);
					// Only the first page replaces the list; later pages append to it.
					if (page == 1) {
						courseList.clear();
					}
					onLoad();
					// Expects an object with flag, result and msg. If result is missing, getString
					// throws, result stays null, and the reply is handled as an empty result.
					boolean flag = json.optBoolean("flag");
					String result = null;
					try {
						result = json.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String msg = json.optString("msg");
					if (flag == true) {
						if (!StringUtils.isEmpty(result)) {
							List<CourseItemBean> list = JsonUtils.json2List(result, new TypeToken<List<CourseItemBean>>() {}.getType());
							int count = list.size();
							// Fewer than pageSize items marks the last page. Example: 7 items with
							// pageSize 10 disables load-more, and exactly 10 enables it. A count
							// above pageSize leaves the setting as it was.
							if (count < pageSize) {
								list_my_hadlearn.setPullLoadEnable(false);
							} else if (count == pageSize) {
								list_my_hadlearn.setPullLoadEnable(true);
							}
							courseList.addAll(list);
							adapter.notifyDataSetChanged();
						}else{
							adapter.notifyDataSetChanged();
							list_my_hadlearn.setPullLoadEnable(false);
						}
					} else {
						// When flag is false, the server's msg is shown and further paging is
						// stopped.
						ToastUtils.showToast(_context, msg);
						list_my_hadlearn.setPullLoadEnable(false);
					}
				} else {
					list_my_hadlearn.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				showToast(getString(R.string.netWork_error));
				list_my_hadlearn.setPullLoadEnable(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The dialog is dismissed here only if this activity's flag says it is open,
				// whichever request opened it.
				if(isRefresh){
					ToastUtils.dismissProgressDialog();
					isRefresh = false;
				}
				// The empty-content background is used only when the first page left the list
				// empty.
				if(page == 1 && Utils.listIsNullOrEmpty(courseList)){
					list_my_hadlearn.setBackgroundResource(R.drawable.no_content_bg);
				}else{
					list_my_hadlearn.setBackgroundResource(R.drawable.none);
				}
				onLoad();
			}
		};
		HttpUtils.getColumnCourseLs(columnId, page, pageSize, callBack);
	}
	/**
	 * 课程栏目集合
	 */
	private void getColumnLs(){
		// Opens the dialog unless one is already open.
		if(!isRefresh){
			ToastUtils.showProgressDialog(MoreCourseActivity.this, getString(R.string.loading_tips));
			isRefresh = true;
		}
		CommonCallback callBack = new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				// When columns arrive, the dialog is left open: addSelection requests the first
				// column's courses with isRefresh still true, so that request's onFinish closes
				// the dialog.
				if(jsonArray != null && jsonArray.length() > 0){
					List<NewColumnVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<NewColumnVo>>() {}.getType());
					int size = list.size();
					if(size <= pageSize){
						list_my_hadlearn.setPullLoadEnable(false);
					}else if(size == pageSize){
						list_my_hadlearn.setPullLoadEnable(true);
					}
					addSelection(list);
				}else{
					// Nothing follows an empty column list, so the dialog is closed here.
					if (isRefresh) {
						ToastUtils.dismissProgressDialog();
						isRefresh = false;
					}
					list_my_hadlearn.setPullLoadEnable(false);
				}
			}
			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				if (isRefresh) {
					ToastUtils.dismissProgressDialog();
					isRefresh = false;
				}
				list_my_hadlearn.setPullLoadEnable(false);
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if (isRefresh) {
					ToastUtils.dismissProgressDialog();
					isRefresh = false;
				}
				list_my_hadlearn.setPullLoadEnable(false);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the list indicators and disables load-more; a later course reply with a
				// full page enables it again.
				onLoad();
				list_my_hadlearn.setPullLoadEnable(false);
			}
		};
		HttpUtils.getColumnLs("",callBack);
	}
    private void addSelection(List<NewColumnVo> newColumnVo) {
        // Tabs get indexes 0..n-1 in list order. The first column's id becomes columnId and is
        // loaded, and tab 0 is selected.
        if (newColumnVo != null && !addTag1) {
        	addTag1 = true;
        	for (int i = 0; i < newColumnVo.size(); i++) {
        		NewColumnVo newColumnVoTag = newColumnVo.get(i);
        		addSelection(newColumnVoTag, i);
			}
        	if(newColumnVo.size()>0){
        		// Concatenation with "" turns the id into a String whatever type getColumnId
        		// returns.
        		columnId = ""+newColumnVo.get(0).getColumnId();
        		getColumnCourseLs(columnId);
        	}
        	selectTab(0);
        }
    }
    private void addSelection(final NewColumnVo newColumnVo,int index) {
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins and the padding below are raw pixels, not density-scaled values.
        params.leftMargin = 8;
        params.rightMargin = 8;
        
        TextView columnTextView = new TextView(this);
        columnTextView
                .setTextAppearance(this, R.style.top_category_scroll_view_item_text);
        columnTextView.setGravity(Gravity.CENTER);
        columnTextView.setPadding(8, 5, 8, 5);
        // The view id equals the tab's position in the strip.
        columnTextView.setId(index);
        columnTextView.setText(newColumnVo.getColumnName());
        // The column object is read back from the tag when the tab is tapped.
        columnTextView.setTag(newColumnVo);
        columnTextView.setTextColor(getResources().getColorStateList(
                R.color.column_text_color));
        if (columnSelectIndex == index) {
            columnTextView.setSelected(true);
        }
        columnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselects every other tab, selects the tapped one and centers it through
                // selectTab. The column is loaded only when the tapped tab differs from
                // selectedView, so tapping the current tab again sends no request.
                for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                    View localView = mRadioGroup_content.getChildAt(i);
                    if (localView != v) {
                        localView.setSelected(false);
                    } else {
                        localView.setSelected(true);
                        selectTab(i);
                    }
                }
                if(selectedView != v){
                	selectedView = v;
                	top_btn.setVisibility(View.GONE);
                	onSelectCourseTag((NewColumnVo)v.getTag());
                }
            }
        });
        if(index == 0){
        	// The first tab starts as selectedView, matching the column that addSelection(List)
        	// loads first.
        	selectedView = columnTextView;
        }
        // Inserting at index keeps child order equal to column order, which the click handler and
        // selectTab rely on.
        mRadioGroup_content.addView(columnTextView, index, params);
    }
    private View selectedView;
    /**
     * 选中某个栏目后事件
     * @param newColumnVo
     */
    protected void onSelectCourseTag(NewColumnVo newColumnVo) {
    	// Page is reset before columnId changes; replies still pending for the old column are then
    	// discarded by the check in onSuccess.
    	page = 1;
    	columnId = ""+newColumnVo.getColumnId();
    	getColumnCourseLs(columnId);
	}
	/**
     * 选择的Column里面的Tab
     * */
    private void selectTab(int tab_postion) {
    	columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            // Scroll offset that puts the tab's center at the screen's center. Example: left 600,
            // width 100, screen 720 gives x = 50 + 600 - 360 = 290.
            int x = width / 2 + left - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(x, 0);
        }
        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            // Selection is set only on the tab at tab_postion and cleared on all others.
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }
	private void onLoad() {
		// Ends both the pull-down and the pull-up indicators, whichever one started the request.
		list_my_hadlearn.stopRefresh();
		list_my_hadlearn.stopLoadMore();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is created in initView, hence the null check before refreshing rows on
		// return.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
