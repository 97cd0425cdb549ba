/*
 * Sends review requests for a drama. createOrUpdateReview saves the review held in the presenter's
 * bundle under that bundle's drama_id, and deleteReview removes the review whose id is stored
 * under "reviewId". Both send the endpoint call through the NetworkClient instance and suspend
 * until it answers. When no endpoint is given, each returns an empty ResponseWrapper.
 */
package com.lorroren.dslayer.ui.drama.review

import android.content.Context
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.endpoint.ReviewCommentEndpoint
import com.lorroren.dslayer.api.endpoint.ReviewEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.model.review.Review
import factory.PresenterFactory
import presenter.BasePresenter
import app.network.response.ResponseWrapper

class ReviewPresenter(context: Context?) : BasePresenter(context) {

    override fun onDestroy() {}

    override val preferencesHelper: PreferencesHelper? by lazy { context?.let { PreferencesHelper.getInstance(it) } }
    private val networkClient by lazy { NetworkClient.getInstance() }

    suspend fun createOrUpdateReview(module: ReviewEndpoint?): ResponseWrapper<*> {
        if (module == null) return ResponseWrapper<Any>()
        // A missing "drama_id" yields 0 from getLong. A missing review leaves the score null and
        // sends empty text and an empty spoiler.
        val dramaId = bundle.getLong("drama_id")
        val review = bundle.getParcelable<Review>("review")
        return networkClient.requestAsync(module.saveDramaReview(
                dramaId,
                review?.ratingScore?.toDouble()?.toLong(),
                review?.commentText.orEmpty(),
                review?.spoiler.orEmpty()
        )).await()
    }

    suspend fun deleteReview(module: ReviewCommentEndpoint?): ResponseWrapper<*> {
        if (module == null) return ResponseWrapper<Any>()
        val reviewId = bundle.getLong("reviewId")
        return networkClient.requestAsync(module.deleteDramaReview(reviewId)).await()
    }

    companion object : PresenterFactory<ReviewPresenter, Context?>({ ReviewPresenter(it) })
}
