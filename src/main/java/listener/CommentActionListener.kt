package listener

import android.view.View
import event.CommentActionEvent

/** Hears what was done to a comment from its row or its composer. */
interface CommentActionListener {

    fun onCommentAction(view: View, event: CommentActionEvent)
}
