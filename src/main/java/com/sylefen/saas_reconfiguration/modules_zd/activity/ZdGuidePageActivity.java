/*
 * Shows an introduction slideshow of five built-in drawables in a ViewPager, with a row of gray
 * dots and a red dot that slides along them as the pages scroll. initWidget calls initView to
 * build the page images and dots, then attaches GuideAdapter and GuidePageListener. After a layout
 * pass, a global layout listener measures the spacing between dots into mPointWidth, which
 * onPageScrolled uses to place the red dot. The start button opens ZdLoginBeforeActivity and
 * closes this screen.
 */
package com.sylefen.saas_reconfiguration.modules_zd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

public class ZdGuidePageActivity extends SchoActivity {

    @BindView(id = R.id.vp_guidepage)
    private ViewPager viewpage;
    @BindView(id = R.id.llshapegray)
    private LinearLayout llshapegray;
    @BindView(id = R.id.viewpointred)
    private View viewpointred;
    @BindView(id = R.id.btstart)
    private Button startbt;
    /**
     * Dot diameter in pixels, converted from 10dp in initData and used by initView for each gray
     * dot.
     */
    private int ringpx;
    /**
     * Distance between the left edges of neighbouring dots; while it is 0, the red dot stays at
     * the left.
     */
    private int mPointWidth;
    /**
     * Ends up holding the last gray dot created; onPageScrolled copies its measured size to the
     * red dot.
     */
    View shape;
    /**
     * The page count, the dot count and the last-page check all come from this array's length.
     */
    private int[] list = {R.drawable.zd_01, R.drawable.zd_02, R.drawable.zd_03, R.drawable.zd_04, R.drawable.zd_05};
    private ArrayList<ImageView> imageviewlist;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_guidepage);
    }
    @Override
    public void initData() {
        super.initData();
        ringpx = ScreenUtils.dip2px(this,10);
    }
    @Override
    public void initWidget() {
        super.initWidget();
        startbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZdGuidePageActivity.this, ZdLoginBeforeActivity.class));
                finish();
            }
        });
        initView();
        viewpage.setAdapter(new GuideAdapter());
        viewpage.setOnPageChangeListener(new GuidePageListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //1,初始化页面和指示点
    public void initView() {
        imageviewlist = new ArrayList<ImageView>();
        for (int i = 0; i < list.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(list[i]);
            imageviewlist.add(imageView);
        }

        //引导也的点
        for (int i = 0; i < list.length; i++) {
            shape = new View(this);
            shape.setBackgroundResource(R.drawable.shape_guide_gray);
            LinearLayout.LayoutParams paraams = new LinearLayout.LayoutParams(ringpx, ringpx);
            if (i > 0) {
                // The 30 is raw pixels, not dp. If ringpx comes out as 30, each dot's left edge
                // sits 60 pixels after the previous one, and mPointWidth becomes 60.
                paraams.leftMargin = 30;
            }
            shape.setLayoutParams(paraams);
            llshapegray.addView(shape);
        }

        //获取试图树状属性,用于监听view控件绘制的结果(坐标)
        llshapegray.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (list.length <= 0) {
                    startActivity(new Intent(ZdGuidePageActivity.this, ZdLoginBeforeActivity.class));
                    finish();
                } else if (list.length == 1) {
                    startbt.setVisibility(View.VISIBLE);
                } else {
                    // With five entries in list only this branch runs, and the listener removes
                    // itself so the spacing is measured once, after the dots have real positions.
                    llshapegray.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    //相邻两个点之间的距离
                    mPointWidth = llshapegray.getChildAt(1).getLeft() - llshapegray.getChildAt(0).getLeft();
                }
            }
        });
    }

    // 2,页面切换监听
    class GuidePageListener implements ViewPager.OnPageChangeListener {


        //滑动时移动红点
        @Override
        public void onPageScrolled(int position, float slideOffset ,int mPoiintW) {
            //修改点击颜色的原点的左边就的距离
            int len = (int)(mPointWidth * slideOffset) + mPointWidth * position;
            //把转换的坐标值设置到我们的view上面
            RelativeLayout.LayoutParams prams = (RelativeLayout.LayoutParams) viewpointred.getLayoutParams();
            // The left margin is mPointWidth times (position + offset). Example: with mPointWidth
            // 60, halfway from page 1 to page 2 gives 60 * 0.5 + 60 * 1 = 90. The cast requires
            // the red dot's parent to be a RelativeLayout.
            prams.leftMargin = len;
            prams.width = shape.getMeasuredWidth();
            prams.height = shape.getMeasuredHeight();
            viewpointred.setLayoutParams(prams);
        }


        @Override
        public void onPageSelected(int position) {
            // With five pages the button shows only at position 4 and is hidden again when the
            // user swipes back.
            if (position == list.length - 1) {
                startbt.setVisibility(View.VISIBLE);
            } else {
                startbt.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    // 3,定义适配器
    public class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Pages are the prebuilt ImageViews, so this adds and returns the same view, and
         * isViewFromObject can compare by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageviewlist.get(position));
            return imageviewlist.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the same ImageView be added again when the pager recreates
            // the page.
            container.removeView((View) object);
        }
    }

}
