/*
 * Computes the network state on each read of currentValue, using the deprecated NetworkInfo calls.
 */
package work.constraints

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/** The active network's state from its NetworkInfo (below API 24, where validation is unknown). */
class LegacyNetworkStateTracker(context: Context, taskExecutor: TaskExecutor) :
    ConstraintTracker<NetworkState>(context, taskExecutor) {

    @Suppress("DEPRECATION")
    override val currentValue: NetworkState
        get() {
            val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo
            // The arguments are connected, validated, metered and not-roaming. Validated is always
            // false here, and with no active network both connected and not-roaming are false.
            return NetworkState(info != null && info.isConnected, false, manager.isActiveNetworkMetered,
                info != null && !info.isRoaming)
        }
}
