/*
 * Full-screen filter popup that wraps a caller-supplied content view in a shared frame with a
 * dimmed background, a close icon and a search button. The constructor registers itself as click
 * listener on the trigger view and on the frame's views. A tap on the trigger hides the keyboard
 * and shows the popup, while the background or close icon start closing. Opening fades the
 * background in and slides the panel in from the right, and closing plays the reverse. The real
 * PopupWindow dismissal only runs once the slide-out ends. The search button is forwarded to
 * SearchListener and leaves the popup open.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;

/**
 * 筛选弹框
 * 点击的时候，先收起软键盘
 * 然后，弹出选择界面
 */
public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Trigger view: onClick compares against it by identity before switching on ids, and it is
     * also the anchor passed to showAtLocation.
     */
    private View mClickView;
    private SearchListener mSearchListener;

    /**
     * Dimmed background layer: it gets the fade animations, and a tap on it starts closing.
     */
    private View mViewBg;
    /**
     * Panel holding the content: it gets the slide animations, and the end of its slide-out
     * performs the real dismissal.
     */
    private View mViewRoot;

    /**
     * Each animation is built lazily by its getter and reused for every later open and close of
     * this popup.
     */
    private Animation mFadeInAnim;
    private Animation mFadeOutAnim;
    private Animation mSlideInAnim;
    private Animation mSlideOutAnim;

    /**
     * 构造方法
     *
     * @param activity 当前页面
     * @param clickView 点击的筛选按钮
     * @param contentView 自定义内容
     * @param listener 监听
     */
    public FilterPopupWindow(Activity activity, View clickView, View contentView, SearchListener listener) {
        mActivity = activity;
        mClickView = clickView;
        mSearchListener = listener;

        View mPopView = LayoutInflater.from(activity).inflate(R.layout.pop_store_filter_basic, null);
        mViewBg = mPopView.findViewById(R.id.view_bg);
        mViewRoot = mPopView.findViewById(R.id.ll_root);

        // Registering here replaces any click listener the caller had already set on the trigger
        // view.
        mClickView.setOnClickListener(this);
        mViewBg.setOnClickListener(this);
        // ll_root matches no case in onClick, so this listener takes taps on the panel itself and
        // does nothing with them.
        mViewRoot.setOnClickListener(this);
        mPopView.findViewById(R.id.iv_close).setOnClickListener(this);
        mPopView.findViewById(R.id.btn_search).setOnClickListener(this);

        // 内容添加
        ((LinearLayout) mPopView.findViewById(R.id.ll_container)).addView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);// 能够穿透状态栏
        setOutsideTouchable(true);// 点击区域外可关闭
        // PopupWindow needs a non-null background to react to outside touches on older platform
        // versions; a ColorDrawable with no color draws transparent.
        setBackgroundDrawable(new ColorDrawable());
        setContentView(mPopView);
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch because the trigger view lives outside the popup layout and
        // its id is not one of the cases.
        if (mClickView == v) {
            // 隐藏键盘
            Utils.hideKeyboard(v);
            show();
        } else {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.view_bg:
                    dismiss();
                    break;
                case R.id.btn_search:
                    // The popup is not dismissed here, so it stays open after a search unless the
                    // listener closes it.
                    if (mSearchListener != null) {
                        mSearchListener.onSearchClick();
                    }
                    break;
            }
        }
    }

    /**
     * Every dismissal, including one PopupWindow starts for an outside touch, runs the closing
     * animations first. The window stays shown for their 300 ms, and super.dismiss() only runs
     * from the slide-out's onAnimationEnd.
     */
    @Override
    public void dismiss() {
        // Clearing first drops the fade-in, whose fill-after keeps the layer fully opaque, before
        // the fade-out starts.
        mViewBg.clearAnimation();
        mViewBg.startAnimation(getFadeOutAnim());

        mViewRoot.clearAnimation();
        mViewRoot.startAnimation(getSlideOutAnim());
    }

    private void show() {
        // Gravity.TOP with a y offset equal to the status bar height places the match-parent
        // window just below the status bar.
        showAtLocation(mClickView, Gravity.TOP, 0, ScreenUtils.getStatusHeight(mActivity));

        mViewBg.clearAnimation();
        mViewBg.startAnimation(getFadeInAnim());

        mViewRoot.clearAnimation();
        mViewRoot.startAnimation(getSlideInAnim());
    }


    private Animation getFadeInAnim() {
        if (mFadeInAnim == null) {
            // Fill-after keeps the background at full alpha once the 300 ms fade-in has ended.
            mFadeInAnim = new AlphaAnimation(0.0f, 1.0f);
            mFadeInAnim.setDuration(300);
            mFadeInAnim.setRepeatCount(0);
            mFadeInAnim.setFillAfter(true);
        }
        return mFadeInAnim;
    }

    private Animation getFadeOutAnim() {
        if (mFadeOutAnim == null) {
            mFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
            mFadeOutAnim.setDuration(300);
            mFadeOutAnim.setRepeatCount(0);
            mFadeOutAnim.setFillAfter(false);
        }
        return mFadeOutAnim;
    }

    private Animation getSlideInAnim() {
        if (mSlideInAnim == null) {
            // Offsets are fractions of the panel's own width: x goes from 1 (one panel width to
            // the right) to 0, and y stays 0.
            mSlideInAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            mSlideInAnim.setDuration(300);
            mSlideInAnim.setRepeatCount(0);
            mSlideInAnim.setFillAfter(false);
        }
        return mSlideInAnim;
    }

    private Animation getSlideOutAnim() {
        if (mSlideOutAnim == null) {
            // Reverse of the slide-in: x moves from 0 to one panel width to the right.
            mSlideOutAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            mSlideOutAnim.setDuration(300);
            mSlideOutAnim.setRepeatCount(0);
            mSlideOutAnim.setFillAfter(false);
            // The listener is attached only when the animation is first built, so reusing it never
            // stacks listeners.
            mSlideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls PopupWindow's own dismiss and bypasses the animated override above;
                    // without this call the window would never close.
                    FilterPopupWindow.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return mSlideOutAnim;
    }


    /**
     * Callback for the search button; it may be null, in which case a search tap is ignored.
     */
    public interface SearchListener {
        void onSearchClick();
    }
}
