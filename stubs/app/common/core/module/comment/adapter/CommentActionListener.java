// Stand-in for the host framework's app.common.core.module.comment.adapter.CommentActionListener (only the called members).
package app.common.core.module.comment.adapter;

/** A comment row's actions: delete the comment at this list position. */
public interface CommentActionListener {
    void deleteComment(int position);
}
