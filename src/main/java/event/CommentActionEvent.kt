package event

import com.lorroren.dslayer.model.comment.Comment

/** What happened ([type]; -1 for a view of the row without an action of its own) to [model]. */
class CommentActionEvent(val type: Int, val model: Comment?)
