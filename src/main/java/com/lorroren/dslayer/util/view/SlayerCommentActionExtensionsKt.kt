/*
 * Fills a comment action bar from a comment. The upvote, downvote, comment, delete and report
 * buttons get icons, tints and counts, then visibility depends on whether the comment has a parent
 * and who is viewing. A null comment leaves the bar untouched.
 */
package com.lorroren.dslayer.util.view

import android.view.View
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.widget.SlayerCommentAction

fun SlayerCommentAction.bindComment(comment: Comment?) {
    if (comment != null) {
        // The model is stored first because every later step reads the model rather than the
        // parameter.
        model = comment
        // Flags are compared exactly with the string "Yes". A set flag gives the light tint and
        // anything else the dark tonal tint, so "yes" in lower case reads as off.
        binding.button4.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_upvote_24,
            drawableTint = if (model.isLiked == "Yes") R.color.mo_productify_primary_light else R.color.mo_productify_primary_dark_tonal,
            labelText = model.likeCount.toString()
        )
        binding.button2.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_downvote_24,
            drawableTint = if (model.isDisliked == "Yes") R.color.mo_productify_primary_light else R.color.mo_productify_primary_dark_tonal,
            labelText = model.dislikeCount.toString()
        )
        binding.button5.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_comment_24,
            drawableTint = R.color.mo_productify_primary_dark_tonal,
            labelText = model.replyCount.toString()
        )
        binding.button1.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_delete_24,
            drawableTint = R.color.mo_productify_primary_dark_tonal,
            labelText = ""
        )
        binding.button3.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_report_24,
            drawableTint = if (model.isFlagged == "Yes") R.color.mo_productify_primary_light else R.color.mo_productify_primary_dark_tonal,
            labelText = ""
        )
        // Actions are enabled again on every bind, as a recycled row may hold a button left
        // disabled by its last request.
        binding.button4.isEnabled = true
        binding.button2.isEnabled = true
        binding.button3.isEnabled = true
        binding.button5.isEnabled = true
        // imageView1 is hidden on every bind, whatever the comment holds.
        binding.imageView1.visibility = View.GONE
        // A positive parentId hides button5 and imageView2. Nothing in this function makes them
        // visible again.
        if (model.parentId > 0L) {
            binding.button5.visibility = View.GONE
            binding.imageView2.visibility = View.GONE
        }
        // Compares the presenter's current user id with the comment's author id. When there is no
        // current user, the left side is null.
        val isAuthor = presenter.currentUser?.userId == model.authorId
        // Only the author of a top-level comment may delete it
        val showActions = model.parentId == 0L && model.id > 0L && isAuthor
        if (showActions) {
            binding.button1.visibility = View.VISIBLE
            // The action view itself handles the delete click. The listener is only attached when
            // the button is shown.
            binding.button1.setOnClickListener(this)
        } else binding.button1.visibility = View.GONE
    }
}
