/*
 * Holds the rows of a comment list in comments and binds each one to an AdapterCommentBinding.
 * Each body is clamped to a few lines with an expand button, and the action row gets the list's
 * request type and listener. The fragment feeds in pages through setComments and patches single
 * rows through updateComment and removeComment after events. Rows are looked up by equals, so a
 * changed comment must compare equal to the one on screen.
 */
package com.lorroren.dslayer.ui.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.databinding.AdapterCommentBinding
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.model.media.Episode
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.lorroren.dslayer.util.view.bindComment
import listener.CommentActionListener

/**
 * The rows of a comment list; [requestType] is the list's request (`GET_SERIES_COMMENTS`, ...), which
 * the rows' actions read to pick the series or episode endpoints.
 */
class CommentAdapter(
    private val requestType: String?,
    private val listener: CommentActionListener?
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    val comments: MutableList<Comment> = ArrayList()

    /** Cleared with [comments] by widget.RunAsyncCallback, after a comment action. */
    val episodes: MutableList<Episode> = ArrayList()
    val footer: MutableList<Any> = ArrayList()

    /** The first page replaces the rows, a later one is added after them. */
    fun setComments(items: List<Comment>?, append: Boolean) {
        // With append false the list is replaced. Null items then leave it empty, or unchanged
        // when appending.
        if (!append) comments.clear()
        items?.let { comments.addAll(it) }
        notifyDataSetChanged()
    }

    /** Replaces the row of the same comment. */
    fun updateComment(comment: Comment) {
        // A comment not found by equals is ignored.
        val index = comments.indexOf(comment)
        if (index != -1) {
            comments[index] = comment
            notifyItemChanged(index)
        }
    }

    fun removeComment(comment: Comment) {
        val index = comments.indexOf(comment)
        if (index != -1) {
            comments.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = AdapterCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(comments[position], requestType, listener)
    }

    override fun onViewRecycled(holder: CommentViewHolder) {
        // Releases the action row of a holder leaving the screen, before the holder is bound
        // again.
        holder.binding.commentAction.release()
    }

    override fun getItemCount() = comments.size

    class CommentViewHolder(val binding: AdapterCommentBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(comment: Comment, requestType: String?, listener: CommentActionListener?) {
            binding.commentAuthor.text = comment.userFullName
            binding.commentDate.text = comment.commentAt
            // Reset on every bind, because a holder is reused and its lines or expand button may
            // have been changed for another comment.
            binding.commentBody.maxLines = COLLAPSED_LINES
            binding.commentBody.text = comment.commentText
            binding.commentExpandButton.visibility = View.GONE
            binding.commentExpandButton.setOnClickListener(ActionClickListener(this, 3))
            // The expand button shows only when the body is cut short.
            binding.commentBody.post {
                // Runs after the text is laid out; with no layout yet the button stays hidden.
                // Ellipsized characters on the last visible line mean the body runs past
                // COLLAPSED_LINES.
                val layout = binding.commentBody.layout ?: return@post
                if (layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0)
                    binding.commentExpandButton.visibility = View.VISIBLE
            }
            val action = binding.commentAction
            action.requestType = requestType
            action.listener = listener
            action.bindComment(comment)
            // Like, dislike, report, replies and mention go to the action row; delete is set by
            // bindComment for the author only. A button still turning from a request on the last
            // bind shows its label again.
            with(action.binding) {
                for (button in listOf(button4, button2, button3, button5)) {
                    button.flipToPrevious()
                    button.setOnClickListener(action)
                }
                button1.flipToPrevious()
                imageView2.setOnClickListener(action)
            }
        }
    }

    companion object {
        /**
         * The number of lines a body shows before the expand button is needed.
         */
        const val COLLAPSED_LINES = 4
    }
}
