/*
 * Binds Review models into RecyclerView rows through the selection-aware base adapter. The adapter
 * hands its optional dramaId to each ReviewViewHolder it creates. bind fills in the avatar,
 * rating, spoiler-masked text and reaction buttons, and wires the clicks. Taps on the reaction
 * buttons go to the review widget, while card and avatar taps come to the holder's onClick, which
 * either reveals a spoiler or calls handleClick with the bound review.
 */
package com.lorroren.dslayer.ui.drama.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.glide.GlideRequests
import com.lorroren.dslayer.databinding.AdapterReviewBinding
import com.lorroren.dslayer.model.review.Review
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import paging.SelectableAdapter
import app.ui.paging.SelectableViewHolder

/**
 * dramaId is the drama id given to reviews that arrive without a usable one.
 */
class ReviewAdapter(
    dramaId: Long? = null
) : SelectableAdapter() {

    private val dramaTitle: String? = null
    /**
     * bind applies this fallback to reviews whose own dramaId is below 1; when it is null, such
     * reviews are left unchanged.
     */
    val dramaId: Long? = dramaId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AdapterReviewBinding.inflate(inflater, parent, false)
        return ReviewViewHolder(binding, dramaTitle, dramaId)
    }

    class ReviewViewHolder(
        private val binding: AdapterReviewBinding,
        dramaTitle: String?,
        private val dramaId: Long?,
    ) : SelectableViewHolder(binding.root) {

        /**
         * Holds the last model bound, for onClick to use; while it is null, clicks do nothing.
         */
        private var review: Review? = null

        override fun bind(model: Any?) {

            // Smart-casts model for the rest of bind; any model that is not a Review throws
            // ClassCastException here.
            model as Review

            review = model

            // Cancels any pending load on the avatar view first, so a recycled row neither shows
            // nor later receives the previous review's image.
            Glide.with(itemView.context).clear(binding.avatar);
            (Glide.with(itemView.context) as GlideRequests)
                .load(model.userImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .placeholder(R.drawable.ic_account)
                .into(binding.avatar);

            binding.bodyText.text = model.userFullName
            binding.authorName.text = model.formattedCommentAt

            // Setup stars
            binding.ratingBar.rating = model.ratingScore.toFloat()
            // Spoilers are masked only when spoiler is exactly "Yes"; the real text is put back
            // later by a card tap in onClick.
            binding.dateText.text = if (model.spoiler == "Yes") itemView
                .context.getString(R.string.text_spoiler) else model.commentText;

            val reviewWidget = binding.reviewWidget
            reviewWidget.model = model

            val dislikeText = reviewWidget.model.dislikeCount.toString()
            // Each reaction is tinted active when its user flag equals "Yes" ignoring case; for
            // example, userDisliked "yes" with dislikeCount 3 shows an active thumb-down labelled
            // 3.
            reviewWidget.binding.button2.setLabelWithIcon(
                R.drawable.ic_thumb_down,
                if (reviewWidget.model.userDisliked.equals("Yes", true)) R.color.state_active else R.color.state_inactive,
                dislikeText
            )
            val likeText = reviewWidget.model.likeCount.toString()
            reviewWidget.binding.button4.setLabelWithIcon(
                R.drawable.ic_thumb_up,
                if (reviewWidget.model.userLiked.equals("Yes", true)) R.color.state_active else R.color.state_inactive,
                likeText
            )
            // The flag button carries no count, only the active or inactive tint.
            reviewWidget.binding.button3.setLabelWithIcon(
                R.drawable.ic_flag,
                if (reviewWidget.model.userFlagged.equals("Yes", true)) R.color.state_active else R.color.state_inactive,
                ""
            )

            // Reactions are hidden on the signed in user's own review
            val user = reviewWidget.presenter.currentUser
            // When no user is signed in, currentUser is null and the reaction buttons stay
            // visible.
            if (user != null && user.id == reviewWidget.model.userId) {
                for (button in listOf(
                    reviewWidget.binding.button2,
                    reviewWidget.binding.button4,
                    reviewWidget.binding.button3
                )) {
                    button.visibility = View.GONE
                }
                reviewWidget.binding.button1.visibility = View.GONE
                reviewWidget.binding.imageView1.visibility = View.GONE
            } else {
                for (button in listOf(
                    reviewWidget.binding.button2,
                    reviewWidget.binding.button4,
                    reviewWidget.binding.button3
                )) {
                    button.visibility = View.VISIBLE
                }
                reviewWidget.binding.imageView1.visibility = View.GONE
                reviewWidget.binding.button1.visibility = View.GONE
            }
            // These run after both branches, so button1, imageView1, imageView2 and button5 end up
            // hidden on every row.
            reviewWidget.binding.imageView1.visibility = View.GONE
            reviewWidget.binding.button1.visibility = View.GONE
            reviewWidget.binding.imageView2.visibility = View.GONE
            reviewWidget.binding.button5.visibility = View.GONE

            // Reaction taps are handled by the widget itself as the click listener, not by this
            // holder.
            val actions = reviewWidget.binding
            actions.button2.setOnClickListener(reviewWidget)
            actions.button3.setOnClickListener(reviewWidget)
            actions.button4.setOnClickListener(reviewWidget)

            // Writes the fallback into the Review object itself: a review with dramaId 0, shown in
            // an adapter built with dramaId 42, now carries 42, while ids of 1 or more are kept.
            if (review!!.dramaId < 1) {
                if (dramaId != null) {
                    review!!.dramaId = dramaId
                }
            }

            // Card and avatar taps come back to this holder's onClick.
            binding.card.setOnClickListener(this)
            binding.avatar.setOnClickListener(this)

        }

        override fun unbind() {
            // Drops the avatar image when the row is unbound, before the view is reused.
            binding.avatar.clearImage();
        }

        override fun onClick(v: View) {
            review?.let {
                // A card tap on a spoiler review shows the comment text, so card taps on spoilers
                // never reach handleClick. Every other tap, including avatar taps and card taps on
                // non-spoilers, goes to handleClick with the bound review.
                if (it.spoiler.equals("Yes", true) && v.id == binding.card.id)
                    binding.dateText.text = it.commentText
                else handleClick(v, it)
            }
        }

    }

}
