/*
 * Builds a floating image button that an Activity places over its content or inside a given
 * parent. It is set up through chained setters, whose position settings all edit one
 * FrameLayout.LayoutParams. Call the setters before insert, which hands the button and those
 * params to the Activity or parent. setPopupwindow makes the button open a popup holding a copy of
 * the icon placed over the button; both rotate to -45 degrees, and the button rotates back when
 * the popup is dismissed. getDefault gives a bottom-right preset with the add icon.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sylefen.saas_reconfiguration.R;

/**
 * 浮动按钮设置
 */
public class FloatCircleBtn {
	/**
	 * Gravity and margins set by the chain are kept here until insert passes them along with the
	 * button.
	 */
	private FrameLayout.LayoutParams lp;
	private Activity mContext;
	public ImageView btn;
	private float detal = 0;
	private ViewGroup parentView = null;
	private PopupWindow mPopupwindow;

	/**
	 * 构造方法-Activity类型的Context
	 * 
	 * @param context
	 */
	public FloatCircleBtn(Activity context) {
		mContext = context;
		btn = new ImageView(context);
		// Wrap-content size, so the button takes the size of its image.
		lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置按钮图片
	 * 
	 * @param resid
	 * @return chain
	 */
	public FloatCircleBtn setImage(int resid) {
		btn.setImageResource(resid);
		return this;
	}

	/**
	 * 设置按钮在屏幕的上的位置 内容同FrameLoayout参数
	 * 
	 * @param gravity
	 * @return chain
	 */
	public FloatCircleBtn setGravity(int gravity) {
		lp.gravity = gravity;
		return this;
	}

	/**
	 * Applies the same margin to all four sides; the DIRECTION overload sets a single side.
	 */
	public FloatCircleBtn setMargin(int margin) {
		lp.bottomMargin = margin;
		lp.topMargin = margin;
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		return this;
	}

	/**
	 * 设置按钮Margin
	 * 
	 * @param margin
	 * @return chain
	 */
	public FloatCircleBtn setMargin(DIRECTION direction, int margin) {
		switch (direction) {
		case TOP:
			lp.topMargin = margin;
			break;
		case BOTTOM:
			lp.bottomMargin = margin;
			break;
		case LEFT:
			lp.leftMargin = margin;
			break;
		case RIGHT:
			lp.rightMargin = margin;
			break;
		}
		return this;
	}

	/**
	 * 将按钮根据属性参数显示在屏幕上
	 * 
	 * @return chain
	 */
	public FloatCircleBtn insert() {
		// Adds the button over the Activity's existing content, so the gravity places it relative
		// to the whole content area.
		mContext.addContentView(btn, lp);
		return this;
	}

	/**
	 * 将按钮添加到父控件上显示
	 * 
	 * @param parent
	 * @return chain
	 */
	public FloatCircleBtn insert(ViewGroup parent) {
		parentView = parent;
		parentView.addView(btn, lp);
		return this;
	}

	/**
	 * Replaces any click listener already on the button; a later setOnclickListener call in turn
	 * replaces this popup behaviour.
	 */
	public FloatCircleBtn setPopupwindow(PopupWindow content) {
		this.mPopupwindow = content;
		mPopupwindow.setAnimationStyle(R.style.CommonPopupAnimation);

		// The popup's content view is cast to ViewGroup and gets this copy of the icon, which each
		// click moves to the button's screen position.
		final ImageView btnInPop = new ImageView(mContext);
		btnInPop.setImageResource(R.drawable.report_icon_add);
		((ViewGroup) mPopupwindow.getContentView()).addView(btnInPop);

		this.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clicks while the popup is already showing do nothing.
				if (!mPopupwindow.isShowing()) {
					int[] location = new int[2];
					btn.getLocationOnScreen(location);
					// Places the copy at the button's on-screen coordinates before the popup is
					// shown.
					btnInPop.setX(location[0]);
					btnInPop.setY(location[1]);

					executeStartAnimation(btnInPop);
					executeStartAnimation(btn);
					// Shows the popup centered on the root view of the clicked button.
					mPopupwindow.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
				}

			}
		});
		mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Only the floating button rotates back; the copy goes away with the popup.
				executeEndAnimation(btn);
			}
		});
		return this;
	}

	/**
	 * 设置按钮的点击事件
	 * 
	 * @param listener
	 * @return chain
	 */
	public FloatCircleBtn setOnclickListener(View.OnClickListener listener) {
		this.btn.setOnClickListener(listener);
		return this;
	}

	/**
	 * A preset with the add icon at bottom-right; the caller still has to call insert for it to
	 * appear.
	 */
	public static FloatCircleBtn getDefault(Activity context) {
		FloatCircleBtn instance = new FloatCircleBtn(context);
		// 设置默认显示图标
		instance.setImage(R.drawable.report_icon_add);
		instance.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		return instance;

	}

	/**
	 * 方向枚举
	 */
	public static enum DIRECTION {
		TOP, BOTTOM, RIGHT, LEFT
	}

	/**
	 * Rotates the view from 0 to -45 degrees over 250 ms by setting its rotation on each animation
	 * frame.
	 */
	public void executeStartAnimation(final View v) {
		ValueAnimator av = ValueAnimator.ofFloat(0, -45);
		av.setTarget(v);
		av.setDuration(250).start();
		av.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				v.setRotation((Float) animation.getAnimatedValue());
			}
		});
	}

	/**
	 * The reverse of executeStartAnimation: from -45 back to 0 over 250 ms.
	 */
	public void executeEndAnimation(final View v) {
		ValueAnimator av = ValueAnimator.ofFloat(-45, 0);
		av.setTarget(v);
		av.setDuration(250).start();
		av.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				v.setRotation((Float) animation.getAnimatedValue());
			}
		});
	}
}
