/*
 * Image carousel: a ViewPager filling the layout, with a right-aligned row of dot indicators along
 * the bottom. setViewList loads the pages; with three or more views it turns on auto-scroll mode,
 * in which the first and last pages act as wrap-around pages that jump without animation to their
 * counterparts once scrolling settles, and only the inner pages get dots. PageHandler moves
 * forward one page every five seconds after startPlay queues the first tick. stopPlay, and any
 * drag, remove the queued tick; scrolling back to idle queues it again.
 */
package com.sylefen.saas_reconfiguration.modules.study.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 *
 * 轮播图控件
 *
 */
public class BannerView extends RelativeLayout {

    /**
     * Message code for the five-second advance tick.
     */
    private static final int MSG_WHAT = 0;
    private PageHandler mPageHandler;
    private List<View> mViewList;
    private PageAdapter mAdapter;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    private int mResShow;
    private int mResHide;
    /**
     * True when there are three or more views; it switches page indexes to the wrap-around scheme
     * used by the indicator and jump logic.
     */
    private boolean mAutoScroll;

    @TargetApi(21)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        intiView();
    }

    public BannerView(Context context) {
        super(context);
        intiView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intiView();
    }

    private void intiView() {
        mPageHandler = new PageHandler();
        mViewList = new ArrayList<>();
        mAdapter = new PageAdapter();
        mResShow = R.drawable.indicator_show;
        mResHide = R.drawable.indicator_hide;

        mViewPager = new ViewPager(getContext());
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mViewPager);

        RelativeLayout.LayoutParams indicatorContainerLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dot row sits 6dp from the right and bottom edges.
        indicatorContainerLp.setMargins(0, 0, DensityUtils.dip2px(getContext(), 6), DensityUtils.dip2px(getContext(), 6));
        indicatorContainerLp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        mIndicatorContainer = new LinearLayout(getContext());
        mIndicatorContainer.setLayoutParams(indicatorContainerLp);
        mIndicatorContainer.setGravity(Gravity.RIGHT);
        addView(mIndicatorContainer);

        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private class PageAdapter extends PagerAdapter {

        public PageAdapter() {
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its view, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view itself is added, so destroyItem must remove it before the pager can
            // instantiate the same page again.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The dots are rebuilt whenever the data changes. setViewList calls this before
            // updating mAutoScroll, which is why it calls createIndicator again afterwards.
            createIndicator();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last selected page, read when scrolling settles to decide whether to jump off a
         * wrap-around page.
         */
        private int currentIndex;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            if (!mAutoScroll) {
                updateIndicator(position);
            } else {
                position = currentIndex;
                // Wrap pages map to their counterparts: with 5 views (3 real), page 0 becomes 3
                // and lights dot 2, page 4 becomes 1 and lights dot 0, and page 2 lights dot 1.
                if (position == 0) {
                    position = mViewList.size() - 2;
                } else if (position == mViewList.size() - 1) {
                    position = 1;
                }
                updateIndicator(position - 1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mAutoScroll) {
                // Dragging or settling cancels the pending tick, so a page does not advance under
                // the user's finger.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    stopPlay();
                } else {
                    // At rest on a wrap page, jump without animation to its counterpart (0 to
                    // size-2, size-1 to 1), then queue the next tick.
                    if (currentIndex == 0) {
                        mViewPager.setCurrentItem(mViewList.size() - 2, false);
                    } else if (currentIndex == mViewList.size() - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                    startPlay();
                }
            }
        }
    }

    private class PageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                if (mAutoScroll) {
                    // Moves forward only in auto-scroll mode, but always requeues itself, so the
                    // tick chain runs until stopPlay removes it.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                mPageHandler.sendEmptyMessageDelayed(MSG_WHAT, 5 * 1000);
            }
        }
    }

    public void setViewList(List<View> viewList) {
        mViewList.clear();
        mViewList.addAll(viewList);
        mAdapter.notifyDataSetChanged();
        // Three or more views enable wrap mode, starting on page 1, the first real page; otherwise
        // it starts on page 0.
        mAutoScroll = viewList.size() >= 3;
        mViewPager.setCurrentItem(!mAutoScroll ? 0 : 1, false);
        createIndicator();
    }

    private void createIndicator() {
        mIndicatorContainer.removeAllViews();
        int indicatorViewSize = DensityUtils.dip2px(getContext(), 4);
        LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(indicatorViewSize, indicatorViewSize);
        indicatorLp.setMargins(DensityUtils.dip2px(getContext(), 2), 0, 0, 0);
        // In auto-scroll mode the two wrap-around pages get no dot.
        int indicatorSize = mViewList.size() - (mAutoScroll ? 2 : 0);
        for (int i = 0; i < indicatorSize; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setLayoutParams(indicatorLp);
            indicator.setImageResource(mResHide);
            mIndicatorContainer.addView(indicator);
        }
        // Current page minus one matches the wrap scheme; in plain mode page 0 gives -1, which
        // updateIndicator clamps to the first dot.
        updateIndicator(mViewPager.getCurrentItem() - 1);
    }

    private void updateIndicator(int i) {
        // A negative index is clamped to 0 so the first dot lights.
        if (i < 0) {
            i = 0;
        }
        int size = mIndicatorContainer.getChildCount();
        for (int j = 0; j < size; j++) {
            ImageView itemIndicator = (ImageView) mIndicatorContainer.getChildAt(j);
            itemIndicator.setImageResource(i == j ? mResShow : mResHide);
        }
    }

    public void startPlay() {
        if (mPageHandler != null) {
            // The first advance comes five seconds after this call, and each handled tick queues
            // the next.
            mPageHandler.sendEmptyMessageDelayed(MSG_WHAT, 5 * 1000);
        }
    }

    public void stopPlay() {
        if (mPageHandler != null) {
            // Removing the queued tick ends the chain, because only handleMessage requeues it.
            mPageHandler.removeMessages(MSG_WHAT);
        }
    }
}
