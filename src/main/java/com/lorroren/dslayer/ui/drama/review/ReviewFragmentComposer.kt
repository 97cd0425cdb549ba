/*
 * Builds a [Review] from the fragment's arguments in onCreate, fills the form from it, and hands
 * it to the presenter to save or delete. The presenter's bundle carries the series and review ids
 * and, for a save, the review itself. Either outcome goes through [onReviewChanged], which on
 * success flags the reviews for reload and finishes the activity.
 */
package com.lorroren.dslayer.ui.drama.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.ReviewCommentEndpoint
import com.lorroren.dslayer.api.endpoint.ReviewEndpoint
import com.lorroren.dslayer.databinding.FragmentReviewComposerBinding
import com.lorroren.dslayer.model.review.Review
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.lorroren.dslayer.ui.actor.ClickHandler
import com.lorroren.dslayer.util.KeyUtil
import com.lorroren.dslayer.util.ToolUtil
import app.network.response.ResponseWrapper
import kotlinx.coroutines.launch

/**
 * Writes or edits the user's review of the series `drama_id`. An existing review comes in under
 * the [KeyUtil] keys and fills the form, and may be deleted. Either change marks the reviews list
 * for a reload ([ToolUtil.reviewCondition]) and closes the screen.
 */
class ReviewFragmentComposer : Fragment() {

    lateinit var binding: FragmentReviewComposerBinding
    lateinit var review: Review
    private val presenter by lazy { ReviewPresenter.create(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field falls back to its default, giving id 0, which the form
        // treats as a new review.
        val args = arguments ?: Bundle()
        review = Review(
            args.getLong(KeyUtil.idKey), args.getLong("drama_id"), 0,
            args.getString(KeyUtil.reviewRatingScoreKey) ?: "0",
            args.getString(KeyUtil.textKey) ?: "",
            args.getString(KeyUtil.spoilerKey) ?: "No",
            "", 0, 0, "", "", "", "", ""
        )
        // The presenter reads these ids from its bundle, so they are set before any submit or
        // delete.
        presenter.bundle.putLong("drama_id", review.dramaId)
        presenter.bundle.putLong("reviewId", review.id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReviewComposerBinding.inflate(inflater, container, false)
        binding.reviewText.setText(review.commentText)
        // A score that does not parse as a number shows as zero stars.
        binding.ratingBar.rating = review.ratingScore.toFloatOrNull() ?: 0f
        // Only the exact value Yes checks the box; the default No and anything else leave it
        // clear.
        binding.spoilerCheck.isChecked = review.spoiler == "Yes"
        binding.spoilerCheck.setOnClickListener(ActionClickListener(this, 7))
        // The length rules are checked by the handler before it calls submitReview.
        binding.submitButton.setOnClickListener(ClickHandler(3, binding, this))
        // Only a review that exists can be deleted.
        binding.deleteButton.visibility = if (review.id > 0) View.VISIBLE else View.GONE
        binding.deleteButton.setOnClickListener { deleteReview() }
        return binding.root
    }

    /** Tells what marking the review as a spoiler does, when it is being marked. */
    fun showSpoilerWarning() {
        if (!binding.spoilerCheck.isChecked) return
        MaterialDialog(requireContext()).show {
            title(R.string.text_contains_spoiler)
            message(R.string.review_spoiler_warning)
            positiveButton(R.string.ok)
        }
    }

    /** Sends [review] as it stands (save-drama-reviews makes it or replaces the user's one). */
    fun submitReview() {
        // The review is put in the bundle at call time, just before the request is made.
        presenter.bundle.putParcelable("review", review)
        val endpoint = RetroFactory.getInstance(requireContext()).retrofit.create(ReviewEndpoint::class.java)
        lifecycleScope.launch { onReviewChanged(presenter.createOrUpdateReview(endpoint)) }
    }

    /** Deletes the user's review. */
    fun deleteReview() {
        // Deletion goes through the comment endpoint, unlike saving, which uses the review
        // endpoint.
        val endpoint = RetroFactory.getInstance(requireContext()).retrofit.create(ReviewCommentEndpoint::class.java)
        lifecycleScope.launch { onReviewChanged(presenter.deleteReview(endpoint)) }
    }

    private fun onReviewChanged(response: ResponseWrapper<*>) {
        // On success the reviews list is marked for reload and this activity closes.
        if (response.isSuccessful) {
            ToolUtil.reviewCondition = ToolUtil.ReviewCondtion.CHANGE
            activity?.finish()
        } else {
            response.error?.close()
            context?.let { Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show() }
        }
    }
}
