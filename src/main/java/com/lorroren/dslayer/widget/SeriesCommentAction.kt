/*
 * Awaits the given call through the action's network client. On a successful response it unwraps
 * the returned Container to its Data and then to the Comment inside. It launches an
 * ArgumentFragment tagged FLAG_SERIES_COMMENT that carries that comment, so the fragment receives
 * the server's copy rather than the action's model. An unsuccessful response shows a failure toast
 * on the main dispatcher.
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
import retrofit2.Call
import util.ToastHelper

class SeriesCommentAction(
    private val action: SlayerCommentAction,
    private val call: Call<*>
) {

    suspend operator fun invoke() {
        val response = action.networkClient.requestAsync(call).await()
        if (response.isSuccessful) {
            // A null model, data or comment at any of these three steps ends the call with no
            // fragment and no toast.
            val container = response.model as Container<Data<Comment>>? ?: return
            val data = container.data ?: return
            val comment = data.comment ?: return
            val fragment = ArgumentFragment().apply {
                bundle.putString("arg_request_type", "FLAG_SERIES_COMMENT")
                bundle.putParcelable("arg_model", comment)
            }
            FragmentLauncher.launch(fragment)
        } else withContext(Dispatchers.Main) {
            ToastHelper.showToast(action, R.string.request_failed, Toast.LENGTH_LONG)
        }
    }
}
