// Stand-in for the host framework's app.common.core.module.comment.adapter.CommentAdapter (only the called members).
package app.common.core.module.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.comments.adapter.CourseCommentAdapter;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;

import java.util.ArrayList;
import java.util.List;

import app.common.core.module.comment.reply.ReplyHelper;

/**
 * The program's CourseCommentAdapter rows; a long press on one's own reply asks to delete it,
 * the like button and time can be hidden.
 */
public class CommentAdapter extends CourseCommentAdapter {
    private final List<NewCommentVo> list;
    private boolean appraiseEnabled = true;
    private boolean showTime = true;
    private CommentActionListener actionListener;

    public CommentAdapter(Context context, List<NewCommentVo> list) {
        super(context, (ArrayList<NewCommentVo>) list);
        this.list = list;
    }

    public void setAppraiseEnabled(boolean appraiseEnabled) {
        this.appraiseEnabled = appraiseEnabled;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setReplyListener(final ReplyHelper.CommentReplyListener listener) {
        setSendReply(new SendComment.SendReply() {
            @Override
            public void reply(NewCommentVo cm) {
                listener.replyToComment(cm);
            }

            @Override
            public void reply(CommentVo cm) {
            }
        });
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void clear() {
        list.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (!appraiseEnabled) {
            view.findViewById(R.id.up_view).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_time).setVisibility(showTime ? View.VISIBLE : View.INVISIBLE);
        final boolean mine = SPUtils.getString("userid", "").equals(list.get(position).getUserId());
        view.setOnLongClickListener(!mine || actionListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                actionListener.deleteComment(position);
                return true;
            }
        });
        return view;
    }
}
