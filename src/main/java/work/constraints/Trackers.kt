/*
 * Builds the constraint trackers for charging, battery, storage and network, all from the
 * application context and one task executor.
 */
package work.constraints

import android.content.Context
import android.os.Build
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.TaskExecutor

// SystemStateTracker type: 0 tracks charging, 1 battery not low, 2 storage not low
class Trackers(context: Context, taskExecutor: TaskExecutor) {
    /**
     * The application context is passed instead of the given one, so the trackers stay tied to the
     * process-wide context.
     */
    @JvmField
    val batteryChargingTracker: ConstraintTracker<Boolean> =
        SystemStateTracker(context.applicationContext, taskExecutor, 0)

    @JvmField
    val batteryNotLowTracker: SystemStateTracker =
        SystemStateTracker(context.applicationContext, taskExecutor, 1)

    /**
     * API 24 and above get NetworkStateTrackerApi24, and older versions get
     * LegacyNetworkStateTracker. The choice is made once, at construction.
     */
    @JvmField
    val networkStateTracker: ConstraintTracker<NetworkState> =
        if (Build.VERSION.SDK_INT >= 24) {
            NetworkStateTrackerApi24(context.applicationContext, taskExecutor)
        } else {
            LegacyNetworkStateTracker(context.applicationContext, taskExecutor)
        }

    @JvmField
    val storageNotLowTracker: ConstraintTracker<Boolean> =
        SystemStateTracker(context.applicationContext, taskExecutor, 2)
}
