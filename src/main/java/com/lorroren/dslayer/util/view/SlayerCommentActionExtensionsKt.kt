package com.lorroren.dslayer.util.view

import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.widget.SlayerCommentAction
import com.bumptech.glide.e_2

/**
 * A null comment leaves every view unchanged.
 */
fun SlayerCommentAction.bindComment(comment: Comment?) {
    if (comment != null) {
        model = comment
        binding.commentLike.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_upvote_24,
            drawableTint = if (model.isLiked == "Yes") R.color.mo_productify_primary_light else R.color.mo_productify_primary_dark_tonal,
            labelText = model.likeCount.toString()
        )
        binding.commentDislike.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_downvote_24,
            drawableTint = if (model.isDisliked == "Yes") R.color.mo_productify_primary_light else R.color.mo_productify_primary_dark_tonal,
            labelText = model.dislikeCount.toString()
        )
        binding.commentReplies.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_comment_24,
            drawableTint = R.color.mo_productify_primary_dark_tonal,
            labelText = model.replyCount.toString()
        )
        binding.commentDelete.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_delete_24,
            drawableTint = R.color.mo_productify_primary_dark_tonal,
            labelText = ""
        )
        binding.commentReport.setLabelWithIcon(
            drawableIcon = R.drawable.ic_product_item_report_24,
            drawableTint = if (model.isFlagged == "Yes") R.color.mo_productify_primary_light else R.color.mo_productify_primary_dark_tonal,
            labelText = ""
        )
        // Actions stay disabled whatever the comment state.
        binding.commentLike.isEnabled = false
        binding.commentDislike.isEnabled = false
        binding.commentReport.isEnabled = false
        binding.commentReplies.isEnabled = false
        e_2.w(binding.commentEdit)
        // A positive parentId marks a reply, which hides replies and mention.
        if (model.parentId > 0L) {
            e_2.w(binding.commentReplies)
            e_2.w(binding.commentMention)
        }
        val isAuthor = presenterLazy.value.currentUser?.userId == model.authorId
        // Only the author of a top-level comment may delete it
        val showActions = model.parentId == 0L && model.id > 0L && isAuthor
        if (showActions) {
            e_2.P(binding.commentDelete)
            // This view receives the delete click.
            binding.commentDelete.setOnClickListener(this)
        } else e_2.w(binding.commentDelete)
    }
}
