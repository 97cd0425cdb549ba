/*
 * Handles a tap on one server entry as a suspend call. It shows a blocking progress dialog, checks
 * that the host is reachable, then decides how to play the entry's url. Urls on the model's host
 * open in the in-app web player, open externally, or are resolved through ServersResolver into
 * stream urls. Urls containing "drslayer" are used directly as private. The urls then go to
 * fragment.showServers and the item is marked WORKING, while failures mark it NOT_WORKING or show
 * a dialog, and the dialog stored on the fragment is dismissed on each return and after the error
 * handling.
 */
package com.lorroren.dslayer.ui.servers

import android.app.ProgressDialog
import android.os.Build
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.resolver.ServerModel
import com.lorroren.dslayer.model.resolver.ServersModel
import com.lorroren.dslayer.network.OkHttpException
import com.lorroren.dslayer.ui.servers.resolver.resolver.ServersResolver
import com.lorroren.dslayer.util.system.isHostReachable
import com.lorroren.dslayer.util.system.isOnline
import com.lorroren.dslayer.util.system.openUrl
import com.lorroren.dslayer.util.system.showToast
import com.afollestad.materialdialogs.MaterialDialog
import java.io.IOException

class ServerItemClickHandler(
    private val fragment: ServerFragment,
    private val activity: FragmentActivity,
    private val item: ServerItem,
    private val model: ServersModel?,
    private val episodeSlug: String,
    private val fileName: String
) {

    suspend fun run() {

        fragment.activity?.let {

            // Dismiss any earlier dialog first so the reference is not overwritten while that
            // dialog is still on screen.
            fragment.progressDialog?.dismiss()

            fragment.progressDialog = ProgressDialog.show(
                it,
                "",
                fragment.getString(R.string.please_wait),
                true
            )
        }

        // With no reachable host nothing is attempted: a toast is shown and the dialog closed.
        if (!activity.isHostReachable()) {
            activity.showToast(R.string.network_error, Toast.LENGTH_SHORT)

            fragment.progressDialog?.dismiss()

            return
        }

        val url = item.url

        try {

            var serversModel: ServerModel? = null

            var isPrivate = false

            var urls: List<String> = emptyList()

            // Only urls containing the model's host follow the model's playback rules; a null
            // model goes straight to the private check.
            if (model != null && url.contains(model.host)) {

                if (model.isWebView) {

                    fragment.progressDialog?.dismiss()

                    // Below Lollipop the web player is not started, yet the handler still returns
                    // without trying any other option.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        fragment.startActivity(
                            WebViewPlayerActivity.createIntent(
                                activity,
                                url
                            )
                        )

                    }

                    return

                } else if (model.isExternal) {

                    fragment.progressDialog?.dismiss()

                    activity.openUrl(url)

                    return
                }

                // Errors from resolution propagate to the catch blocks below, which decide how the
                // failure is reported.
                serversModel = ServersResolver.getServer(
                    activity, url, episodeSlug, model, fragment.gson.value
                )

                val serverUrls = serversModel.urls

                // An empty list throws IllegalArgumentException, which the generic catch turns
                // into NOT_WORKING.
                require(serverUrls.isNotEmpty())

                // Example: with fileName "ep1", a url ending "?id=5" becomes "?id=5&/ep1.mp4".
                urls = if (model.needsFileName) {
                    serverUrls.map {
                        "$it&/$fileName.mp4"
                    }
                } else serverUrls

            } else if (url.contains("drslayer")) {

                // Private urls skip resolution; the single url is both the list and the
                // ServerModel's source.
                isPrivate = true

                urls = listOf(url)

                serversModel = ServerModel(url, urls)

            }

            // If neither branch ran, serversModel is still null here and the !! throws, which the
            // final catch turns into NOT_WORKING.
            fragment.showServers(urls, serversModel!!, model, isPrivate)

            fragment.setServerState(item, ServerState.WORKING)

        } catch (e: OkHttpException) {

            // This exception always blames the server and explains the failure with a timeout
            // dialog.
            fragment.setServerState(item, ServerState.NOT_WORKING)

            MaterialDialog(activity).apply {

                setTitle(R.string.server_not_working)

                message(R.string.error_network_timeout)

                show()

            }

        } catch (e: IOException) {

            // Without a connection the server is not blamed, the user is told instead
            if (!activity.isOnline()) {

                MaterialDialog(activity).apply {

                    setTitle(R.string.network_error)

                    message(R.string.error_network_timeout)

                    show()

                }

            } else {

                fragment.setServerState(item, ServerState.NOT_WORKING)

            }

        } catch (e: Exception) {

            // Any other failure, including the require and !! above, only marks the server as not
            // working, with no message.
            fragment.setServerState(item, ServerState.NOT_WORKING)

        }

        // Early returns have already dismissed the dialog themselves; this covers success and
        // every caught failure.
        fragment.progressDialog?.dismiss()
    }
}
