/*
 * Pages through a list of image paths passed in the intent and shows the start button only on the
 * last page. initData takes the list, initWidget sets up a pager whose pages are ImageViews
 * created and removed on demand, and a page listener toggles the button. The button opens the
 * login screen and closes this one.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 企业引导页：显示CheckcompanyActivity下载好的图片("list"为文件路径)，最后一页进入登录
 */
public class GuidePageActivity extends SchoActivity {
	@BindView(id = R.id.vp_guidepage)
	private ViewPager viewpage;
	@BindView(id = R.id.btstart, click = true)
	private Button startbt;

	/**
	 * Starts empty, so with no "list" extra the pager has 0 pages and the start button is shown at
	 * once.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	public void setRootView() {
		setContentView(R.layout.act_guidepage);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		super.initData();
		if (getIntent().getSerializableExtra("list") != null) {
			// The unchecked cast is to List at runtime, so an extra of another type throws
			// ClassCastException here.
			list = (List<String>) getIntent().getSerializableExtra("list");
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// onPageSelected does not run for the first page, so its visibility is set here: 0 or 1
		// pages shows the button at once, while 3 pages hides it until the last.
		startbt.setVisibility(list.size() <= 1 ? View.VISIBLE : View.INVISIBLE);
		viewpage.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Holds because instantiateItem returns the ImageView itself as the page key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(GuidePageActivity.this);
				// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageUtils.LoadImg(imageView, list.get(position));
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With 3 pages, position 2 shows the button, and paging back to 1 hides it again.
				startbt.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.btstart) {
			startActivity(new Intent(this, LoginActivity.class));
			// Finishing after starting the login screen means Back from the login screen does not
			// come back to the guide.
			finish();
		}
	}
}
