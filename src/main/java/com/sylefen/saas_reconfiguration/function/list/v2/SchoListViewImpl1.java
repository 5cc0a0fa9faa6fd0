/*
 * A list view with pull-to-refresh and automatic load-more, built on BaseListView. initView adds a
 * header container and an inflated footer (tips text and empty view), then hooks up scroll and
 * footer-click listeners. A downward drag at the top of the list shifts the whole list down, with
 * headerView moving along above it. On release, the drag distance measured against the header
 * height decides between dismissing, refreshing and snapping back. The touch handlers and the
 * animation callbacks share the downY, pullStartY and isRefreshing fields, and only the end of an
 * animation resets downY and pullStartY to -1.
 */
package com.sylefen.saas_reconfiguration.function.list.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;

import lib.ui.core.widget.anim.AnimUtils;
import lib.ui.core.widget.list.pull.BaseListView;
import lib.ui.core.widget.list.pull.ListListeners;

public class SchoListViewImpl1 extends BaseListView {

	/**
	 * 在屏幕的位置
	 */
	public float					pullStartY					= -1;

	/**
	 * 是否在刷新
	 */
	public boolean				isRefreshing;

	/**
	 * 刷新的图标
	 */
	public View					refreshIcon;

	/**
	 * headerview
	 */
	public View					headerView;

	// 下面为加载更多相关
	/**
	 * 滑动状态
	 */
	public int						scrollState;
	/**
	 * 是否还有更多
	 */
	public boolean				hasMore;

	/**
	 * listview是否在加载更多数据
	 */
	public boolean				isLoading;

	/**
	 * 底部加载更多
	 */
	public View					footerTips;

	/**
	 * 空布局
	 */
	public EmptyView				emptyView;

	// 下来拉动刷新相关
	public float					downY						= -1;

	/**
	 * Read from ViewConfiguration on the first move of a gesture.
	 */
	public int						touchSlop;

	/**
	 * When false, handleMove passes every move straight to the normal list scrolling.
	 */
	public boolean				pullEnabled				= true;

	/**
	 * The list's first header, which cannot be selected. Its top is checked to tell whether the
	 * list is scrolled fully to the top.
	 */
	public LinearLayout			headerContainer;

	public ListListeners.OnPullListener		pullListener;

	public SchoListViewImpl1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullListener(ListListeners.OnPullListener pullListener) {
	}

	/**
	 * 設置人文關懷
	 */
	public void setContentType(int schoEmptyType) {
		emptyView.setContentType(schoEmptyType);
	}

	public void setEmptyDesc(String s) {
		if (emptyView != null) {
			emptyView.setDesc(s);
		}
	}

	public void setEmptyTips(String s) {
		if (emptyView != null) {
			emptyView.setTips(s);
		}
	}

	/**
	 * 设置列表是否还有更多内容,不设置默认为无
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		// Hiding the tips also stops footer taps from loading, since loadMore checks hasMore.
		footerTips.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	public void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	public void selectPosition(int position) {
		super.setSelection(position);
	}

	@Override
	@Deprecated
	public void addFooterView(View v) {
		super.addFooterView(v);
	}

	@Override
	@Deprecated
	public void addHeaderView(View v) {
		super.addHeaderView(v);
	}

	@Override
	public void initView() {
		super.initView();
		initHeader();
		initFooter();
		// initListeners must run after initFooter, because it attaches a click listener to
		// footerTips.
		initListeners();
	}

	/**
	 * 开始旋转刷新图标
	 */
	public final void startRotateAnimation() {
		// Spins 0 to 359 degrees around the icon's centre, one turn every 800 ms. A repeat count
		// of -1 repeats it until cleared, and clearing it first stops animations from stacking.
		RotateAnimation a = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		a.setInterpolator(lin);
		a.setRepeatCount(-1);
		a.setDuration(800);
		refreshIcon.clearAnimation();
		refreshIcon.startAnimation(a);
	}

	/**
	 * 初始化底部加载更多
	 */
	public final void initFooter() {
		View footerView = LayoutInflater.from(getContext()).inflate(R.layout.scho_list_view_footer, null);
		// Added as a non-selectable footer with no data, through super because this class's own
		// add methods are deprecated.
		super.addFooterView(footerView, null, false);
		LinearLayout footerContainer = (LinearLayout) footerView.findViewById(R.id.mLayoutFooterContainer_);
		footerTips = footerView.findViewById(R.id.mTvFooterTips_);
		emptyView = (EmptyView) footerView.findViewById(R.id.mEmptyView_);
	}

	@Override
	@Deprecated
	public void setSelection(int position) {
		super.setSelection(position);
	}

	/**
	 * 初始化头部，添加头部布局容器
	 */
	public final void initHeader() {
		headerContainer = new LinearLayout(getContext());
		headerContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams headerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		headerContainer.setLayoutParams(headerViewParams);
		super.addHeaderView(headerContainer, null, false);
	}

	public final void initListeners() {
		this.addOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Preloads only while the user drags or the list flings, and only when within 8
				// rows of the end. For example, first 20, visible 10 and total 37 give 38 > 37, so
				// it loads. At a total of 38 it does not load.
				if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					if (hasMore && !isLoading && (firstVisibleItem + visibleItemCount + 8) > totalItemCount) {
						loadMore();
					}
				}

				// Reports the position on every scroll, so listeners can follow the header.
				notifyPullPosition();
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				SchoListViewImpl1.this.scrollState = scrollState;
			}
		});

		this.footerTips.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (hasMore && !isLoading) {
					loadMore();
				}
			}
		});
	}

	/**
	 * 加载更多
	 */
	public final void loadMore() {
		// The isLoading guard stops duplicate requests. After this it stays true until something
		// outside this method clears it.
		if (hasMore && !isLoading) {
			isLoading = true;
			if (pullListener != null) {
				pullListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN goes to super, so handleMove takes its baseline from the first move event.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return handleMove(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == 4) {// ACTION_OUTSIDE
			return handleRelease(event);
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 移动刷新控件
	 */
	public final void moveHeader(float Y, boolean animawtion) {
		// Skips the update and the listener notification when the offset has not changed.
		if (Y == getTranslationY()) {
			return;
		}
		notifyPullPosition();

		if (animawtion) {
			// The icon turns with the drag, for example Y = 100 gives 130 degrees. triggerRefresh
			// passes false so the spin animation is not overridden.
			refreshIcon.setRotation(Y * 1.3f);
		}

		this.setTranslationY(Y);
		// Keeps the header one header height above the list's offset. With a height of 120 and Y =
		// 60, the header sits at -60.
		headerView.setTranslationY(Y - headerView.getHeight());
	}

	public final boolean handleMove(MotionEvent ev) {
		if (!pullEnabled || isRefreshing) {
			return super.onTouchEvent(ev);
		}

		if (downY == -1) {
			touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			downY = ev.getRawY();
			return super.onTouchEvent(ev);
		}

		if (pullStartY == -1) {
			// A pull starts only if the first row is showing, the header container has not
			// scrolled above the top, and the finger has moved down at least touchSlop from downY.
			if (getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0 && ev.getRawY() - downY >= touchSlop) {
				pullStartY = ev.getRawY();
			}

			return super.onTouchEvent(ev);
		}

		float moveY = ev.getRawY() - pullStartY;

		if (moveY >= 0) {
			// Damped to 40%, so a 200 px drag moves the list 80 px. Returning true stops the list
			// from scrolling at the same time.
			moveHeader(moveY * 0.4f, true);
			return true;
		}

		// Dragging back above the start point snaps the offset to 0 and hands the move back to
		// normal scrolling.
		moveHeader(0, true);
		return super.onTouchEvent(ev);
	}

	/**
	 * 处理松手事件
	 */
	public final boolean handleRelease(MotionEvent ev) {
		if (isRefreshing) {
			return super.onTouchEvent(ev);
		}
		float translationY = getTranslationY();

		// With a header height of 100, an offset of at least 200 asks onOverPull. If it returns
		// false, the code falls through to refresh because the offset is still at least 100. Below
		// 100, the list resets.
		if (translationY >= headerView.getHeight() * 2) {
			if (pullListener != null && pullListener.onOverPull()) {
				animateDismiss();
				return super.onTouchEvent(ev);
			}
		}

		if (translationY >= headerView.getHeight()) {
			triggerRefresh();
			return super.onTouchEvent(ev);
		}

		resetPull(true);
		return super.onTouchEvent(ev);
	}

	/**
	 * 释放后执行进去刷新
	 */
	public final void triggerRefresh() {
		isRefreshing = true;
		startRotateAnimation();

		// Settles at exactly the header height over 300 ms. onRefresh fires only when the
		// animation ends.
		AnimUtils.animate(getTranslationY(), headerView.getHeight(), 300, new AnimUtils.AnimListener() {

			@Override
			public void onUpdate(float index, float total, float duration) {
				moveHeader(duration, false);
			}

			@Override
			public void onEnd(float index, float total) {
				if (pullListener != null) {
					pullListener.onRefresh();
				}
				downY = -1;
				pullStartY = -1;
			}
		});
	}

	/**
	 * 释放后复位头部动画
	 */
	public final void resetPull(final boolean animation) {
		// Also ends a refresh: isRefreshing stays true until this animation's onEnd, and until
		// then it blocks pulling and release handling.
		AnimUtils.animate(getTranslationY(), 0, 300, new AnimUtils.AnimListener() {

			@Override
			public void onUpdate(float index, float total, float duration) {
				moveHeader(duration, animation);
			}

			@Override
			public void onEnd(float index, float total) {
				refreshIcon.clearAnimation();

				downY = -1;
				pullStartY = -1;
				isRefreshing = false;
			}
		});
	}

	/**
	 * 到达释放距离后执行下拉区域消失动画
	 */
	public final void animateDismiss() {
		// Over 380 ms, slides the header up to minus its height and the list down by its own
		// height. Pull state is not reset here.
		AnimUtils.animate(headerView.getTranslationY(), -headerView.getHeight(), 380, new AnimUtils.AnimListener() {

			@Override
			public void onUpdate(float index, float total, float duration) {
				headerView.setTranslationY(duration);
			}

			@Override
			public void onEnd(float index, float total) {
			}
		});

		AnimUtils.animate(getTranslationY(), getHeight(), 380, new AnimUtils.AnimListener() {

			@Override
			public void onUpdate(float index, float total, float duration) {
				setTranslationY(duration);
			}

			@Override
			public void onEnd(float index, float total) {
			}
		});
	}

	public final void notifyPullPosition() {
		// The container's top plus the list offset, for example a top of 0 with a translation of
		// 80 gives 80.
		int position = (int) (headerContainer.getTop() + getTranslationY());
		if (pullListener != null) {
			pullListener.onPullPositionChanged(getFirstVisiblePosition(), position);
		}
	}

	public void setListAdapter(ListAdapter adapter) {
		// Non-deprecated way to set the adapter.
		super.setAdapter(adapter);
	}

	@Override
	@Deprecated
	public void addFooterView(View v, Object data, boolean isSelectable) {
		super.addFooterView(v, data, isSelectable);
	}

	@Override
	@Deprecated
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		super.addHeaderView(v, data, isSelectable);
	}

	@Override
	@Deprecated
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

}
