/*
 * Runs the QR scanning screen. It opens the camera once its preview surface exists, lets a
 * CaptureActivityHandler drive preview and decoding, and receives each decoded text in
 * handleDecode. handleDecode beeps and vibrates, then routes the text by its http prefix, its
 * numeric scho query parameter and fromType. The result is a web page, a server sign-in or
 * join-class request, a result screen or an error dialog, and most dead ends restart decoding.
 * hasSurface links the SurfaceHolder callbacks with onResume, and onPause releases the handler and
 * camera that onResume or surfaceCreated set up again.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.QrCodeVo;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.camera.CameraManager;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.decoding.CaptureActivityHandler;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.decoding.InactivityTimer;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.view.ViewfinderView;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.AttenHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 二维码
 * scho = 1 签到或加入班级
 * scho = 2 网页
 * scho = ''其他
 */

public class CaptureActivity extends FragmentActivity implements SurfaceHolder.Callback {

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera at
     * once instead of waiting for the callback.
     */
    private boolean hasSurface;
    /**
     * decodeFormats and characterSet are set to null in each onResume and handed unchanged to the
     * CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * playBeep is recomputed from the ringer mode in each onResume; vibrate is always set true
     * there.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Passed to MediaPlayer.setVolume for both channels, as a 0 to 1 factor of the stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;  //声音的大小, float 0-1
    private static final long VIBRATE_DURATION = 200L;  //震动的时间
    private String mClassName = "";
    /**
     * Read from the classId extra of the launching Intent; it is null when the caller supplied
     * none, and it is passed as-is to the sign-in history screen.
     */
    private String mClassId;
    /**
     * Null until the camera opens and again after onPause; several callbacks check it before
     * restarting decoding.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private NormalHeader header;
    /**
     * Set from the fromType extra. Value 2 shows the class-management title and history button.
     * Value 1 lets web pages and other scanned text open their own screens instead of an error
     * dialog.
     */
    private int fromType = 2; //默认为课程管理进入了二维码界面
    /**
     * Holds the scho value of the latest http scan and is reset to "" at the start of each one.
     */
    private String scho = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera2);
        CameraManager.init(this);
        header = (NormalHeader) findViewById(R.id.normal_head);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        mClassId = getIntent().getStringExtra("classId");
        fromType = getIntent().getIntExtra("fromType", 2);
        String title;
        String right;
        // Any fromType other than 2 uses the home title and an empty right-hand text.
        if (2 == fromType) {
            title = getString(R.string.classmanager_capture_title);
            right = getString(R.string.qian_dao_history);
        } else {
            title = getString(R.string.home_capture_title);
            right = "";
        }
        header.initView(R.drawable.form_back, title, right, new NormalHeader.HeaderListener() {
            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent(CaptureActivity.this, AttenHistoryActivity.class);
                intent.putExtra("classId", mClassId);
                startActivity(intent);
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause the camera opens now; otherwise surfaceCreated opens
        // it later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off until the next onResume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Must follow the playBeep update because initBeepSound checks that flag; the player is
        // only created while none exists.
        initBeepSound();
        vibrate = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Decoding is stopped before the camera driver closes below, and clearing the handler
        // makes initCamera create a new one on resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Releases the timer and the beep player; the camera was already closed in onPause.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 扫完后的回调
     *
     * @param result 结果
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Reports the scan to the InactivityTimer before any routing.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        final String resultString = result.getText();
        HttpUtils.Log("QRScan", resultString);

        final String url = resultString;
        // Only text starting with http is checked for scho; anything else, including empty text,
        // goes to the branches at the bottom.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            scho = "";
            if (url.contains("scho")) {
                // Example: a URL ending in ?id=5&scho=1 gives scho "1", while one ending in
                // ?schoolId=3 contains scho but has no scho= match, so scho stays "". Only the
                // first match is used.
                Pattern p = Pattern.compile("(&|\\?)scho=([0-9]+)");
                Matcher m = p.matcher(url.toString());
                if (m.find()) {
                    if (m.groupCount() > 0) {
                        scho = m.group(2);//这里就是拿到的结果
                    }
                }
            }
            // "2" marks a web page, "1" a code for the server to resolve, "" a plain link, and any
            // other number just restarts decoding.
            switch (scho) {
                case "2":
                    // Only entry type 1 opens the page; the class-management entry shows an error
                    // dialog instead.
                    if (fromType == 1) {
                        Intent intent = new Intent(CaptureActivity.this, DisplayHtmlActivity.class);
                        intent.putExtra("resUrl", url);
                        intent.putExtra("courseTitle", "网页");
                        startActivity(intent);
                        // finish and return end the handling here, so the break is never reached.
                        finish();
                        return;
                    } else {
                        // The dialog cannot be cancelled, which leaves two ways out: OK restarts
                        // scanning and cancel closes the screen.
                        final SchoDialog dialog = new SchoDialog(CaptureActivity.this, 4, getString(R.string.classmanager_capture_tips), getString(R.string.classmanager_capture_error), getString(R.string.classmanager_capture_restart));
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                handler.restartPreviewAndDecode();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    break;
                case "1":
                    // The progress dialog stays up until onFinish dismisses it, whatever the
                    // outcome.
                    ToastUtils.showProgressDialog(CaptureActivity.this, getString(R.string.classmanager_capture_parsing));
                    // The whole scanned URL goes to QRSign. CommonCallback parses the reply, so
                    // only an object result reaches this onSuccess.
                    HttpUtils.QRSign(url, new CommonCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject, String msg) {
                            super.onSuccess(jsonObject, msg);
                            QrCodeVo qrCodeVo = JsonUtils.jsonToObject(jsonObject.toString(), QrCodeVo.class);
                            // The type field picks the target screen; any other type resumes
                            // scanning without a message.
                            switch (qrCodeVo.getType()) {
                                case "JOIN_CLASS":
                                    Intent intent = new Intent(CaptureActivity.this, ClassIntroductionActivity.class);
                                    // This extra key is lowercase classid, while the sign-in
                                    // history screen is given classId.
                                    intent.putExtra("classid", qrCodeVo.getParams().getClassId());
                                    startActivity(intent);
                                    ToastUtils.showOKToast(CaptureActivity.this, msg);
                                    finish();
                                    break;
                                case "CLASS_SIGN_IN":
                                    Intent intent1 = new Intent(CaptureActivity.this, AttenHistoryActivity.class);
                                    intent1.putExtra("classId", qrCodeVo.getParams().getClassId());
                                    intent1.putExtra("fromType", fromType);
                                    startActivity(intent1);
                                    ToastUtils.showOKToast(CaptureActivity.this, msg);
                                    finish();
                                    break;
                                default:
                                    if (handler != null) {
                                        handler.restartPreviewAndDecode();
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            // JSON_EXCEPTION means the reply was not the expected envelope and is
                            // shown as an unknown QR code; for NO_DATA and server codes the
                            // server's msg is shown.
                            final SchoDialog dialog = new SchoDialog(CaptureActivity.this, 4, getString(R.string.capture_tips), code == JSON_EXCEPTION ? getString(R.string.unknown_qr_code) : msg, getString(R.string.classmanager_capture_back), getString(R.string.capture_restart));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            // In this dialog OK closes the screen and cancel restarts scanning,
                            // the reverse of the local error dialogs.
                            dialog.setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            dialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    if (handler != null)
                                        handler.restartPreviewAndDecode();
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onNetworkError(int code, String msg) {
                            super.onNetworkError(code, msg);
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            // super.onFailure routes to onNetworkError, which shows the network
                            // error toast, and then scanning restarts.
                            super.onFailure(errorNo, strMsg);
                            if (handler != null) {
                                handler.restartPreviewAndDecode();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ToastUtils.dismissProgressDialog();
                        }
                    });
                    break;
                // A plain http link without a scho code goes to the result screen for entry type
                // 1, flagged with ishttp true.
                case "":
                    if (fromType == 1) {
                        Intent intent = new Intent(CaptureActivity.this,
                                CaptureResultActivity.class);
                        intent.putExtra("result", url);
                        intent.putExtra("ishttp", true);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        final SchoDialog dialog = new SchoDialog(CaptureActivity.this, 4, getString(R.string.classmanager_capture_tips), getString(R.string.classmanager_capture_error), getString(R.string.classmanager_capture_restart));
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                handler.restartPreviewAndDecode();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    break;
                default:
                    if (handler != null) {
                        handler.restartPreviewAndDecode();
                    }
                    break;
            }
        } else if (fromType == 1) {
            // Non-http or empty text goes to the result screen for entry type 1, flagged with
            // ishttp false.
            Intent intent = new Intent(CaptureActivity.this,
                    CaptureResultActivity.class);
            intent.putExtra("result", url);
            intent.putExtra("ishttp", false);
            startActivity(intent);
            finish();
        } else {
            final SchoDialog dialog = new SchoDialog(CaptureActivity.this, 4, getString(R.string.classmanager_capture_tips), getString(R.string.classmanager_capture_error), getString(R.string.classmanager_capture_restart));
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handler.restartPreviewAndDecode();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * 初始化相机
     *
     * @param surfaceHolder surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the camera cannot be opened the method returns early, so no handler is created,
            // nothing is decoded and the user gets no message.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept; onPause clears it, so each resume gets a new one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }


    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }


    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of using the destroyed one.
        hasSurface = false;
    }


    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }


    /**
     * Null while paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }


    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 初始化声音
     */
    private void initBeepSound() {
        // The player is built once per activity; if the beep resource cannot be prepared it is
        // dropped and scans stay silent.
        if (playBeep && mediaPlayer == null) {
            // Makes the volume keys adjust the music stream, which the beep plays on, while this
            // screen is shown.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * 当播放完声音之后，会回调到这个事件中，将播放位置设置到起始位置，以便再次播放。
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after each play lets the same prepared player start again on the next
            // scan.
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        // The beep also needs playBeep from the last onResume, so a silent ringer mode mutes it
        // even when a player exists.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, 200 ms, on every scan.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

}
