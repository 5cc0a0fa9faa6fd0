// Stand-in for the host framework's app.common.core.module.comment.dialog.ReplyDialog (only the called members).
package app.common.core.module.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

/** A reply box: the text and a send button; @-users, resources and tags are left empty here. */
public class ReplyDialog extends Dialog {

    public interface OnSendListener {
        void onSend(String replyDesc, List<String> atUserIds, List<CourseItemBean> addResources, List<Long> tags,
                    boolean isSuggestion);
    }

    private final EditText etInput;
    private String tagId;

    public ReplyDialog(Activity activity, final OnSendListener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        etInput = new EditText(activity);
        layout.addView(etInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView tvSend = new TextView(activity);
        tvSend.setText("发送");
        tvSend.setPadding(24, 12, 24, 12);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSend(getInputText(), getSelectedData(), new ArrayList<CourseItemBean>(),
                        new ArrayList<Long>(), false);
            }
        });
        layout.addView(tvSend);
        setContentView(layout);
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /** No extra options (resources, tags) in this box. */
    public void hideOptions() {
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    public String getInputText() {
        return etInput.getText().toString();
    }

    /** The @-users chosen: none here. */
    public List<String> getSelectedData() {
        return new ArrayList<String>();
    }

    public void reset() {
        etInput.setText("");
    }
}
