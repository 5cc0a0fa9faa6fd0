// Stand-in for the host framework's app.common.core.module.comment.reply.ReplyHelper (only the called members).
package app.common.core.module.comment.reply;

import android.text.SpannableStringBuilder;

import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;

import org.kymjs.kjframe.KJActivity;

import java.util.List;

/** Sends a reply with the program's SendComment (checks, publishComment); the @-users have no field there. */
public class ReplyHelper {

    public interface CommentReplyListener {
        void replyToComment(NewCommentVo comment);
    }

    public interface ReplyCallback {
        /** The reply was published. */
        void onComplete();
    }

    public static void sendReply(KJActivity activity, String text, int objType, String objId, long parentId,
                                 List<String> atUserIds, final ReplyCallback callback) {
        SendComment.sendComment(activity, new SpannableStringBuilder(text), String.valueOf(objType), objId,
                String.valueOf(parentId), new SendComment.Refresh() {
                    @Override
                    public void refresh() {
                        callback.onComplete();
                    }
                });
    }
}
