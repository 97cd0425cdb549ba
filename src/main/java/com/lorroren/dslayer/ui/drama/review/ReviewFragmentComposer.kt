package com.lorroren.dslayer.ui.drama.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.FragmentReviewComposerBinding
import com.lorroren.dslayer.model.review.Review
import com.lorroren.dslayer.util.KeyUtil

/**
 * Writes or edits the user's review of the series `drama_id`. An existing review comes in under
 * the [KeyUtil] keys and fills the form.
 */
class ReviewFragmentComposer : Fragment() {

    lateinit var binding: FragmentReviewComposerBinding
    lateinit var review: Review

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        review = Review(
            args.getLong(KeyUtil.idKey), args.getLong("drama_id"), 0,
            args.getString(KeyUtil.reviewRatingScoreKey) ?: "0",
            args.getString(KeyUtil.textKey) ?: "",
            args.getString(KeyUtil.spoilerKey) ?: "No",
            "", 0, 0, "", "", "", "", ""
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReviewComposerBinding.inflate(inflater, container, false)
        binding.b.setText(review.commentText)
        binding.e.rating = review.ratingScore.toFloatOrNull() ?: 0f
        binding.g.isChecked = review.spoiler == "Yes"
        return binding.root
    }

    /** Tells what marking the review as a spoiler does, when it is being marked. */
    fun showSpoilerWarning() {
        if (!binding.g.isChecked) return
        MaterialDialog(requireContext()).show {
            title(R.string.text_contains_spoiler)
            message(R.string.review_spoiler_warning)
            positiveButton(R.string.ok)
        }
    }

    /** Sends [review] as it stands. */
    fun submitReview() {
    }
}
