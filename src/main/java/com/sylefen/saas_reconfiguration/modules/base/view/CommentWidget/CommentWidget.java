/*
 * A comment input bar that inflates its layout, hands it to a CommentWidgetController and forwards
 * configuration, hints, input text, pictures and courses to that controller. It starts in preview
 * mode, with the draft row and main input hidden. showInput opens the main input through the
 * controller's draft or preview click handler. Draft text is stored in the database under the
 * draft id: setDraftId loads a saved draft into the draft row, and a send that passes the emoji
 * check deletes it. The controller is registered on the default EventBus when built, then
 * unregistered and reset when the view leaves the window.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论输入框
 */

public class CommentWidget extends LinearLayout {
    private Context mContext;
    private LinearLayout root;

    /**
     * Holds the inflated child views and input state; nearly every public method here delegates to
     * it.
     */
    private CommentWidgetController mController;
    public static final String DEFAULT_COMMENT_HINT = "请输入您的观点";
    /**
     * Stops the controller from being registered on EventBus twice; only registerEventBus sets it
     * to true.
     */
    private boolean mIsRegistered = false;

    public CommentWidget(Context context) {
        super(context);
        initView(context);
    }

    public CommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        // Inflated with attachToRoot false, so the returned layout is root itself, which is then
        // added once below.
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.normal_comment_widget, this, false);
        mController = new CommentWidgetController(context, root);
        // Must follow controller creation, because registerEventBus skips registration while
        // mController is null.
        registerEventBus();
        addView(root);
        //初始化显示
        mController.setDraftVisible(View.GONE);
        mController.setPreViewVisible(View.VISIBLE);
        mController.setMainInputVisible(View.GONE);

        this.setPreViewHint(DEFAULT_COMMENT_HINT);
        this.setMainInputHint(DEFAULT_COMMENT_HINT);
    }

    /**
     * @param ifEmoji     是否显示表情
     * @param ifPic       是否显示图片
     * @param ifAnonymous 是否显示匿名
     */
    public void setModel(boolean ifEmoji, boolean ifPic, boolean ifAnonymous) {
        setModel(ifEmoji, ifPic, ifAnonymous, false);
    }

    /**
     * Stores each flag on the controller and also applies it as the button enable state; the
     * three-argument overload passes false for the course flag.
     */
    public void setModel(boolean ifEmoji, boolean ifPic, boolean ifAnonymous, boolean ifCourse) {
        mController.setIfEmoji(ifEmoji);
        mController.setIfPic(ifPic);
        mController.setIfAnonymous(ifAnonymous);
        mController.setIfCourse(ifCourse);

        mController.setEmojiEnable(ifEmoji);
        mController.setPictureEnable(ifPic);
        mController.setAnonymousEnable(ifAnonymous);
        mController.setCourseEnable(ifCourse);
    }

    /**
     * @param ifEmoji     是否显示表情
     * @param ifPic       是否显示图片
     * @param ifAnonymous 是否显示匿名
     */
    public void showInput(boolean ifEmoji, boolean ifPic, boolean ifAnonymous) {
        showInput(ifEmoji, ifPic, ifAnonymous, false);
    }

    /**
     * If the main input is hidden, it is opened through the draft click when a draft row shows,
     * otherwise through the preview click. The enable flags are applied in both cases, so calling
     * this while the input is already open only changes the buttons.
     */
    public void showInput(boolean ifEmoji, boolean ifPic, boolean ifAnonymous, boolean ifCourse) {
        if (mController.ll_mainInput.getVisibility() != View.VISIBLE) {
            if (mController.ll_draft.getVisibility() == View.VISIBLE) {
                mController.onDraftClick();
            } else {
                mController.onPreViewClick();
            }
        }
        mController.setEmojiEnable(ifEmoji);
        mController.setPictureEnable(ifPic);
        mController.setAnonymousEnable(ifAnonymous);
        mController.setCourseEnable(ifCourse);
    }

    public void setPreViewHint(String content) {
        mController.setPreViewHint(content);
    }

    public void setMainInputHint(String content) {
        mController.setMainInputHint(content);
    }

    //返回是否匿名
    public boolean isAnonymous() {
        return mController.isAnonymous();
    }

    public Editable getInput() {
        return mController.mainInput.getText();
    }

    //设置发送按钮的点击事件
    public void setSendAction(final OnClickListener listener) {
        // The caller's listener runs only when the text has no match below, and only after the
        // saved draft for the current id has been deleted.
        mController.btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches any single code point in U+1F000–U+1FAFF or U+2600–U+27BF; one match
                // blocks the send and shows a toast instead.
                Pattern emoji = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\u2600-\\u27BF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher m = emoji.matcher(mController.mainInput.getText().toString());
                if (m.find()) //检测内容里包含Emoji
                {
                    Toast.makeText(mContext, R.string.comment_widget_emoji, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A DbException is only printed, so the send still goes ahead when the
                        // draft delete fails.
                        DBUtil.getDB().delete(new DraftDBVo(mController.getDraftId(), ""));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    listener.onClick(v);
                }
            }
        });
    }

    //设置取消按钮的点击事件
    public void setCancelAction(final OnClickListener listener) {
        mController.btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller's cancel handling runs first, so the caller's listener sees the
                // widget after cancelling.
                cancel();
                listener.onClick(v);
            }
        });
    }

    public List<String> getPicUrls() {
        // Returns the controller's own list, not a copy; clearPicUrls empties this same list in
        // place.
        return mController.compressedList;
    }

    public List<CourseItemBean> getCourseList() {
        return mController.getCourseListWithNotNull();
    }

    public void clearPicUrls() {
        if (mController.compressedList != null) {
            mController.compressedList.clear();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mController.onActivityResult(requestCode, resultCode, data);
    }

    public void reset() {
        mController.reset();
    }

    //取消输入
    public void cancel() {
        mController.onCancelClick();
    }

    public void registerEventBus() {
        try {
            // An exception from register is printed and swallowed, which leaves mIsRegistered
            // false, so a later call can try again.
            if (!mIsRegistered && mController != null) {
                EventBus.getDefault().register(mController);
                mIsRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(mController);
        mIsRegistered = false;
    }

    //移除时注销事件并重置输入状态
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, events are no longer received; only the constructors call
        // registerEventBus, so a reattached widget needs that call again.
        EventBus.getDefault().unregister(mController);
        mIsRegistered = false;
        Log.d("canIsavethedraft?", "yes!");
        reset();
    }

    public EditText get() {
        return mController.mainInput;
    }

    public void setDraftId(String draftId) {
        // The id is set first because the lookup below reads it back through getDraftId.
        mController.setDraftId(draftId);
        DraftDBVo draftDBVo = null;
        try {
            // A DbException is printed and treated the same as having no saved draft.
            draftDBVo = DBUtil.getDB().findById(DraftDBVo.class, mController.getDraftId());
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Only a saved draft with non-empty content switches to draft mode; when no row is found
        // or its content is empty, the current visibility stays unchanged.
        if (draftDBVo != null && !TextUtils.isEmpty(draftDBVo.getContent())) {
            mController.setDraftContent(draftDBVo.getContent());
            mController.setDraft(draftDBVo.getContent());
            mController.setDraftVisible(View.VISIBLE);
            mController.setPreViewVisible(View.GONE);
            mController.setMainInputVisible(View.GONE);
        }
    }

}
