/*
 * A title bar that inflates the normal_head layout into itself and exposes its title, left and
 * right controls as public fields. The initView overloads fill it in. Most delegate to a fuller
 * overload with the back icon, then set the title, show only the controls given a positive
 * resource id or non-empty text, and send clicks to a HeaderListener. A theme flag recorded by the
 * theme-aware overload decides whether right-side text goes to the normal or the themed TextView.
 * setRightButtonText and setRight(String) follow that flag later. The background comes from
 * ThemeUtils at construction and can be replaced with setHeaderBackground.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;

@SuppressLint("Recycle")
public class NormalHeader extends LinearLayout {

	/**
	 * The inflated layout root; every other view field is looked up inside it.
	 */
	public View header;
	public RelativeLayout rl_bg;
	public TextView tv_title, tv_left, tv_right, tv_right_theme;// 皮肤中，为了显示背后有图片的效果，不得不添加了一个背景透明的TextView，目的为了显示特殊的背景效果
	public ImageView iv_left, iv_right, iv_right2;

	/**
	 * Drawable resource ids that can be passed as the left or right icon arguments.
	 */
	public static final int BTN_BACK = R.drawable.form_back;
	public static final int BTN_CLOSE = R.drawable.icon_close;
	public static final int BTN_Create = R.drawable.work_icon_add;
	public static final int BTN_Search = R.drawable.course_search;

	public interface HeaderListener {
		void onLeftClick(View view);

		void onRightClick(View view);
	}

	/**
	 * Adds a callback for the second right icon, used only by the initView with two right icons.
	 */
	public interface HeaderListener2 extends HeaderListener {
		void onRight2Click(View view);
	}

	/**
	 * Set by the theme-aware initView; later right-text calls read it, so they follow the mode of
	 * the last setup.
	 */
	private boolean mIsInTheme = false;

	public NormalHeader(Context context) {
		super(context);
		initView(context);
	}

	public NormalHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NormalHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public NormalHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	@SuppressWarnings("ResourceAsColor")
	private void initView(Context context) {
		// Skipped in the layout editor preview, so the view fields stay null there.
		if (!isInEditMode()) {
			// Inflated without attaching, then added once below after its background is chosen.
			header = LayoutInflater.from(context).inflate(R.layout.normal_head, this, false);
			rl_bg = (RelativeLayout) header.findViewById(R.id.title_layout);
			tv_title = (TextView) header.findViewById(R.id.tv_title);
			iv_left = (ImageView) header.findViewById(R.id.btn_left);
			tv_left = (TextView) header.findViewById(R.id.btn_left_str);
			iv_right = (ImageView) header.findViewById(R.id.btn_right);
			tv_right = (TextView) header.findViewById(R.id.btn_right_str);
			tv_right_theme = (TextView) header.findViewById(R.id.btn_right_theme_str);
			iv_right2 = (ImageView) header.findViewById(R.id.btn_right2);

			// A theme background drawable takes priority over the plain theme color.
			if (ThemeUtils.checkIsHaveThemeBackground(context)) {
				rl_bg.setBackgroundDrawable(ThemeUtils.getThemeBackground(context));
			} else {
				rl_bg.setBackgroundColor(ThemeUtils.getThemeColor(context));
			}

			addView(header);
		}
	}

	/**
	 * @param title
	 * @param listener
	 * @description: 默认返回标题和回调事件
	 */
	public void initView(String title, final HeaderListener listener) {
		// Passes 0 as the right icon, so only the back icon and the title change.
		initView(title, 0, listener);
	}

	/**
	 * @param title
	 * @param rightImg
	 * @param listener
	 * @description: 默认返回标题和回调事件
	 */
	public void initView(String title, int rightImg, final HeaderListener listener) {
		// Delegates with BTN_BACK as the left icon.
		initView(BTN_BACK, title, rightImg, listener);
	}

	/**
	 * @param title
	 * @param rightStr
	 *            右侧文字
	 * @param listener
	 * @description: 默认返回标题和回调事件
	 */
	public void initView(String title, String rightStr, final HeaderListener listener) {
		// Ends in the theme-aware overload with isTheme false.
		initView(BTN_BACK, title, rightStr, listener);
	}

	/**
	 * @param title
	 * @param rightStr
	 *            右侧文字
	 * @param listener
	 * @description: 默认返回标题和回调事件
	 */
	public void initView(String title, String rightStr, boolean isTheme, final HeaderListener listener) {
		initView(BTN_BACK, title, rightStr, isTheme, listener);
	}

	/**
	 * @param leftImg
	 * @param title
	 * @param rightImg
	 * @param listener
	 * @description: 向左侧图标和回调事件
	 */
	public void initView(int leftImg, String title, int rightImg, final HeaderListener listener) {
		tv_title.setText(title);

		// A zero or negative id leaves the left icon's visibility as the layout set it.
		if (leftImg > 0) {
			iv_left.setImageResource(leftImg);
			iv_left.setVisibility(View.VISIBLE);
		}

		// Showing the right icon also hides the plain right text.
		if (rightImg > 0) {
			iv_right.setImageResource(rightImg);
			iv_right.setVisibility(View.VISIBLE);
			tv_right.setVisibility(View.GONE);
		}

		// Both icons get click listeners whether or not they were made visible.
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLeftClick(v);
			}
		});
		iv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRightClick(v);
			}
		});
	}

	/**
	 * @param leftImgRes
	 * @param title
	 * @param rightStr
	 *            右侧文字
	 * @param listener
	 * @description: 向左侧图标和回调事件
	 */
	public void initView(int leftImgRes, String title, String rightStr, final HeaderListener listener) {
		initView(leftImgRes, title, rightStr, false, listener);
	}

	/**
	 * @param leftImgRes
	 * @param title
	 * @param rightStr
	 *            右侧文字
	 * @param listener
	 * @description: 向左侧图标和回调事件
	 */
	public void initView(int leftImgRes, String title, String rightStr, boolean isTheme, final HeaderListener listener) {
		// Recorded first, so the branch below and later setRightButtonText and setRight(String)
		// calls pick the same TextView.
		mIsInTheme = isTheme;
		tv_title.setText(title);

		if (leftImgRes > 0) {
			iv_left.setImageResource(leftImgRes);
			iv_left.setVisibility(View.VISIBLE);
		}

		// Null or empty text leaves the right-side views as they are. Otherwise the chosen
		// TextView is shown and the other text and the icon are hidden.
		if (!TextUtils.isEmpty(rightStr)) {
			if (mIsInTheme) {
				tv_right_theme.setText(rightStr);
				tv_right_theme.setVisibility(View.VISIBLE);
				tv_right.setVisibility(View.GONE);
				iv_right.setVisibility(View.GONE);
			} else {
				tv_right.setText(rightStr);
				tv_right.setVisibility(View.VISIBLE);
				tv_right_theme.setVisibility(View.GONE);
				iv_right.setVisibility(View.GONE);
			}
		}

		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLeftClick(v);
			}
		});
		// The right click listener goes only on the TextView that this mode shows.
		if (mIsInTheme) {
			tv_right_theme.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onRightClick(v);
				}
			});
		} else {
			tv_right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onRightClick(v);
				}
			});
		}

	}

	/**
	 * @param left
	 * @param title
	 * @param right
	 * @param listener
	 * @description: 向左右都加文字
	 */
	public void initView(String left, String title, String right, final HeaderListener listener) {

		tv_title.setText(title);

		// Left text shows only when it is non-empty; the left icon's visibility is not changed
		// here.
		if (!TextUtils.isEmpty(left)) {
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(left);
		}

		if (!TextUtils.isEmpty(right)) {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(right);
		}

		// Here the click listeners sit on the text views, not the icons.
		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLeftClick(v);
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRightClick(v);
			}
		});
	}

	/**
	 * @param leftImg
	 * @param title
	 * @param rightImg
	 * @param rightImg2
	 * @param listener
	 * @description: 向左侧两侧图标和回调事件
	 */
	public void initView(int leftImg, String title, int rightImg, int rightImg2, final HeaderListener2 listener) {
		tv_title.setText(title);

		if (leftImg > 0) {
			iv_left.setImageResource(leftImg);
			iv_left.setVisibility(View.VISIBLE);
		}

		if (rightImg > 0) {
			iv_right.setImageResource(rightImg);
			iv_right.setVisibility(View.VISIBLE);
			tv_right.setVisibility(View.GONE);
		}

		// The second right icon also hides the plain right text, and it reports clicks through
		// onRight2Click.
		if (rightImg2 > 0) {
			iv_right2.setImageResource(rightImg2);
			iv_right2.setVisibility(View.VISIBLE);
			tv_right.setVisibility(View.GONE);
		}

		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLeftClick(v);
			}
		});
		iv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRightClick(v);
			}
		});
		iv_right2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRight2Click(v);
			}
		});
	}

	/**
	 * Uses the theme flag from the last theme-aware initView; empty text changes nothing.
	 */
	public void setRightButtonText(String str) {
		if (!TextUtils.isEmpty(str)) {
			if (mIsInTheme) {
				tv_right_theme.setText(str);
				tv_right_theme.setVisibility(View.VISIBLE);
				tv_right.setVisibility(View.GONE);
				iv_right.setVisibility(View.GONE);
			} else {
				tv_right.setText(str);
				tv_right.setVisibility(View.VISIBLE);
				tv_right_theme.setVisibility(View.GONE);
				iv_right.setVisibility(View.GONE);
			}
		}
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/**
	 * Works like setRightButtonText, and also attaches a right click listener to the TextView
	 * matching the theme flag, even when str is empty.
	 */
	public void setRight(String str, final HeaderListener listener) {
		if (!TextUtils.isEmpty(str)) {
			if (mIsInTheme) {
				tv_right_theme.setText(str);
				tv_right_theme.setVisibility(View.VISIBLE);
				iv_right.setVisibility(View.GONE);
				tv_right.setVisibility(View.GONE);
			} else {
				tv_right.setText(str);
				tv_right.setVisibility(View.VISIBLE);
				iv_right.setVisibility(View.GONE);
				tv_right_theme.setVisibility(View.GONE);
			}
		}

		if (mIsInTheme) {
			tv_right_theme.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onRightClick(v);
				}
			});
		} else {
			tv_right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onRightClick(v);
				}
			});
		}
	}

	/**
	 * A positive id shows the icon and hides both right TextViews; the listener goes on the icon
	 * either way.
	 */
	public void setRight(int resID, final HeaderListener listener) {

		if (resID > 0) {
			iv_right.setImageResource(resID);
			iv_right.setVisibility(View.VISIBLE);
			tv_right.setVisibility(View.GONE);
			tv_right_theme.setVisibility(View.GONE);
		}
		iv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRightClick(v);
			}
		});
	}

	/**
	 * Replaces the theme drawable or color set at construction.
	 */
	public void setHeaderBackground(int color) {
		rl_bg.setBackgroundColor(color);
	}

}
