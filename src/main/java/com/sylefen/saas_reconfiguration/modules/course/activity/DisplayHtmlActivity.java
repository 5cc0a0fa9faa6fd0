/*
 * Plays an HTML course, preferring an offline copy saved for the current user and org. initWidget
 * calls playLocal, which looks up finished download records. If a decrypted page already sits
 * under offline/courseId, it loads that page. If only the encrypted file exists, it starts async
 * decryption behind a progress dialog, and callback loads the result, unzipping first when resType
 * contains "5". If playLocal returns false, resUrl is loaded online with cookies. exit returns the
 * course id and the elapsed read time as the activity result.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.ZipUtils;
import com.sylefen.saas_reconfiguration.commonUtils.secure.DecryptFileAsyncTask;
import com.sylefen.saas_reconfiguration.commonUtils.secure.SecureUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.Dialog.SchoProgress;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.utils.H5GameUtils;
import com.sylefen.saas_reconfiguration.modules.download.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadUtils;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * HTML课程播放
 */

public class DisplayHtmlActivity extends SchoActivity {
    /**
     * Set in initData; exit subtracts it from the exit time to give read_time in milliseconds.
     */
    private long startTime;
    private long endTime;

    private static final int ANIMI_TIME = 200;
    private static final int CLICK_OFFSET = 5;
    private String resUrl;

    private String courseId;

    @BindView(id = R.id.webview_container) LinearLayout webViewContainer;
    HTML5WebView h5Webview;

    @BindView(id = R.id.ll_header)
    private NormalHeader header;
    private Animation showTitleAnimation;
    private Animation hideTitleAnimation;
    private boolean animationFlag;
    private Runnable hideTitleRunnable;

    private float touchDownPointX;
    private float touchDownPointY;

    private String courseTitle;
    private String fromWhere;
    private String resType;
    /**
     * Name of the entry page inside the offline directory, set in playLocal and read again by
     * callback after unzipping.
     */
    private String resName; //播放本地的资源的名称
    /**
     * Created in playLocal just before decryption starts, because callback shows, updates and
     * dismisses it.
     */
    private SchoProgress spDecode;
    private File destFiles;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_display_html);
    }

    @Override
    public void initData() {
        super.initData();
        courseId = getIntent().getStringExtra("courseId");
        resType = getIntent().getStringExtra("resType");
        resUrl = getIntent().getExtras().getString("resUrl");
        courseTitle = getIntent().getStringExtra("courseTitle");
        startTime = new Date().getTime();
        // resUrl is normalized here because it is the online fallback for both initWidget and a
        // failed decryption.
        resUrl = H5GameUtils.checkUrl(resUrl);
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
        // The webview must be in place before playLocal, which may load a file into it right away.
        h5Webview = new HTML5WebView(_context);
        webViewContainer.addView(h5Webview.getLayout());

        // True means playLocal either loaded a local page or started decryption, so the online
        // load is skipped.
        if (playLocal()) {
            return;
        }
        h5Webview.setCookies(resUrl);
        h5Webview.loadUrl(resUrl);
    }

    //本地播放Html,解压后播放
    DecryptFileAsyncTask.DecryCallback callback = new DecryptFileAsyncTask.DecryCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onStart() {
            spDecode.setMessage("文件解密中...0%");
            spDecode.show();
        }

        @Override
        public void onProcessing(long total, long progress) {
            // The progress value is shown as given, followed by a percent sign; total is not
            // shown.
            spDecode.setMessage("文件解密中..." + progress + "%");
        }

        @Override
        public void onFailure(Exception e) {
            // Only a toast is shown here; the dialog is dismissed in onFinish.
            showToast(getString(R.string.netWork_error));
        }

        @Override
        public void onFinish(boolean isComplete, File outputFile) {
            spDecode.setMessage("文件解密中...100%");
            if (isComplete) {
                // A resType containing "5" means the decrypted file is an archive that must be
                // unzipped before it can be shown.
                if (resType != null && resType.contains("5")) {
                    try {
                        // The archive is unpacked into the directory that holds the decrypted
                        // file.
                        ZipUtils.upZipFile(outputFile.getAbsoluteFile(), outputFile.getParent());
                        //保存离线数据的的路径
                        String resPath = FileUtils.getDataRootPath() + "/offline" + File.separator + courseId + File.separator + resName;
                        //解压文件路径
                        destFiles = new File(resPath);
                        // If the expected entry page is not there after unzipping, nothing is
                        // loaded but the dialog is still dismissed.
                        if (destFiles != null && destFiles.exists()) {
                            h5Webview.loadUrl("file://" + destFiles.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        // Unzip errors are logged and shown as a toast, and the dialog is still dismissed below.
                        e.printStackTrace();
                        showToast("文件解压失败");
                    }
                } else {
                    // Any other type loads the decrypted file itself.
                    h5Webview.loadUrl("file://" + outputFile.getAbsolutePath());
                }
            } else {
                //解密失败时加载resUrl
                h5Webview.setCookies(resUrl);
                // An incomplete decryption falls back to the online resource.
                h5Webview.loadUrl(resUrl);
            }
            // Reached on every path through onFinish, including the unzip failure.
            spDecode.dismiss();
        }
    };

    //播放本地文件
    private boolean playLocal() {
        String userId = SPUtils.getString("userid");
        String orgId = SPUtils.getString("orgId");

        // Starts as an empty list, so a DbException leaves nothing to play and the method returns
        // false.
        List<DownloadInfo> diflist = new ArrayList<DownloadInfo>();
        try {
            // The query matches only records for this course, org and user with status 1.
            diflist = DBUtil
                    .getDB()
                    .findAll(
                            Selector.from(DownloadInfo.class)
                                    .where("courseId", "=", courseId)
                                    .and("orgId", "=", orgId)
                                    .and("userId", "=", userId)
                                    .and("status", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }


        if (!Utils.listIsNullOrEmpty(diflist)) {
            // Only the first matching record is used.
            DownloadInfo downloadInfo = diflist.get(0);

            //加密文件路径
            String encryptionFilePath = DownloadUtils.getEncryptedFileFullPath(downloadInfo);
            File encryptionCourseFile = new File(encryptionFilePath);

            //解密文件目录
            String decryptionFilePath = FileUtils.getDataRootPath() + "/offline" + File.separator + courseId;
            File decryptionCourseFile = new File(decryptionFilePath);
            // For a course resource name "lesson1", the page looked for is
            // offline/courseId/lesson1.html under the data root.
            resName = downloadInfo.getCourse().getResName() + ".html";
            // A previously decrypted or unzipped page is loaded at once, with no decryption.
            if (decryptionCourseFile.exists()) { //目录存在
                File resFile = new File(decryptionFilePath + File.separator + resName);
                if (resFile.exists()) { //文件存在
                    h5Webview.loadUrl("file://" + resFile.getPath());
                    return true;
                }
            }

            if (encryptionCourseFile.exists()) { //加密文件存在

                if (!decryptionCourseFile.exists()) {
                    // The target directory is created so decryption has a place to write its
                    // output.
                    decryptionCourseFile.mkdirs();
                }

                // The decrypted output takes the download's file name, which can differ from
                // resName; for archives the resName page appears only after unzipping.
                String resPath = decryptionFilePath + File.separator + downloadInfo.getFileName();

                // The dialog has to exist before the async call, because callback's onStart shows
                // it.
                spDecode = SchoProgress.createDialog(_context);
                SecureUtils.decryptFileAsync(encryptionCourseFile, resPath, callback);

                // Returns before decryption finishes; the page is loaded later from callback.
                return true;
            }
        }
        return false;
    }


    private void initAnimation() {
        // Slides the header from one full height above its place down to its place.
        showTitleAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        showTitleAnimation.setDuration(ANIMI_TIME);
        showTitleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animationFlag = true;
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

        // Slides the header up out of view; GONE is applied when the slide ends.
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
                header.setVisibility(View.GONE);
                animationFlag = false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pass straight through with no tap detection.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void toggleTitle() {
        // No toggle starts while animationFlag marks a running slide.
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

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //退出当前页面回传数据
    private void exit() {
        endTime = new Date().getTime();
        Intent intent = new Intent();
        intent.putExtra("objectId", courseId);
        // Elapsed milliseconds since initData, returned with the course id under "objectId".
        intent.putExtra("read_time", endTime - startTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set and the activity finished before the default back handling runs.
        exit();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The webview layout is detached before the webview is cleared and destroyed.
        webViewContainer.removeView(h5Webview.getLayout());
        h5Webview.removeAllViews();
        h5Webview.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The webview reloads its current content each time the activity pauses, before the base
        // pause handling runs.
        h5Webview.reload();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
