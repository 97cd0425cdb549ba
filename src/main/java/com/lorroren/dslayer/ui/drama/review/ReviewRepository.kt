/*
 * Fetches drama reviews over the network, using a request type and a JSON argument read from a
 * Bundle, and hands the parsed model to the base repository's postResult. One shared instance
 * comes from the companion's SingletonHolder. Both the network path and the cache path return a
 * Deferred started in GlobalScope, and the cache path always posts null.
 */
package com.lorroren.dslayer.ui.drama.review

import android.content.Context
import android.os.Bundle
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.ReviewEndpoint
import repository.BaseRepository
import util.SingletonHolder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class ReviewRepository : BaseRepository<Any>() {

    companion object : SingletonHolder<ReviewRepository>(::ReviewRepository)

    override val networkClient: NetworkClient = NetworkClient.create(NetworkClient.defaultParams)

    override fun createNetworkClientRequest(context: Context, requestContext: Any): Deferred<Unit> {
        val bundle = requestContext as Bundle
        return GlobalScope.async {
            val reviewEndpoint = RetroFactory.get(context).retrofit().create(ReviewEndpoint::class.java)
            // If the request type is missing, the coroutine ends without posting anything, and an
            // unmatched type also posts no result.
            when (bundle.getString("arg_request_type") ?: return@async) {
                "GET_REVIEWS" -> networkClient.execute(reviewEndpoint.getDramaReviews(bundle.getString("arg_json")!!)).await().model?.get()!!.let {
                    postResult(it)
                }
                "GET_REVIEW_BY_USER" -> {
                    networkClient.execute(reviewEndpoint.getReviewsByUser(bundle.getString("arg_json")!!)).await()
                    TODO("The reviews by a user are fetched but not posted")
                }
            }
        }
    }

    override fun requestFromCache(context: Context, requestContext: Any): Deferred<Unit> {
        requestContext as Bundle
        return GlobalScope.async {
            postResult(null)
        }
    }
}
