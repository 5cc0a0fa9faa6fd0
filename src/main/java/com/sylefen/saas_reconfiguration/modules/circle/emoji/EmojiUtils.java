/*
 * Builds a five-page emoji keyboard in a ViewPager bound to one EditText, with a row of grey dots
 * and a red marker that slides as the pages scroll. initEmoji generates 90 names, emoji001 to
 * emoji090, and makes one grid per page with getGridChildView. Setpoint then adds the dots and the
 * page listener. Tapping a cell inserts the smiley text that a SmileUtils field holds for that
 * name, while the delete cell removes one emoji token or one character. The views, dots and dot
 * spacing live in static fields, so only the views from the latest initEmoji call are tracked.
 */
package com.sylefen.saas_reconfiguration.modules.circle.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EmojiUtils {

	/**
	 * Extra last cell added to every grid. The click handler compares against it to switch from
	 * inserting to deleting.
	 */
	public final static String DELETE_KEY = "delet_btn";

	@SuppressLint("InflateParams")
	public static View getGridChildView(final Context context,final EditText et_input, List<String> reslist,  int i) {
		View view = View.inflate(context, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		// Pages 1 to 4 take 20 names each: for example, i=3 takes indices 40 to 59, which are
		// emoji041 to emoji060. Page 5 takes the rest, which is 10 names for a 90-name list. These
		// ranges need at least 80 names or subList throws. Any other i leaves the grid with only
		// the delete cell.
		if (i == 1) {
			List<String> list1 = reslist.subList(0, 20);
			list.addAll(list1);
		} else if (i == 2) {
			List<String> list1 = reslist.subList(20, 40);
			list.addAll(list1);
		}else if (i == 3) {
			List<String> list1 = reslist.subList(40, 60);
			list.addAll(list1);
		}else if (i == 4) {
			List<String> list1 = reslist.subList(60, 80);
			list.addAll(list1);
		}else if (i == 5) {
			list.addAll(reslist.subList(80, reslist.size()));
		}
		list.add(DELETE_KEY);

		final CircleExpressionAdapter expressionAdapter = new CircleExpressionAdapter(
				context, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = (String) expressionAdapter.getItem(position);
				try {
					// 文字输入框可见时，才可输入表情
					// 按住说话可见，不让输入表情
					if (et_input.isFocused()) {

						// Nothing happens unless the EditText has focus.
						if (!DELETE_KEY.equals(filename)) {// 不是删除键，显示表情
									// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
							Class<?> clz = Class.forName("com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils");
							// The name must match a public static field of SmileUtils.
							// field.get(null) reads that field's static value, and getSmiledText
							// turns it into the text inserted at the cursor. An unknown name
							// throws NoSuchFieldException, which the catch below only prints.
							Field field = clz.getField(filename);
							et_input.getText().insert(
									et_input.getSelectionStart(),
									SmileUtils.getSmiledText(context,
											(String) field.get(null)));
						} else {// 删除文字或者表情
							if (!TextUtils.isEmpty(et_input.getText())) {

								int selectionStart = et_input
										.getSelectionStart();// 获取光标的位置
								// With the cursor at 0 there is nothing before it, so nothing is
								// deleted.
								if (selectionStart > 0) {
									String body = et_input.getText().toString();
									String tempStr = body.substring(0,
											selectionStart);
									// Finds the last "[" before the cursor. For text "ab[xy]" with
									// the cursor at 6, the candidate is "[xy]" from index 2: if
									// SmileUtils knows that key, indices 2 to 6 are deleted,
									// otherwise only the character at index 5 goes.
									int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
									if (i != -1) {
										CharSequence cs = tempStr.substring(i,
												selectionStart);
										if (SmileUtils.containsKey(cs
												.toString()))
											et_input.getEditableText().delete(i,
													selectionStart);
										else
											et_input.getEditableText().delete(
													selectionStart - 1,
													selectionStart);
									} else {
										et_input.getEditableText().delete(
												selectionStart - 1,
												selectionStart);
									}
								}
							}

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		return view;
	}
	
	
	private static List<View> views=null;
	public static void initEmoji(Activity mActivity, View view, EditText mEditText) {
		ViewPager mViewPager = (ViewPager) view.findViewById(R.id.new_vp_contains);
		if (views == null) {
			views = new ArrayList<View>();
		} else {
			views.clear();
		}
		// Five pages, matching the five ranges in getGridChildView. The 90-name list is rebuilt
		// for each page.
		for (int i = 1; i <= 5; i++) {
			views.add(EmojiUtils
					.getGridChildView(mActivity, mEditText,getExpressionRes(90), i));
		}

		CircleExpressionPagerAdapter expressionViewpAdapter = new CircleExpressionPagerAdapter(
				views);
		mViewPager.setAdapter(expressionViewpAdapter);
		Setpoint(mActivity,view, mViewPager);
	}
 
	/**
	 * 生成表情资源名列表 emoji001 ~ emoji0xx
	 * @param getSum 表情数量
	 * @return 表情资源名列表
	 */
	public static List<String> getExpressionRes(int getSum) {
		String filename;
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {

			// x=7 gives "emoji007" and x=45 gives "emoji045". A count of 100 or more would give a
			// four-digit form such as "emoji0100".
			if (x < 10) {
				filename = "emoji" + "00" + x;
			} else {
				filename = "emoji" + "0" + x;
			}

			reslist.add(filename);

		}

		return reslist;

	}
	/*设置圆点居中*/
	private static View viewpointred;
	private static View shape;
	private static LinearLayout llshapegray;
	private static int ringpx;
	private static void Setpoint(Activity mActivity,View view,ViewPager mViewPager) {
		/*表情图片检测导航栏*/
		mViewPager.setOnPageChangeListener(new GuidePageListener());
		llshapegray = (LinearLayout) view.findViewById(R.id.llshapegray);
		viewpointred =view.findViewById(R.id.viewpointred);
		// Each dot is 5dp converted to pixels. The 30 spacing below is set in raw pixels, not dp.
		ringpx = ScreenUtils.dip2px(mActivity, 5);
		// Five dots, one per emoji page. The shape field ends up holding the last dot created.
		for (int i = 0; i < 5; i++) {
			shape = new View(mActivity);
			shape.setBackgroundResource(R.drawable.shape_guide_gray);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ringpx, ringpx);
			if (i > 0) {
				params.leftMargin = 30;
			}
			shape.setLayoutParams(params);
			llshapegray.addView(shape);
		}
		llshapegray.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged() {
				// Dot spacing is the gap between the left edges of the first two dots, which is
				// the dot width plus the 30 px margin. It is read after layout through this
				// listener and stays 0 until the listener fires, so until then the red dot does
				// not move.
				mPointWidth = llshapegray.getChildAt(1).getLeft()-llshapegray.getChildAt(0).getLeft();
			}
		});
	}
	private static int mPointWidth;// 圆点距离



	static class GuidePageListener implements ViewPager.OnPageChangeListener {

		// position当前page的下标，positionOff偏移的百分比,positionOffPix偏移的像素
		// 页面滑动时小红点移动的距离=圆点距离*（position(当前所在页面)+positionOff（偏移的百分比））

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOff,
								   int positionOffPix) {

			// Example: with spacing 45, position 1 and offset 0.5, the margin is (int)22.5 + 45 =
			// 67 px.
			int len = (int) (mPointWidth * positionOff) + position * mPointWidth;
			// The red dot's parent must be a RelativeLayout, or this cast throws.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewpointred.getLayoutParams();// 获取当前红点布局的参数
			params.leftMargin = len;
			// The red dot takes the measured size of the last grey dot so it covers a grey dot
			// exactly.
			params.width = shape.getMeasuredWidth();
			params.height = shape.getMeasuredHeight();
			viewpointred.setLayoutParams(params);
		}

		@Override
		public void onPageSelected(int position) {
		}

	}

	
	
	
	
}
