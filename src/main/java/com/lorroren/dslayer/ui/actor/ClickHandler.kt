/*
 * Routes one shared click listener to one of four actions chosen by the integer kind, casting host
 * and payload to the types that action expects. Kind 0 hands an actor to its view holder, and kind
 * 1 passes a series to a callback. Kind 2 opens the series screen for a comment list. Every other
 * kind validates and submits a review.
 */
package com.lorroren.dslayer.ui.actor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.lorroren.dslayer.databinding.FragmentReviewComposerBinding
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.ui.comment.CommentFragment
import com.lorroren.dslayer.ui.drama.SeriesActivity
import com.lorroren.dslayer.ui.drama.review.ReviewFragmentComposer

// kind selects which of the shared click actions this listener performs
class ClickHandler(
    private val kind: Int,
    private val host: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (host as ActorAdapter.ActorViewHolder).handleClick(view, payload as Actor)
            // The host must be a function taking a Series; the cast is unchecked, so a wrong type
            // fails only when the function is invoked.
            1 -> (host as (Series) -> Unit).invoke((payload as ActorSeriesWorksHolder).series)
            2 -> {
                val fragment = host as CommentFragment
                // The list must be non-empty, because only the first comment's drama id and title
                // are read; an empty list throws on comments[0].
                val comments = payload as List<Comment>
                val ctx = fragment.activity
                val extras = Bundle().apply {
                    putLong("drama_id", comments[0].dramaId)
                    putString("arg_title", comments[0].dramaTitle)
                }
                val intent = Intent(ctx, SeriesActivity::class.java).apply {
                    // NEW_TASK lets the start succeed from a non-activity context; when the
                    // fragment has no activity, ctx is null and nothing is started.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtras(extras)
                }
                ctx?.startActivity(intent)
            }
            else -> {
                val binding = host as FragmentReviewComposerBinding
                val composer = payload as ReviewFragmentComposer
                // Missing text counts as length 0 and is rejected, so 39 characters are refused
                // while 40 through 300 pass and 301 is refused.
                if ((binding.reviewText.text?.length ?: 0) < 40) {
                    Toast.makeText(composer.context, "الحد الأدنى 40 حرفا", Toast.LENGTH_SHORT).show()
                    return
                }
                if ((binding.reviewText.text?.length ?: 0) > 300) {
                    Toast.makeText(composer.context, "الحد الاقصى 300 حرفا", Toast.LENGTH_SHORT).show()
                    return
                }
                // The text, the spoiler flag as "Yes"/"No" and the rating as a string (3.5 becomes
                // "3.5") are copied before submitReview, so the request carries them.
                composer.review.apply {
                    commentText = composer.binding.reviewText.text.toString()
                    spoiler = if (composer.binding.spoilerCheck.isChecked) "Yes" else "No"
                    ratingScore = composer.binding.ratingBar.rating.toString()
                }
                composer.submitReview()
            }
        }
    }
}
