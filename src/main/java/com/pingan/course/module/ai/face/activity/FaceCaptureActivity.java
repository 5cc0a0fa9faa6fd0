/*
 * Runs the camera preview and face detector for a capture screen, and leaves what happens after a
 * successful detection to subclasses. Each onStart asks FaceDetectorInitHelper for a detector
 * manager. On success it stores the manager and posts the onActivityResume hook; on failure it
 * shows a toast and finishes. Camera frames reach onPreviewFrame and are forwarded to the manager.
 * The listener field receives results, updates the tip text and calls detectSuccess. The exit
 * dialog and restartDetector pause detection and resume it after one second. Subclasses supply the
 * motion list, the success handling, extra views and the resume behaviour.
 */
package com.pingan.course.module.ai.face.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.log.Logger;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.ui.a.a_2;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;
import com.pingan.course.module.practicepartner.R;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/ai/FaceCapture",
        group = "人脸识别", name = "人脸识别：采集界面")
public abstract class FaceCaptureActivity extends BaseActivity implements PreviewCallback {

    /**
     * Built with getClass, so log lines carry the concrete subclass name rather than this abstract
     * class.
     */
    public final String TAG = getClass().getSimpleName();
    public static final int RESULT_FACE_SUCESS = 110;
    private static final int RESULT_FACE_FAIL = 111;
    public static final int RESULT_FACE_SWITCH = 112;

    private CameraSurfaceView mSurfaceView;
    public ConstraintLayout mCaptureLayout;
    public ScrollView mGuideLayout;
    private ImageView mWaveImageTop;
    private ImageView mWaveImageBottom;
    private RelativeLayout mWaveLayout;

    private TextView mTipsText;
    public a_2 mExitDialog;

    /**
     * Stays null until FaceDetectorInitHelper reports success in onStart, which is why the
     * detector calls check for null first.
     */
    private PaFaceDetectorManager mPaFaceDetectorManager;
    /**
     * Counts frames for the life of the activity and is never reset here; the running value is
     * also passed to the detector as the frame index.
     */
    private int previewCount;
    /**
     * Set only by startPreview from the result of openCamera; onPause and onPreviewFrame do
     * nothing with the camera until it is true.
     */
    private boolean cmaeraCanUse;

    private void dismissExitDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    private void initTitle() {
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    private void initialize() {
        initViews();
        initTitle();
    }

    /**
     * Called from onDestroy after the detector and preview are stopped, so the camera surface and
     * the detector are released only once they are idle.
     */
    private void release() {
        mSurfaceView.relase();
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.release();
            mFaceDetectorListener = null;
        }
    }

    private void stopPreview() {
        if (mSurfaceView != null) {
            mSurfaceView.stopPreview();
        }
    }

    public void collectLog() {
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.collectLog();
        }
    }

    /**
     * The base version only stops detection; subclasses call super and then process the frame.
     * onDetectComplete has already stopped the detector, so this second stop is a repeat.
     */
    public void detectSuccess(PaFaceDetectFrame paFaceDetectFrame) {
        stopDetector();
    }

    /**
     * An empty list gives the detector no motions to ask for; subclasses return their own motion
     * codes.
     */
    public List<Integer> getDetectorMode() {
        return new ArrayList<>();
    }

    public void initViews() {
        mCaptureLayout = (ConstraintLayout) findViewById(R.id.capture_layout);
        mGuideLayout = (ScrollView) findViewById(R.id.guide_layout);
        mTipsText = (TextView) findViewById(R.id.tips_text);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // Builds the camera surface inside the frame layout and passes this activity as the
        // PreviewCallback, so its frames arrive in onPreviewFrame.
        mSurfaceView = FaceDetectorInitHelper.initFaceDetectPreview(frameLayout, this);
        mWaveImageTop = (ImageView) findViewById(R.id.capture_wave_image_top);
        mWaveImageBottom = (ImageView) findViewById(R.id.capture_wave_image_bottom);
        mWaveLayout = (RelativeLayout) findViewById(R.id.wave_layout);
    }

    /**
     * Back goes through the exit dialog instead of finishing, so the user can cancel and resume
     * detection.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_capture);
        initialize();
    }

    @Override
    public void onDestroy() {
        // Detection stops first so that no frame is processed while the preview and the manager
        // are being torn down.
        stopDetector();
        stopPreview();
        release();
        stopWaveAnim();
        dismissExitDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // If the camera never opened, there is no detection or preview to stop.
        if (!cmaeraCanUse) {
            return;
        }
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
        }
        mSurfaceView.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data) {
        // The pre-increment skips the first 15 frames, so frame 16 is the first one passed to the
        // detector. Exceptions are logged so that a bad frame does not break the preview callback.
        if ((++previewCount > 15) && cmaeraCanUse && mPaFaceDetectorManager != null) {
            try {
                mPaFaceDetectorManager.detectPreviewFrame(previewCount, data,
                        mSurfaceView.getCameraMode(), mSurfaceView.getCameraOri(),
                        mSurfaceView.getCameraWidth(), mSurfaceView.getCameraHeight());
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back from the background builds a new manager and
        // runs onActivityResume again.
        FaceDetectorInitHelper.init(this, new FaceDetectorInitHelper.InitCallback() {
            @Override
            public void initFail(boolean isDataError, Throwable e) {
                if (isDataError) {
                    ToastUtils.show(FaceCaptureActivity.this, R.string.data_error, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(FaceCaptureActivity.this, R.string.permission_camera_get_fail, Toast.LENGTH_SHORT);
                }
                finish();
            }

            @Override
            public void initSuccess(PaFaceDetectorManager paFaceDetectorManager) {
                mPaFaceDetectorManager = paFaceDetectorManager;
                // Posting to the capture layout defers the hook until after work already queued on
                // the main thread, so subclasses can read view state that is settled.
                mCaptureLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        onActivityResume();
                    }
                });
            }
        });
    }

    /**
     * Empty hook that runs once the detector is ready; subclasses start the preview and detection
     * here when appropriate.
     */
    public void onActivityResume() {
    }

    public void restartDetector() {
        stopWaveAnim();
        stopDetector();
        // The one-second timer is delivered on the main thread and bound to DESTROY, so
        // startDetector never fires after the activity is destroyed.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startDetector();
                    }
                });
    }

    /**
     * The dialog is built once and reused. One listener dismisses it and restarts detection; the
     * other dismisses it and finishes the activity.
     */
    public void showExitDialog() {
        if (mExitDialog == null) {
            a_2.a builder = a_2.a(this)
                    .b(R.string.ai_exit_tip)
                    .d(R.string.cancel)
                    .c(R.string.confirm);

            builder.i = new a_2.b() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                    restartDetector();
                }
            };

            builder.h = new a_2.b() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                    finish();
                }
            };

            mExitDialog = builder.a();
        }
        // Detection pauses only when the dialog actually appears, so repeated back presses do not
        // stop it twice or stack dialogs.
        if (!mExitDialog.isShowing()) {
            stopDetector();
            mExitDialog.show();
        }
    }

    public void showWaveAnim() {
        mWaveLayout.setVisibility(View.VISIBLE);
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.face_capture_wave_anim_1);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.face_capture_wave_anim_2);

        mWaveImageTop.startAnimation(anim1);
        mWaveImageBottom.startAnimation(anim2);
    }

    /**
     * Motions are set before detection starts. A failed start is logged only, and the listener is
     * still attached afterwards.
     */
    public void startDetector() {
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.setMotions(getDetectorMode());
            try {
                mPaFaceDetectorManager.startFaceDetect();
            } catch (Exception e) {
                Logger.debug(TAG, e.getMessage());
            }
            mPaFaceDetectorManager.setOnFaceDetectorListener(mFaceDetectorListener);
        }
    }

    public void startPreview() {
        if (mSurfaceView == null) {
            return;
        }

        // The open result is kept so that later frame and pause handling can skip a camera that
        // failed to open; on failure the preview is never started.
        cmaeraCanUse = mSurfaceView.openCamera();
        if (!cmaeraCanUse) {
            Logger.debug(TAG, "open camera fail");
            ToastUtils.show(this, R.string.ai_open_camera_fail, Toast.LENGTH_SHORT);
            return;
        }

        mSurfaceView.startPreview();
    }

    public void stopDetector() {
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
        }
    }

    public void stopWaveAnim() {
        if (mWaveImageTop != null) {
            mWaveImageTop.clearAnimation();
        }
        if (mWaveImageBottom != null) {
            mWaveImageBottom.clearAnimation();
        }

        // Unlike the two images, the layout is not null-checked, so this assumes initViews has
        // run.
        mWaveLayout.setVisibility(View.GONE);
    }

    /**
     * Completion stops the detector and hands the frame to detectSuccess; motion and tip callbacks
     * map their code to a description with FaceConstant.getDescription and show it in the tips
     * text.
     */
    public OnPaFaceDetectorListener mFaceDetectorListener = new OnPaFaceDetectorListener() {
        @Override
        public void onDetectComplete(int type, PaFaceDetectFrame paFaceDetectFrame) {
            Logger.debug(TAG, "onDetectComplete:" + type);
            stopDetector();
            detectSuccess(paFaceDetectFrame);
        }

        @Override
        public void onDetectMotionDone(int type, PaFaceDetectFrame paFaceDetectFrmae) {
            Logger.debug(TAG, "onDetectMotionDone:" + type);
        }

        @Override
        public void onDetectMotionType(int i) {
            Logger.debug(TAG, "onDetectMotionType:" + i);
            mTipsText.setText(FaceConstant.getDescription(FaceCaptureActivity.this, i));
        }

        @Override
        public void onDetectTips(int type) {
            Logger.debug(TAG, "onDetectTips:" + type);
            mTipsText.setText(FaceConstant.getDescription(FaceCaptureActivity.this, type));
        }
    };
}
