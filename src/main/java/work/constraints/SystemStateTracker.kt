/*
 * Reads one of three device states, chosen by type, each time currentValue is read. Every branch
 * queries a sticky broadcast by registering a null receiver, which returns the last intent without
 * subscribing.
 */
package work.constraints

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * The battery and storage states, read from their sticky broadcasts. type 0: charging, 1: battery
 * not low (above 15%, or unknown), 2: storage not low.
 */
class SystemStateTracker(context: Context, taskExecutor: TaskExecutor, @JvmField val type: Int) :
    ConstraintTracker<Boolean>(context, taskExecutor) {

    override val currentValue: Boolean
        get() = when (type) {
            0 -> {
                val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                // A missing intent or status gives -1, which counts as not charging; a full
                // battery also counts as charging.
                val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            }
            1 -> {
                val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                if (intent == null) {
                    false
                } else {
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // An unknown status passes. Otherwise, level 20 of scale 100 gives 0.2 and
                    // passes, while 15 of 100 gives exactly 0.15 and fails.
                    status == BatteryManager.BATTERY_STATUS_UNKNOWN || level.toFloat() / scale.toFloat() > 0.15f
                }
            }
            else -> {
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_DEVICE_STORAGE_OK)
                    addAction(Intent.ACTION_DEVICE_STORAGE_LOW)
                }
                val intent = appContext.registerReceiver(null, filter)
                // Any type other than 0 or 1 lands here. With no sticky storage broadcast, storage
                // counts as not low.
                intent == null || intent.action != Intent.ACTION_DEVICE_STORAGE_LOW
            }
        }
}
