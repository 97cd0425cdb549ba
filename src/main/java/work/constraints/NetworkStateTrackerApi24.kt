/*
 * Works like the legacy tracker, except that validation is read from the active network's
 * capabilities each time currentValue is read.
 */
package work.constraints

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/** The active network's state from its capabilities (API 24 and up). */
class NetworkStateTrackerApi24(context: Context, taskExecutor: TaskExecutor) :
    ConstraintTracker<NetworkState>(context, taskExecutor) {

    @Suppress("DEPRECATION")
    override val currentValue: NetworkState
        get() {
            val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // Missing capabilities count as unvalidated.
            val validated = capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Connected and not-roaming still come from NetworkInfo, so with no active network
            // both are false; metered still comes from the manager.
            return NetworkState(info != null && info.isConnected, validated, manager.isActiveNetworkMetered,
                info != null && !info.isRoaming)
        }
}
