/*
 * Shows an HTML course in an HTML5WebView, either by loading resUrl directly or, when the intent
 * gives none, by fetching the course HTML from the server by course, user and org id. The header
 * slides in or out over 200 ms whenever a touch goes down and up within 5 pixels, and
 * animationFlag blocks a new toggle while a slide is running. initData takes the start time and
 * creates the webview, which initWidget then adds to the container, so initData has to run first.
 * On exit the course id and elapsed milliseconds are returned as the activity result.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.utils.H5GameUtils;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;

import java.util.Date;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * HTML5课程显示activity
 */
public class DisplayHtml5Activity extends SchoActivity {

    private static final int ANIMI_TIME = 200;
    /**
     * A touch counts as a tap only if it moves at most this many raw pixels on each axis; down at
     * (100,200) and up at (104,203) toggles the header, up at (106,200) does not.
     */
    private static final int CLICK_OFFSET = 5;

    @BindView(id = R.id.webview_container)
    LinearLayout webViewContainer;

    HTML5WebView h5Webview;
    @BindView(id = R.id.ll_header)
    private NormalHeader header;

    private Animation showTitleAnimation;
    private Animation hideTitleAnimation;
    /**
     * Set from the start to the end of either slide; toggleTitle returns early while it is true,
     * so a quick second tap cannot restart a slide partway through.
     */
    private boolean animationFlag;
    private Runnable hideTitleRunnable;

    private float touchDownPointX;
    private float touchDownPointY;
    private String htmlText;
    private String courseId;
    private String resUrl;
    private long startTime;
    private long endTime;
    private String contents;
    private String courseTitle;
    private String fromWhere;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_display_html);
    }

    @Override
    public void initData() {
        super.initData();
        resUrl = getIntent().getStringExtra("resUrl");
        // resUrl is passed through H5GameUtils.checkUrl before any use, including the empty check
        // in initWidget.
        resUrl = H5GameUtils.checkUrl(resUrl);
        courseId = getIntent().getStringExtra("courseId");
        courseTitle = getIntent().getStringExtra("courseTitle");
        contents = getIntent().getStringExtra("contents");
        h5Webview = new HTML5WebView(_context);
        // Reference point for read_time, reported in exit as milliseconds since this moment.
        startTime = new Date().getTime();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        header.initView(R.drawable.form_back, courseTitle, null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                exit();
            }
        });

        webViewContainer.addView(h5Webview.getLayout());
        // A null or empty resUrl falls back to fetching the HTML from the server.
        if (!Utils.isEmpty(resUrl)) {
            // Cookies are set for the same URL before it is loaded.
            h5Webview.setCookies(resUrl);

            h5Webview.loadUrl(resUrl);
        } else {
            htmlCourseShow();
        }

        hideTitleRunnable = new Runnable() {

            @Override
            public void run() {
                header.clearAnimation();
                header.startAnimation(hideTitleAnimation);
            }
        };

        initAnimation();
        // One toggle right after setup flips the header from the visibility it has in the layout.
        toggleTitle();
    }

    private void initAnimation() {
        // Moves the header from one full height above its place (-1) down to its place (0).
        showTitleAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        showTitleAnimation.setDuration(ANIMI_TIME);
        showTitleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animationFlag = true;
                // The header is made visible as the slide starts, so the movement can be seen.
                header.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFlag = false;
            }
        });

        // Moves the header from its place up by its full height.
        hideTitleAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        hideTitleAnimation.setDuration(ANIMI_TIME);
        hideTitleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animationFlag = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only after the slide ends; toggleTitle reads this state to choose
                // the next direction.
                header.setVisibility(View.GONE);
                animationFlag = false;
            }
        });
    }

    private void htmlCourseShow() {
        SchoParams params = new SchoParams();
        params.put("courseId", courseId + "");
        params.put("userId", SPUtils.getString("userid", ""));
        params.put("orgId", SPUtils.getString("orgId", ""));
        HttpUtils.commonGet(ApiUrls.getUrlGetHtmlCourseshow(), params, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty response leaves the webview as it is and shows no message.
                if (!Utils.isEmpty(response)) {
                    htmlText = response;
                    // The response is loaded as UTF-8 text/html data with no base or history URL.
                    h5Webview.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Every request failure shows the same network error toast.
                showToast(getString(R.string.netWork_error));
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownPointX = ev.getRawX();
            touchDownPointY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Both axes must stay within CLICK_OFFSET, so drags and scrolls do not toggle the
            // header.
            if (Math.abs(ev.getRawX() - touchDownPointX) <= CLICK_OFFSET && Math.abs(ev.getRawY() - touchDownPointY) <= CLICK_OFFSET) {
                toggleTitle();
            }
        }
        // The event always goes on to the normal dispatch, so the page still gets the tap or
        // scroll as well.
        return super.dispatchTouchEvent(ev);
    }

    private void toggleTitle() {
        if (animationFlag) {
            return;
        }

        // A GONE header slides in; a visible one slides out.
        if (header.getVisibility() == View.GONE) {
            header.clearAnimation();
            header.startAnimation(showTitleAnimation);

        } else {
            header.clearAnimation();
            header.startAnimation(hideTitleAnimation);
        }
    }

    //退出当前页面回传数据
    private void exit() {
        endTime = new Date().getTime();
        Intent intent = new Intent();
        intent.putExtra("objectId", courseId);
        // Elapsed milliseconds; a start of 1000 and an end of 61000 report 60000.
        intent.putExtra("read_time", endTime - startTime);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // exit sets the result and finishes before the default back handling runs.
        exit();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The webview layout is removed from the container before its children are cleared and it
        // is destroyed.
        webViewContainer.removeView(h5Webview.getLayout());
        h5Webview.removeAllViews();
        h5Webview.destroy();
        super.onDestroy();
    }
}
