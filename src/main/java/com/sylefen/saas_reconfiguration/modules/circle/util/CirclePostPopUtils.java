/*
 * Turns a caller's button into the trigger for a full-screen popup that wraps a caller-supplied
 * view. The constructor inflates the popup layout, puts showView into its container and wires two
 * clicks. A click on the button opens the popup when the optional PostCheckListener allows it, and
 * a tap on the popup root closes it. On the first show the close icon is moved to the button's
 * screen position. Each show then fades the container in and turns both the icon and the button by
 * −45°, and dismissal turns the button back. The PopupWindow and the three animations are each
 * built once on first use and then reused.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;

public class CirclePostPopUtils {

	private Activity mActivity;
	private LinearLayout mContainer;
	private View mPopView;
	private View mPostButton;
	private View mIvClose;

	private PopupWindow mPopupWindow;

	private Animation mFadeInAnim;
	private Animation mRotateToAnim;
	private Animation mRotateBackAnim;

	private PostCheckListener mPostCheckListener;

	public interface PostCheckListener {

		boolean canPostAfterCheck();

	}

	public CirclePostPopUtils setPostCheckListener(PostCheckListener listener) {
		this.mPostCheckListener = listener;
		return this;
	}

	/**
	 * showView is added to the popup container here, so it must not already have a parent;
	 * Android's addView throws otherwise.
	 */
	public CirclePostPopUtils(Activity activity, View clickView, View showView) {
		this.mActivity = activity;
		this.mPostButton = clickView;
		this.mPopView = LayoutInflater.from(activity).inflate(
				R.layout.pop_post_circle_basic, null);
		this.mIvClose = mPopView.findViewById(R.id.iv_close);
		this.mContainer = (LinearLayout) mPopView.findViewById(R.id.ll_container);
		mContainer.addView(showView);
		mPostButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener the popup always opens; otherwise it opens only when
				// canPostAfterCheck returns true.
				if (mPostCheckListener == null || mPostCheckListener.canPostAfterCheck()) {
					show();
				}
			}
		});
		mPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Becomes true after the first positioning, so the close icon is placed only once and later
	 * moves of the button are not followed.
	 */
	private boolean isChangedLocation = false;

	private void show() {
		if (!isChangedLocation) {
			changeCloseViewLocation();
		}
		if (mPopupWindow == null) {
			// Built on the first show only: full screen and focusable, so it receives key events
			// such as back.
			mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.none));
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Drops the held −45° rotation before starting the reverse turn, which itself
					// runs from −45° to 0°.
					mPostButton.clearAnimation();
					mPostButton.startAnimation(getRotateBackAnim());
				}
			});
		}
		// Anchored at the centre of the activity's decor view with zero offsets; because the
		// window matches its parent, it covers the screen.
		mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
		// Each view's animation is cleared before restarting, so a repeated show replays from the
		// start. The icon and the button share one rotate-to instance.
		mContainer.clearAnimation();
		mContainer.startAnimation(getFadeInAnim());
		
		mIvClose.clearAnimation();
		mIvClose.startAnimation(getRotateToAnim());
		
		mPostButton.clearAnimation();
		mPostButton.startAnimation(getRotateToAnim());
	}

	private void changeCloseViewLocation() {
		int[] location = new int[2];
		mPostButton.getLocationOnScreen(location);
		// The cast requires the close icon's parent to be a RelativeLayout. The button's screen x
		// and y become its left and top margins. For example, a button at (600, 1700) puts the
		// icon 600 px from the left and 1700 px from the top of its parent, which lines up with
		// the button when that parent starts at the screen origin.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
		layoutParams.setMargins(location[0], location[1], 0, 0);
		isChangedLocation = true;
	}

	private Animation getFadeInAnim() {
		if (mFadeInAnim == null) {
			// Fades from fully transparent to opaque in 200 ms; fillAfter keeps the final alpha.
			mFadeInAnim = new AlphaAnimation(0.0f, 1.0f);
			mFadeInAnim.setDuration(200);
			mFadeInAnim.setRepeatCount(0);
			mFadeInAnim.setFillAfter(true);
		}
		return mFadeInAnim;
	}

	private Animation getRotateToAnim() {
		if (mRotateToAnim == null) {
			// Turns by −45°, counter-clockwise, about the view's own centre over 200 ms; fillAfter
			// keeps the view turned afterwards.
			mRotateToAnim = new RotateAnimation(0.0f, -45.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateToAnim.setDuration(200);
			mRotateToAnim.setRepeatCount(0);
			mRotateToAnim.setFillAfter(true);
		}
		return mRotateToAnim;
	}

	private Animation getRotateBackAnim() {
		if (mRotateBackAnim == null) {
			mRotateBackAnim = new RotateAnimation(-45.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// The reverse turn takes 140 ms, shorter than the 200 ms forward turn.
			mRotateBackAnim.setDuration(140);
			mRotateBackAnim.setRepeatCount(0);
			mRotateBackAnim.setFillAfter(true);
		}
		return mRotateBackAnim;
	}

}
