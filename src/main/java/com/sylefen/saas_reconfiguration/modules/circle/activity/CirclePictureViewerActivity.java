/*
 * Full-screen pager for browsing a list of image URLs, starting at a chosen index. The caller
 * passes the string list "imgURLs" and the start index "position", which is carried as a string.
 * The adapter builds and loads one zoomable PhotoView per URL up front. It hands those same views
 * to the pager as pages scroll in and out. Tapping any image closes the screen, and the text views
 * show a 1-based "current / total" counter.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;

import java.util.ArrayList;

// 圈子 - 图片查看器
public class CirclePictureViewerActivity extends SchoActivity {
	private TextView list_size, tv_current;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_circle_iv_viewpager);
	}

	@Override
	public void initWidget() {
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		tv_current = (TextView) findViewById(R.id.tv_current);
		list_size = (TextView) findViewById(R.id.list_size);
		// Both extras must be present, and "position" must be a decimal integer string; otherwise
		// Integer.parseInt throws.
		viewpager.setAdapter(new ViewPagerAdapter(getIntent().getStringArrayListExtra("imgURLs")));
		viewpager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("position")));
		// The counter is 1-based. For example, position "2" opens page index 2 and shows "3"; with
		// five URLs, list_size shows "5".
		tv_current.setText("" + (Integer.parseInt(getIntent().getStringExtra("position")) + 1));
		list_size.setText("" + getIntent().getStringArrayListExtra("imgURLs").size());
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tv_current.setText("" + (position + 1));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private class ViewPagerAdapter extends PagerAdapter {
		/**
		 * Holds one ready PhotoView per URL, in URL order. getCount and instantiateItem both index
		 * into it.
		 */
		private ArrayList<ImageView> imgURLs = new ArrayList<ImageView>();

		ViewPagerAdapter(ArrayList<String> _imgURLs) {
			initImageViews(_imgURLs);
		}

		/**
		 * Every image starts loading as soon as the adapter is built, not when its page is first
		 * shown.
		 */
		private void initImageViews(ArrayList<String> imgURLs) {
			for (String url : imgURLs) {
				PhotoView iv = new PhotoView(CirclePictureViewerActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.enable();
				ImageUtils.LoadImg(iv, url);
				this.imgURLs.add(iv);
			}
		}

		@Override
		public int getCount() {
			return imgURLs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Returns the pre-built view for this index instead of creating one. destroyItem detaches
		 * it so the same view can be added again later.
		 */
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			ImageView v = imgURLs.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(v);
			return v;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells ViewPager to treat every page as changed whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}
	}
}
