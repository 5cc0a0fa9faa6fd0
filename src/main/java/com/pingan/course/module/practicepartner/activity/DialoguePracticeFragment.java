/*
 * Runs one question screen of a dialogue practice. It reads the current question from the host
 * activity's session, can play an NPC voice clip, and types the question text out with a
 * typewriter view. A question-type item then offers voice or text answering, and any other item
 * advances on tap. On attach the fragment registers as the host's callback, and it also listens to
 * a VoiceInputController that fills the answer box. The mute flag, the current AudioItem and the
 * list of audio items live in the shared session. Typing can be started directly, after the audio
 * is prepared, or when the audio stops, and a tag on the typewriter view lets only the first start
 * run.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.PracticeFragment;
import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.common.core.click.ClickUtils;
import com.pingan.common.core.log.Logger;
import com.pingan.common.core.media.AudioPlayer;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.track.EventReporter;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.TipsDialog;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectSelectDialog;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectSelectDialogListeners;
import com.pingan.course.module.practicepartner.model.PracticeSession;
import com.pingan.course.module.practicepartner.util.ViewVisibilityUtils;
import com.pingan.course.module.practicepartner.voice.AudioItem;
import com.pingan.course.module.practicepartner.voice.Dialect;
import com.pingan.course.module.practicepartner.voice.DialectRepository;
import com.pingan.course.module.practicepartner.voice.VoiceInputController;
import com.pingan.jar.utils.keyboard.KeyboardUtils;
import com.pingan.xueyuan.res.KeyboardRelativeLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * A simple {@link Fragment} subclass.
 */
@Route(group = "智能陪练", name = "对话训练", path = "/practice_partner/DialoguePractice")
public class DialoguePracticeFragment extends PracticeFragment implements PracticeHost.PracticeCallback
        , VoiceInputController.VoiceInputListener {

    /**
     * Log tag used by the debug output in onTimeTick.
     */
    private  final static String TAG = DialoguePracticeFragment.class.getSimpleName();

    private TextView timeText;

    /**
     * Host activity, cast in onAttach. It supplies the session (current question, voice options,
     * mute flag, audio items, timer) and receives answers, time-up and next-question requests.
     */
    private PracticeHost host;

    /**
     * Created on the first tips click and reused after that; onDestroy dismisses it.
     */
    private TipsDialog tipsDialog;

    /**
     * 提示按钮
     */
    private TextView tipsText;
    /**
     * 录音提示
     */
    private RelativeLayout recordLayout;

    /**
     * 题目
     */
    private String questionName;

    /**
     * npc图标
     */
    private ImageView npcImage;
    /**
     * Mute toggle and playing indicator. It shows the animated playing drawable while the audio is
     * audible and the mute drawable otherwise.
     */
    private ImageView npcVoice;

    private View npcLayout;
    private TextView npcName;
    private RelativeLayout typewriterContainer;

    private TypewriterView typewriter;

    private TextView questionText;

    private ImageView textFinishImage;

    private TextView dialectTipText;

    /**
     * Non-null from the moment playNpcVoice creates a player until stopAudio or onDestroy releases
     * it and sets it back to null.
     */
    private@Nullable AudioPlayer audioPlayer;
    /**
     * Set when onPause pauses the player, or when the prepared callback pauses it while the
     * fragment is inactive. onResume then resumes the audio through playNpcVoice and clears the
     * flag.
     */
    private boolean wasPlayingOnPause;
    private EditText answerEdit;
    private VoiceInputController voiceController;
    /**
     * Controls whether the dialect tip may fade back in. Recording clears it, and reset or
     * input-ready sets it again. Both dialog dismiss listeners check it before showing the tip.
     */
    private boolean promptVisible = true;

    private View questionLayout;
    /**
     * True while the static question text and the answer box replace the typewriter. setAnswerMode
     * returns early when it is asked for the current value.
     */
    private boolean answerMode;

    /**
     * Formats the timer value as minutes:seconds, for example 65000 gives 01:05. The UTC zone
     * keeps the device time zone from shifting the minute digits.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    static {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private String exerciseId;
    private String exerciseName;

    /**
     * 选择方言弹框
     */
    private DialectSelectDialog dialectDialog;
    /**
     * Dialect currently shown on the tip label. onViewCreated reads it from the repository
     * singleton and onSelectDialect replaces it. reportDialectSwitch sends its name.
     */
    private Dialect dialect;

    public DialoguePracticeFragment() {
    }

    /**
     * Takes no arguments because the exercise id and name are read from the activity's intent in
     * onViewCreated.
     */
    public static DialoguePracticeFragment newInstance() {
        DialoguePracticeFragment fragment = new DialoguePracticeFragment();

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // If the activity does not implement PracticeHost, the failed cast is caught and the
            // fragment calls finish() instead of registering as the callback.
            host = (PracticeHost) activity;
            host.setCallback(this);
        } catch (Exception e){
            finish();
        }
    }

    /**
     * Inflates with a null parent, so no container is used to resolve the root layout params of
     * the layout file.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return  inflater.inflate(R.layout.zn_fragment_dialogue, null, false);
    }

    @Override
    public void onDestroy() {
        // Cleans up in this order: dismisses both dialogs, releases the player and clears its
        // reference, then stops and finishes any typing still running.
        super.onDestroy();
        if(tipsDialog != null){
            tipsDialog.dismiss();
        }
        if(dialectDialog != null){
            dialectDialog.dismiss();
        }
        if(audioPlayer != null){
            audioPlayer.release();
            audioPlayer = null;
        }

        if(typewriter != null && typewriter.running){
            typewriter.stop();
            typewriter.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A player whose own paused flag is set also counts as active here. Its state is therefore
        // remembered across pause and resume even when it was not playing at that moment.
        if(audioPlayer != null && (audioPlayer.mediaPlayer.isPlaying() || audioPlayer.paused)){
            audioPlayer.pause();
            wasPlayingOnPause = true;
        } else{
            wasPlayingOnPause = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playNpcVoice takes its resume branch here, because the player already exists and is not
        // reloaded.
        if(audioPlayer != null && wasPlayingOnPause) {
            playNpcVoice();
            wasPlayingOnPause = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running typing so that the animation does not keep going while the fragment is
        // stopped.
        if(typewriter != null && typewriter.running){
            typewriter.stop();
            typewriter.finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The exercise id and name stay null when the extras are missing. They are only used in
        // event reports.
        Intent intent = getActivity().getIntent();
        if(intent != null){
            exerciseId = intent.getStringExtra("exerciseId");
            exerciseName = intent.getStringExtra("exerciseName");
        }
        // The session must already hold a current question, because it is dereferenced here
        // without a null check.
        final GetQuestionList.Entity.Question question = host.getSession().getQuestion();
        String name = question.questionName;
        // Falls back to the empty string so that startTypewriter never types or compares a null
        // text.
        this.questionName = name == null? "" : name;

        tipsText = (TextView) getView().findViewById(R.id.tips_text);
        timeText = (TextView) getView().findViewById(R.id.time_text);
        recordLayout = (RelativeLayout) getView().findViewById(R.id.record_action);
        npcImage = (ImageView) getView().findViewById(R.id.npc_image);
        npcVoice = (ImageView) getView().findViewById(R.id.npc_voice);
        npcLayout = getView().findViewById(R.id.npc_layout);
        npcName = (TextView) getView().findViewById(R.id.npc_name);
        // Raises the record area above its siblings in the relative layout, so it draws on top and
        // receives touches first.
        getView().findViewById(R.id.record_action).bringToFront();
        questionText = (TextView) getView().findViewById(R.id.question_text);
        // Hidden until answer mode, which copies the typed question into it.
        questionText.setVisibility(View.GONE);
        // Lets a long question scroll inside the TextView while in answer mode.
        questionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        //答案输入框
        answerEdit = (EditText) getView().findViewById(R.id.answer_edittext);
        answerEdit.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        //获取录音工具

        voiceController = new VoiceInputController(getActivity(), recordLayout);
        // The voice options are set on the controller class rather than on this instance, before
        // the answer box is bound.
        VoiceInputController.setOptions(host.getSession().voiceOptions);
        // Routes the recording events back to this fragment: started, voice text, submit, reset,
        // withdraw and input ready.
        voiceController.listener = this;
        voiceController.bindInput(answerEdit);
        textFinishImage = (ImageView) getView().findViewById(R.id.text_finish_show);
        typewriterContainer = (RelativeLayout) getView().findViewById(R.id.typewriter_container);
        questionLayout = getView().findViewById(R.id.question_layout);
        // Case choice: the tips button appears only when tips are enabled, the item is
        // question-type and tips have not been shown in the session. When tips are disabled, the
        // timer text is shown only if the session has a timer.
        if(host.getSession().tipsEnabled){
            if(question.isQuestionType() && host.getSession().tipsShown == false){
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.robot_tip_title));
                tipsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       onStartTips(question);
                    }
                });
            } else {
                tipsText.setVisibility(View.GONE);
                textFinishImage.setVisibility(View.INVISIBLE);
            }
        } else if(host.getSession().hasTimer()){
            timeText.setVisibility(View.VISIBLE);
        }


        //对话框
        typewriter = (TypewriterView) getView().findViewById(R.id.typewriter);

        // The NPC header is used only for question-type items that have a non-empty NPC name.
        if(question.isQuestionType() == true && TextUtils.isEmpty(question.npcName) == false){
            ViewVisibilityUtils.fadeIn(npcLayout, null);
            npcName.setPadding(PracticeFragment.dip2px(3), 0, 0, 0);
            int defaultHeadIcon = R.drawable.default_ai_npc;
            // Loads the NPC photo with 26dp rounding, with the default head icon set as the
            // default resource.
            ZnSDKImageLoader.getInstance().loadRoundImg(npcImage, new LoaderOptions.Builder(question.photo)
                    .addRoundDp(26).addDefResId(defaultHeadIcon).build());

            npcVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleAudioMute(DialoguePracticeFragment.this);
                }
            });

            npcName.setText(question.npcName);
            // Uses 36dp top and bottom padding while the NPC header is shown. onRecordingStarted
            // changes this to 15dp and 0, and resetAnswerInput restores 36dp.
            typewriterContainer.setPadding(typewriterContainer.getPaddingLeft(), PracticeFragment.dip2px(36),
                    typewriterContainer.getPaddingRight(), PracticeFragment.dip2px(36));

            // When audio starts, typing waits for the player's prepared callback. When there is no
            // audio, typing starts here at once.
            boolean hasAudio = playNpcVoice();
            typewriter.setHaveVoice(hasAudio);
            if(hasAudio == false){
                startTypewriter();
            }
        } else {
            // There is no NPC, so the header is hidden and the question is typed immediately.
            ViewVisibilityUtils.fadeOut(npcLayout, null);
            startTypewriter();
        }
        // For question-type items, a tap stops the audio and any typing and hides the keyboard.
        // For other items, a tap either finishes the typing or moves on to the next question.
        if(question.isQuestionType()){
            setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stopAudio also calls startTypewriter, which returns early if typing has
                    // already begun.
                    stopAudio(DialoguePracticeFragment.this);
                    if(typewriter.running){
                        typewriter.stop();
                    }
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }, typewriter, getView());

        } else {
            setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.preventRepeat(v);

                    // Example: the first tap during typing only stops the animation. A tap after
                    // typing has ended asks the host for the next question.
                    if(typewriter.running){
                        typewriter.stop();
                    } else {
                        getHost(DialoguePracticeFragment.this).nextQuestion();
                    }
                }
            }, typewriter, getView());

        }

        // The root view of the layout must be a KeyboardRelativeLayout, or this cast fails.
        KeyboardRelativeLayout focusRelative = (KeyboardRelativeLayout) getView();
        //软键盘状态变化时调整题目区域的下边距
        focusRelative.setOnSoftKeyboardListener(new KeyboardRelativeLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShow() {
                // While the keyboard is shown, the question area gets a -80dp bottom margin.
                // onKeyboardHide sets it back to 0.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) questionLayout.getLayoutParams();
                // 设置margin
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, PracticeFragment.dip2px(-80));
            }

            @Override
            public void onKeyboardHide() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) questionLayout.getLayoutParams();
                // 设置margin
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, PracticeFragment.dip2px(0));
            }
        });

        //弹出选择方言框
        dialectTipText = (TextView) getView().findViewById(R.id.dialect_tip_simple_tv);
        // The repository singleton provides the dialect selected earlier, and its name becomes the
        // tip label.
        dialect = DialectRepository.DialectRepositoryHolder.getInstance().getSelected();
        dialectTipText.setText(dialect.name);
        // A selection from the dialog goes to onSelectDialect, which stores it, reports it and
        // dismisses the dialog.
        dialectDialog = new DialectSelectDialog(getActivity(),new DialectSelectDialogListeners.DialectSelectListener() {
            @Override
            public void onSelected(Dialect dialect) {
                onSelectDialect(dialect);
            }
        });
        // The tip fades back in after dismissal only when promptVisible is set, so it stays hidden
        // during a recording.
        dialectDialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(promptVisible){
                    ViewVisibilityUtils.fadeIn(getDialectTipText(DialoguePracticeFragment.this), null);
                }

            }
        });
        // The tip is hidden while the dialog is open and comes back through the dismiss listener.
        dialectTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewVisibilityUtils.fadeOut(dialectTipText, null);
                dialectDialog.show();
            }
        });
        //隐藏选择方言框
        ViewVisibilityUtils.fadeOut(dialectTipText, null);

    }

    /**
     * 播放npc音频
     * @return 是否播放npc音频
     */
    private boolean playNpcVoice(){
        // Returns true when the question has a voiceType of 0 or more, a non-empty voice URL and a
        // visible NPC layout. Example: a voiceType of -1 or an empty URL returns false, and the
        // caller then starts typing by itself.
        final GetQuestionList.Entity.Question question = host.getSession().getQuestion();
        if(question != null && question.voiceType >= 0 && TextUtils.isEmpty(question.voiceUrl) == false){
            // Without a visible NPC header, the voice icon is hidden and no audio plays.
            if(npcLayout.getVisibility() != View.VISIBLE){
                ViewVisibilityUtils.fadeOut(npcVoice, null);
                return false;
            } else{
                ViewVisibilityUtils.fadeIn(npcVoice, null);
                // The icon animates unless the session is muted.
                updateMuteIcon(!host.getSession().muted);
            }

            if(this.audioPlayer == null){
                // The prepared callback starts typing. If the fragment is no longer active by
                // then, the player is paused at once and flagged so that onResume resumes it.
                this.audioPlayer = new AudioPlayer.AudioPlayerBuilder().setContext(getActivity())
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                startTypewriter();
                                if(!isActive()){
                                    audioPlayer.pause();
                                    wasPlayingOnPause = true;
                                }
                            }
                        }).setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Error and completion both go through stopAudio, which also
                                // starts typing, so the question still appears when the clip
                                // fails. Returning true marks the error as handled, so MediaPlayer
                                // does not also call the completion listener.
                                stopAudio(DialoguePracticeFragment.this);
                                return true;
                            }
                        }).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopAudio(DialoguePracticeFragment.this);

                            }
                        }).player;
                this.audioPlayer.load(question.voiceUrl);
                // Applies the session's mute flag so that a mute chosen on an earlier question
                // carries over.
                this.audioPlayer.setMute(host.getSession().muted);
            } else{
                // An existing player is resumed rather than reloaded, which is the path onResume
                // uses.
                this.audioPlayer.resume();
            }
            return true;

        }
        return false;
    }

    /**
     * Static entry point that lets code outside the instance start typing. It follows the same
     * once-per-view guard.
     */
    public static void startTypewriterFromCallback(DialoguePracticeFragment dialoguePracticeFragment) {
        dialoguePracticeFragment.startTypewriter();
    }

    /**
     * Can be reached from onViewCreated, onPrepared and stopAudio. The Boolean tag set on the
     * typewriter makes only the first call start typing for this view.
     */
    private void startTypewriter() {
        final GetQuestionList.Entity.Question question = host.getSession().getQuestion();

        if(typewriter == null || question == null){
            return;
        }

        Boolean typedTag = (Boolean) typewriter.getTag();
        if(typedTag != null && typedTag == true){
            return;
        }
        typewriter.setTag(true);

        // Types a copy of the question name. The completion runnable sets the full text if typing
        // stopped part-way, then finishes the typewriter.
        typewriter.setFullText(new String(questionName)).startTyping(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.equals(typewriter.getText().toString(), questionName)){
                    typewriter.setText(questionName);
                }
                typewriter.finish();
                // A question-type item shows the dialect tip (if allowed) and the record area. It
                // also creates a fresh AudioItem keyed by the question id, adds it to the session
                // list and hands it to the voice controller. Any other item only shows the finish
                // image.
                if(question.isQuestionType()){
                    if(promptVisible){
                        //主界面提示弹框
                        ViewVisibilityUtils.fadeIn(dialectTipText, null);

                    }
                    recordLayout.setVisibility(View.VISIBLE);

                    final PracticeSession session = host.getSession();
                    session.audioItem = new AudioItem();
                    GetQuestionList.Entity.Question current = session.getQuestion();
                    if(current != null){
                        session.audioItem.audioKey = current.questionId;
                    }
                    session.audioItems.add(session.audioItem);
                    voiceController.setAudioItem(session.audioItem);
                    // Lifts the record area with an 80dp bottom margin once it becomes visible.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)recordLayout.getLayoutParams();
                    // 设置margin
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, PracticeFragment.dip2px(80));
                     recordLayout.setLayoutParams(layoutParams);

                } else {
                    textFinishImage.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Stops any running animation before swapping the drawable. When on is true, the playing
     * resource is cast to AnimationDrawable and started. When it is false, the static mute image
     * is shown.
     */
    private void updateMuteIcon(boolean on) {
        Drawable drawable = npcVoice.getDrawable();
        if(drawable instanceof AnimationDrawable){
            ((AnimationDrawable) drawable).stop();
        }
        if(on){
            npcVoice.setImageResource(R.drawable.practice_npc_mp3_playing_anim);
            ((AnimationDrawable) npcVoice.getDrawable()).start();
        } else {
            npcVoice.setImageResource(R.drawable.practice_npc_mp3_mute);
        }
    }

    /**
     * 打开播放或者静音
     * @param fragment
     */
    public static void toggleAudioMute(DialoguePracticeFragment fragment) {
        // Does nothing unless a player exists and is playing or paused. Otherwise it flips the
        // session's mute flag so the choice persists, applies it to the player and shows the
        // playing icon only when unmuted.
        if(fragment.audioPlayer != null && (fragment.audioPlayer.mediaPlayer.isPlaying() || fragment.audioPlayer.paused)){
            boolean mute = !fragment.host.getSession().muted;
            fragment.host.getSession().muted = mute;
            fragment.audioPlayer.setMute(mute);
            fragment.updateMuteIcon(!mute);
        }
    }

    /**
     *  开始测试提示
     * @param question
     */
    private void onStartTips(GetQuestionList.Entity.Question question) {
        // Stops typing, creates the dialog on first use and hides the dialect tip before showing
        // the dialog. It then reports the event and hides the tips button and the question area.
        // The dismiss listener restores the question area and the tip, but not the tips button.
        if(typewriter != null && typewriter.running){
            typewriter.stop();
        }
        if(tipsDialog == null){
            tipsDialog = new TipsDialog(getActivity(), question);
            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getQuestionLayout(DialoguePracticeFragment.this).setVisibility(View.VISIBLE);
                    if(promptVisible){
                        ViewVisibilityUtils.fadeIn(getDialectTipText(DialoguePracticeFragment.this), null);
                    }
                }
            });
        }

        ViewVisibilityUtils.fadeOut(getDialectTipText(DialoguePracticeFragment.this), null);

        tipsDialog.show();
        final int practice_point = R.string.practice_point;
        EventReporter.create(practice_point, R.string.practice_show_tips)
                .put(getString(R.string.key_mission_id), (Object) getExerciseId(DialoguePracticeFragment.this))
                .put(getString(R.string.key_mission_name), (Object) getExerciseName(DialoguePracticeFragment.this))
                .put(getString(R.string.key_question_id), (Object) question.questionId)
                .send(practice_point);
        getTipsText(DialoguePracticeFragment.this).setVisibility(View.INVISIBLE);
        getQuestionLayout(DialoguePracticeFragment.this).setVisibility(View.INVISIBLE);
    }

    /**
     * 音频停止播放后的处理
     * @param fragment
     */
    public static void stopAudio(DialoguePracticeFragment fragment) {
        // Switches the icon to mute first. If a player exists, it starts typing (ignored if typing
        // has already begun), then stops, releases and clears the player, so a later playNpcVoice
        // call builds a new one.
        fragment.updateMuteIcon(false);
        if(fragment.audioPlayer != null){
            fragment.startTypewriter();
            fragment.audioPlayer.stop();
            fragment.audioPlayer.release();
            fragment.audioPlayer = null;
        }
    }

    /**
     * Assigns one listener to every given view.
     */
    private static void setClickListeners(View.OnClickListener listener, View ...views) {
        for(View v: views){
            v.setOnClickListener(listener);
        }
    }

    @Override
    public void onTimeTick(long ticks) {
        Logger.debug(TAG, "onTime:"+ ticks);
        timeText.setText(timeFormat.format(ticks));
        if(ticks == 0){
            host.onTimeUp();
        }
    }

    /**
     * 选择方言
     * @param dialect
     */
    private void onSelectDialect(Dialect dialect) {
        // Stores and shows the new dialect and saves it in the repository. Dismissing the dialog
        // runs its dismiss listener, and the explicit fade-in shows the label regardless of
        // promptVisible. The switch is then reported.
        this.dialect = dialect;

        dialectTipText.setText(dialect.name);
        DialectRepository.DialectRepositoryHolder.getInstance().select(dialect);
        dialectDialog.dismiss();
        ViewVisibilityUtils.fadeIn(dialectTipText, null);

        reportDialectSwitch(this);
    }

    /**
     * Reads fragment.dialect, so it must run after the new dialect has been stored.
     */
    public static void reportDialectSwitch(DialoguePracticeFragment fragment) {
        final int practice_point = R.string.practice_point;
        EventReporter.create(practice_point, R.string.practice_switch_dialect)
                .put(fragment.getString(R.string.key_mission_id), (Object) fragment.exerciseId)
                .put(fragment.getString(R.string.key_mission_name), (Object) fragment.exerciseName)
                .put(fragment.getString(R.string.key_dialect_name), (Object) fragment.dialect.name)
                .send(practice_point);
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it fades the container out, swaps its
     * content when the animation ends, and fades it back in. Entering answer mode copies the typed
     * question into the static text and shows the answer box. Leaving it restores the typewriter
     * and, depending on the question, the NPC header and the voice icon.
     */
    private void setAnswerMode(boolean mode){
        if(this.answerMode == mode){
            return;
        }
        this.answerMode = mode;
        ViewVisibilityUtils.fadeOut(typewriterContainer, new ViewVisibilityUtils.VisibilityAnimationListener() {
            @Override
            public void onAnimationEnd(View target) {
                if(!answerMode){
                    typewriter.setVisibility(View.VISIBLE);
                    questionText.setVisibility(View.GONE);
                    answerEdit.setVisibility(View.GONE);
                    if(TextUtils.isEmpty(host.getSession().getQuestion().npcName) == false){
                        ViewVisibilityUtils.fadeIn(npcLayout, null);
                    }
                    if(host.getSession().getQuestion().voiceType >= 0
                            && TextUtils.isEmpty(host.getSession().getQuestion().voiceUrl) == false){
                        ViewVisibilityUtils.fadeIn(npcVoice, null);
                    }
                } else{
                    questionText.setText(typewriter.getText());
                    questionText.setVisibility(View.VISIBLE);
                    typewriter.setVisibility(View.GONE);
                    answerEdit.setVisibility(View.VISIBLE);
                }
                ViewVisibilityUtils.fadeIn(target, null);
            }
        });
    }

    @Override
    public void onRecordingStarted() {
        // Hiding the dialect dialog with hide() rather than dismiss() keeps its dismiss listener
        // from fading the tip back in. The answer box is unfocusable during recording, the NPC
        // views are hidden and the padding shrinks to 15dp and 0.
        promptVisible = false;
        if(dialectDialog != null && dialectDialog.isShowing()){
            dialectDialog.hide();
        }
        ViewVisibilityUtils.fadeOut(dialectTipText, null);
        answerEdit.setFocusable(false);
        ViewVisibilityUtils.fadeOut(npcLayout, null);
        ViewVisibilityUtils.fadeOut(npcVoice, null);
        setAnswerMode(true);
        typewriterContainer.setPadding(typewriterContainer.getPaddingLeft(), PracticeFragment.dip2px(15),
                typewriterContainer.getPaddingRight(), 0);
    }

    @Override
    public void onSubmitAnswer() {
        // Example: with an empty answer and an empty audio item, the plain empty-answer toast is
        // shown. With an empty answer but recorded audio, the audio message is shown instead. In
        // both cases nothing is submitted.
        final String answer = answerEdit.getText().toString();
        if(TextUtils.isEmpty(answer)){
            if(host.getSession().audioItem.isEmpty()){
                ToastUtils.show(getActivity(), R.string.practice_answer_empty, 1);
            } else{
                ToastUtils.show(getActivity(), R.string.practice_answer_audio_empty, 1);
            }
            return;
        }

        // Uploads the session's audio item first and sends the text answer to the host only after
        // that succeeds. The audio item is the one created when typing finished.
        addWaiting();

        host.getSession().audioItem.submit().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                host.submitAnswer(answer, new PracticeHost.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        cancelWaiting();
                        if(success){
                            if(host.getSession().finished == false){
                                // Hides this fragment before moving on, but only while the session
                                // is not finished.
                                FragmentTransaction hide = getActivity().getSupportFragmentManager().beginTransaction();
                                hide.hide(DialoguePracticeFragment.this);
                                hide.commit();
                            }
                            host.nextQuestion();
                        }

                    }
                });
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                // An audio upload failure clears the waiting state and shows an error toast, and
                // no answer is sent.
                cancelWaiting();
                ToastUtils.show(getActivity(), R.string.audio_error, 0);
            }
        });
    }

    @Override
    public void onReset() {
        // A plain reset leaves answer mode only if the answer box is empty.
        resetAnswerInput(false);
    }

    /**
     * Example: after a reset with the text "abc" still in the box, answer mode stays on. A
     * withdraw, or an empty box, clears the text, leaves answer mode and restores the 36dp
     * padding. The prompt and tip are shown again in both cases.
     */
    private void resetAnswerInput(boolean fromRecordWithDraw ){
        promptVisible = true;
        ViewVisibilityUtils.fadeIn(dialectTipText, null);


        if(fromRecordWithDraw || answerEdit.getText() == null || TextUtils.isEmpty(answerEdit.getText().toString())){
            answerEdit.setText("");
            setAnswerMode(false);
            typewriterContainer.setPadding(typewriterContainer.getPaddingLeft(), PracticeFragment.dip2px(36),
                    typewriterContainer.getPaddingRight(), PracticeFragment.dip2px(36));
        }

    }

    @Override
    public void onVoiceText(String text) {
        // Appends each recognised piece, so several voice results build up into one answer.
        answerEdit.append(text);
    }

    @Override
    public void onWithdrawRecord() {
        // Withdrawing always clears the input. The event is reported only when a current question
        // exists.
        resetAnswerInput(true);
        GetQuestionList.Entity.Question question = host.getSession().getQuestion();
        if(question!= null){
            final int practice_point = R.string.practice_point;
            EventReporter.create(practice_point, R.string.practice_withdraw_record)
                    .put(getString(R.string.key_mission_id), (Object) exerciseId)
                    .put(getString(R.string.key_mission_name), (Object) exerciseName)
                    .put(getString(R.string.key_question_id), (Object) question.questionId)
                    .send(practice_point);
        }
    }

    @Override
    public void onInputReady() {
        // In an editable session, the answer box becomes focusable with the cursor at its end.
        // Otherwise it stays unfocusable. The dialect prompt is allowed and shown again in both
        // cases.
        if(host.getSession().editable){
            answerEdit.setFocusable(true);
            answerEdit.setSelection(answerEdit.length());
            answerEdit.requestFocus();
            answerEdit.setFocusableInTouchMode(true);
        }else{
            answerEdit.setFocusable(false);
        }
        promptVisible = true;
        ViewVisibilityUtils.fadeIn(dialectTipText, null);
    }

    /**
     * Static accessors return private fields as they are, so they return null until onViewCreated
     * or the related action has set them.
     */
    public static ImageView getNpcVoice(DialoguePracticeFragment dialoguePracticeFragment) {
        return  dialoguePracticeFragment.npcVoice;
    }
    public static TypewriterView getTypewriter(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.typewriter;
    }

    public static TipsDialog getTipsDialog(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.tipsDialog;
    }

    public static TextView getTipsText(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.tipsText;
    }

    public static View getQuestionLayout(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.questionLayout;
    }

    public static boolean isPromptVisible(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.promptVisible;
    }

    public static TextView getDialectTipText(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.dialectTipText;
    }

    public static String getExerciseName(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.exerciseName;
    }

    public static String getExerciseId(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.exerciseId;
    }

    public static DialectSelectDialog getDialectDialog(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.dialectDialog;
    }

    public static Dialect getDialect(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.dialect;
    }

    public static String getQuestionName(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.questionName;
    }

    public static RelativeLayout getRecordLayout(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.recordLayout;
    }

    public static VoiceInputController getVoiceController(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.voiceController;
    }

    public static RelativeLayout getTypewriterContainer(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.typewriterContainer;
    }

    public static ImageView getTextFinishImage(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.textFinishImage;
    }

    public static AudioPlayer getAudioPlayer(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.audioPlayer;
    }

    public static PracticeHost getHost(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.host;
    }

    public static boolean isAnswerMode(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.answerMode;
    }

    public static TextView getQuestionText(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.questionText;
    }

    public static EditText getAnswerEdit(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.answerEdit;
    }

    public static View getNpcLayout(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.npcLayout;
    }

    /**
     * Stores the dialog and returns the value it was given.
     */
    public static TipsDialog setTipsDialog(DialoguePracticeFragment dialoguePracticeFragment, TipsDialog tipsDialog2) {
        dialoguePracticeFragment.tipsDialog = tipsDialog2;
        return tipsDialog2;
    }

    /**
     * Stores the dialect and returns the value it was given.
     */
    public static Dialect setDialect(DialoguePracticeFragment dialoguePracticeFragment, Dialect dialect2) {
        dialoguePracticeFragment.dialect = dialect2;
        return dialect2;
    }

    /**
     * Sets the resume flag and returns true, so the next onResume with an existing player resumes
     * playback.
     */
    public static boolean markMediaPrepared(DialoguePracticeFragment dialoguePracticeFragment) {
        return dialoguePracticeFragment.wasPlayingOnPause = true;
    }
}
