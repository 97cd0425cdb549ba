/*
 * Sends a series comment deletion through the receiver's network client. On success it launches an
 * ArgumentFragment tagged DELETE_SERIES_COMMENT; otherwise it shows a generic error toast.
 */
package com.lorroren.dslayer.widget

import android.widget.Toast
import com.lorroren.dslayer.R
import fragment.ArgumentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.FragmentLauncher
import retrofit2.Call
import util.ToastHelper

/**
 * Requests the API to delete a target [com.lorroren.dslayer.model.comment.Comment] from a series and notifies in case of success.
 */
suspend fun SlayerCommentAction.deleteSeriesComment(call: Call<*>) {
    // Only the success flag of this result is read, since the call's body type is a wildcard.
    val wrapper = networkClient.requestAsync(call).await()

    if (wrapper.isSuccessful) {
        val fragment = ArgumentFragment()
        fragment.bundle().putString("arg_request_type", "DELETE_SERIES_COMMENT")
        // The parcelled model is the receiver's own model, not anything taken from the response.
        fragment.bundle().putParcelable("arg_model", model)
        FragmentLauncher.launch(fragment)
    } else {
        // The toast is shown inside a Main dispatcher context, because toasts need the main
        // thread.
        withContext(Dispatchers.Main) {
            ToastHelper.show(this@deleteSeriesComment, R.string.unknown_error, Toast.LENGTH_LONG)
        }
    }
}
