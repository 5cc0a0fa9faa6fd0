/*
 * List view with pull-down refresh and load-more at the end. Dragging at the top grows a header
 * hint; releasing past a threshold sets mPullRefreshing and calls onRefresh, otherwise the header
 * collapses. Load-more starts from a footer tap or when scrolling comes to rest at the last row.
 * It runs only while enabled and while neither a refresh nor a load is running, and it sets
 * mPullLoading. The caller ends each one with stopRefresh or stopLoadMore.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 头部与底部各是一个提示文字；调用者在数据返回后调用stopRefresh/stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * The header grows by half the finger's travel, so a 100px drag adds 50px.
	 */
	private static final float PULL_RATIO = 0.5f;

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	/**
	 * Release height that starts a refresh: 60dp, e.g. 120px at density 2.
	 */
	private int mHeaderTrigger;
	private TextView mFooterView;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private boolean mFooterAdded = false;
	/**
	 * Last raw Y of the finger; -1 means there is no reference yet, and the next event becomes
	 * one.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// This goes to super because setOnScrollListener is overridden to store the caller's
		// listener, which onScroll and onScrollStateChanged then call.
		super.setOnScrollListener(this);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		mHeaderTrigger = pad * 6;

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setGravity(Gravity.CENTER);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		// 高度放在提示文字上：ListView把高度0的行当作自适应高度
		mHeaderView.addView(mHeaderHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// Added as not selectable.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(pad, pad, pad, pad);
		mFooterView.setText(R.string.xlistview_footer_hint_normal);
		// Stays hidden until setPullLoadEnable(true) is called.
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// 底部只加一次，放在setAdapter之前保证在所有版本上可用
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Turning refresh off collapses any open header.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Turning load-more on clears a pending load and resets the footer text.
			mPullLoading = false;
			mFooterView.setText(R.string.xlistview_footer_hint_normal);
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * 头部背景色
	 */
	public void setHeadViewBgColor(int color) {
		mHeaderView.setBackgroundColor(color);
	}

	public boolean isPullRefreshing() {
		return mPullRefreshing;
	}

	public boolean isPullLoading() {
		return mPullLoading;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		// Returns early while disabled, already loading or refreshing, so onLoadMore is not called
		// a second time.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderHint.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(0, height);
		mHeaderHint.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		// A second finger resets the reference, so the next move gives a zero delta instead of a
		// jump.
		case MotionEvent.ACTION_POINTER_UP:
			mLastY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderView.getHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (mHeaderView.getHeight() + deltaY * PULL_RATIO));
				mHeaderHint.setText(mHeaderView.getHeight() > mHeaderTrigger
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				// Keeps the first row, the header, in view while it resizes.
				setSelection(0);
			}
			break;
		// Any other action, such as up or cancel, ends the drag. Past the trigger it starts a
		// refresh and holds the header at the trigger height; otherwise the header collapses.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
				if (mHeaderView.getHeight() > mHeaderTrigger) {
					mPullRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					setHeaderHeight(mHeaderTrigger);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部时自动加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
