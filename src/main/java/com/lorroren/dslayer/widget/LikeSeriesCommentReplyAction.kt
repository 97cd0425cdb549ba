/*
 * Awaits a like request for a reply to a series comment. On success it passes the returned comment
 * to a new ArgumentFragment tagged LIKE_SERIES_COMMENT_REPLY, launches it and returns the comment.
 * On failure it shows an error toast and returns null.
 */
package com.lorroren.dslayer.widget

import android.widget.Toast
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.Data
import fragment.ArgumentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.FragmentLauncher
import app.network.response.ResponseWrapper
import retrofit2.Call
import util.ToastHelper

public suspend fun SlayerCommentAction.likeSeriesCommentReply(call: Call<Container<Data<Comment>>>): Comment? {
    val request: ResponseWrapper<Container<Data<Comment>>> =
        networkClient.fetchAsync(call).await()

    if (request.isSuccessful) {

        val model: Comment? = request.model
            ?.data
            ?.comment

        // A successful response missing data or comment still returns normally, but with null and
        // without a fragment or toast.
        if (model != null) {

            val argument = ArgumentFragment()
            argument.arguments.apply {
                putString("arg_request_type", "LIKE_SERIES_COMMENT_REPLY")
                putParcelable("arg_model", model)
            }

            FragmentLauncher.launch(argument)
        }

        return model
    }

    // Moving to the main dispatcher keeps the toast call on the main thread.
    withContext(Dispatchers.Main) {
        ToastHelper.show(this@likeSeriesCommentReply, R.string.text_verification_error_message, Toast.LENGTH_LONG)
    }

    return null
}
