/*
 * Captures a face and uploads it, either to enrol the face or to complete a real-name
 * verification. A guide screen is shown first. Its start button opens the camera, hides the guide
 * and starts detection with two motion codes. On detection, handleCapture shows the wave
 * animation, converts the frame to base64 on an IO thread and uploads it together with the
 * password, phone number and code from the intent. The reply decides the next screen. Enrolment
 * (verify source 0) ends in the settings screen. A verification ends with RESULT_OK. Failures
 * offer exit or retry.
 */
package com.pingan.course.module.ai.face.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.module.http.api.learlogin.UploadFaceImg;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.Logger;
import com.pingan.common.ui.a.a_2;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.views.OpenFaceDectSuccessDialog;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FaceCaptureCheckActivity extends FaceCaptureActivity {

    /**
     * Values of the KEY_VERIFY_FROM extra. The default of 0 means plain enrolment and leads to the
     * capture-success dialog instead of a verification result.
     */
    public static final int VERIFY_FROM_COURSE = 1;
    public static final int VERIFY_FROM_TEST = 2;
    public static final int VERIFY_FROM_PRACTICE = 3;

    private Button mStartCaptureButton;
    private TextView mTitleText;
    private a_2 mVerifySuccessDialog;

    private String mPassword;
    private String mPhoneNumber;
    private String mVerifyCode;
    private int mVerifyFrom;
    private a_2 mCaptureSuccessDialog;
    private a_2 mCaptureFailedDialog;

    /**
     * Dismisses only a dialog that is showing; the two capture dismiss helpers below call dismiss
     * without that check.
     */
    private void checkDismiss(a_2 dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissCaptureFailedDialog() {
        if (mCaptureFailedDialog != null) {
            mCaptureFailedDialog.dismiss();
        }
    }

    private void dismissCaptureSuccessDialog() {
        if (mCaptureSuccessDialog != null) {
            mCaptureSuccessDialog.dismiss();
        }
    }

    /**
     * After this the guide is gone, so onActivityResume on a later onStart starts the preview and
     * detection by itself.
     */
    private void dismissGuide() {
        mCaptureLayout.setVisibility(View.VISIBLE);
        mGuideLayout.setVisibility(View.GONE);
        mTitleText.setText("");
    }

    private void handleCapture(PaFaceDetectFrame paFaceDetectFrame) {
        showWaveAnim();
        // subscribeOn moves the base64 conversion off the main thread, and observeOn brings the
        // upload call back to it. A conversion error goes to showError like an upload error.
        Observable.just(paFaceDetectFrame)
                .subscribeOn(Schedulers.io()) // 转 IO 线程
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                        // The frame is encoded with 30 * 1024 = 30720 as the second argument.
                        return Observable.just(FaceBitmapUtil.frameToBase64(frame, 30 * 1024));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) // 回主线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imageBase64) throws Exception {
                        uploadImage(imageBase64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    /**
     * The tip depends on the verify source; any other value, including 0, leaves it empty.
     */
    private void handleVerifySuccess() {
        String tip = "";
        if (mVerifyFrom == VERIFY_FROM_COURSE) {
            tip = getString(com.pingan.course.module.practicepartner.R.string.ai_real_name_continue_course);
        }
        if (mVerifyFrom == VERIFY_FROM_TEST) {
            tip = getString(com.pingan.course.module.practicepartner.R.string.ai_real_name_continue_test);
        }
        if (mVerifyFrom == VERIFY_FROM_PRACTICE) {
            tip = getString(com.pingan.course.module.practicepartner.R.string.ai_real_name_continue_practice);
        }
        checkDismiss(mVerifySuccessDialog);

        // The practice entry builds a new OpenFaceDectSuccessDialog on every call. The other
        // entries reuse the cached dialog below. Both paths set RESULT_OK before finishing.
        if (mVerifyFrom == VERIFY_FROM_PRACTICE) {
            // 练习入口，展示成功弹窗
            new OpenFaceDectSuccessDialog(this,
                    new OpenFaceDectSuccessDialog.CallBack() {
                        @Override
                        public void comfirm() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, getString(com.pingan.course.module.practicepartner.R.string.ai_face_verify_success_mark),
                    tip).show();

            return;
        }
        // The tip is fixed when the dialog is first built; mVerifyFrom comes from the intent once,
        // so later calls would show the same text.
        if (mVerifySuccessDialog == null) {
            a_2.a builder = a_2.a(this)
                    .a(com.pingan.course.module.practicepartner.R.string.ai_face_verify_success)
                    .b(com.pingan.course.module.practicepartner.R.string.ai_real_name_verify_success_tips);
            builder.f = tip;

            builder.h = new a_2.b() {
                @Override
                public void onClick() {
                    setResult(RESULT_OK);
                    finish();
                }
            };

            mVerifySuccessDialog = builder.a();
        }

        // Not cancelable, so the dialog can only close through its listener, which sets RESULT_OK
        // and finishes.
        mVerifySuccessDialog.setCancelable(false);
        mVerifySuccessDialog.show();
    }

    /**
     * Missing extras leave the credentials null and the verify source 0, which selects the
     * enrolment path.
     */
    private void initData() {
        mPassword = getIntent().getStringExtra("password");
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mVerifyCode = getIntent().getStringExtra("verifyCode");
        mVerifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
    }

    /**
     * Built once. One listener finishes the activity; the other dismisses the dialog and restarts
     * detection after the one-second delay.
     */
    private void showCaptureFailedDialog() {
        if (mCaptureFailedDialog == null) {
            a_2.a builder = a_2.a(this)
                    .a(com.pingan.course.module.practicepartner.R.string.face_capture_failed_dialog_title)
                    .b(com.pingan.course.module.practicepartner.R.string.face_capture_failed_dialog_content)
                    .d(com.pingan.course.module.practicepartner.R.string.face_capture_failed_dialog_exit)
                    .c(com.pingan.course.module.practicepartner.R.string.face_capture_failed_dialog_retry);

            builder.i = new a_2.b() {
                @Override
                public void onClick() {
                    FaceCaptureCheckActivity.this.finish();
                }
            };
            builder.h = new a_2.b() {
                @Override
                public void onClick() {
                    dismissCaptureFailedDialog();
                    restartDetector();
                }
            };

            mCaptureFailedDialog = builder.a();
        }

        if (!mCaptureFailedDialog.isShowing()) {
            mCaptureFailedDialog.show();
        }
        mCaptureFailedDialog.show();
    }

    /**
     * Enrolment success opens FaceSettingsActivity and finishes this screen, so back does not
     * return to capture.
     */
    private void showCaptureSuccessDialog() {
        if (mCaptureSuccessDialog == null) {
            a_2.a builder = a_2.a(this)
                    .a(com.pingan.course.module.practicepartner.R.string.face_capture_success_dialog_title)
                    .b(com.pingan.course.module.practicepartner.R.string.face_capture_success_dialog_content)
                    .c(com.pingan.course.module.practicepartner.R.string.face_capture_success_dialog_i_know);

            builder.h = new a_2.b() {
                @Override
                public void onClick() {
                    dismissCaptureSuccessDialog();
                    startActivity(new Intent(FaceCaptureCheckActivity.this, FaceSettingsActivity.class));
                    finish();
                }
            };
            mCaptureSuccessDialog = builder.a();
        }

        if (!mCaptureSuccessDialog.isShowing()) {
            mCaptureSuccessDialog.show();
        }
    }

    /**
     * Used for both conversion and network errors; the wave animation stops so the failed dialog
     * is not shown over a running capture effect.
     */
    private void showError(Throwable t) {
        stopWaveAnim();
        showCaptureFailedDialog();
        Logger.debug(TAG, String.format("upload face image failed : %s", t.toString()));
    }

    private void uploadImage(String imageBase64) {
        // The request carries the intent's password, phone number and verify code with the image;
        // the subscriber is tied to this activity.
        ZNApiExecutor.execute(new UploadFaceImg(mPassword, mPhoneNumber, mVerifyCode, imageBase64).build(),
                new ZNApiSubscriber<UploadFaceImg.Entity>() {
            @Override
            public void onError(Throwable t) {
                showError(t);
                // Collects the detector log only on network errors, not on a server reply that
                // rejects the image.
                collectLog();
            }

            @Override
            public void onNext(UploadFaceImg.Entity entity) {
                // Both flags must be true to count as success. Only then is the face-enabled flag
                // stored and the next screen chosen by verify source; anything else shows the
                // failed dialog.
                if (entity.isSuccess() && entity.isSuccessful()) {
                    com.pingan.base.b.a.a().b();
                    com.pingan.jar.utils.b.b.a().c();
                    FaceConstant.setFaceEnabled(FaceCaptureCheckActivity.this, true);
                    if (mVerifyFrom == 0) {
                        showCaptureSuccessDialog();
                    } else {
                        handleVerifySuccess();
                    }
                } else {
                    showCaptureFailedDialog();
                }
                // Stops the wave animation for every reply, success or rejection.
                stopWaveAnim();
            }
        }, this);
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame paFaceDetectFrame) {
        // super stops detection first, so no new frames are processed while this frame uploads.
        super.detectSuccess(paFaceDetectFrame);
        handleCapture(paFaceDetectFrame);
    }

    @Override
    public List<Integer> getDetectorMode() {
        // The detector is asked for these two motion codes, in this order.
        List<Integer> modes = new ArrayList<>();
        modes.add(2010);
        modes.add(2000);
        return modes;
    }

    @Override
    public void initViews() {
        // This runs from onCreate through initialize, so the intent extras are read before any
        // upload can start.
        super.initViews();
        mTitleText = (TextView) findViewById(com.pingan.course.module.practicepartner.R.id.title_content);
        mTitleText.setText(getString(com.pingan.course.module.practicepartner.R.string.face_capture_title));
        mStartCaptureButton = (Button) findViewById(com.pingan.course.module.practicepartner.R.id.start_capture_button);
        mStartCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera must open before the detector starts, because onPreviewFrame forwards
                // frames only after cmaeraCanUse is set.
                startPreview();
                dismissGuide();
                startDetector();
            }
        });

        initData();
    }

    @Override
    public void onActivityResume() {
        // While the guide is still visible the user has not pressed start, so the camera stays
        // closed until they do.
        if (mGuideLayout.getVisibility() != View.VISIBLE) {
            startPreview();
            startDetector();
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown stops detection and the camera first; the dialogs owned by this class
        // are dismissed afterwards.
        super.onDestroy();
        dismissCaptureSuccessDialog();
        dismissCaptureFailedDialog();
        checkDismiss(mVerifySuccessDialog);
    }
}
