/*
 * Base for trackers. It keeps the application context rather than the given one, so an activity
 * passed in is not retained.
 */
package work.constraints

import android.content.Context
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/** Follows one device state that work constraints depend on; currentValue is that state now. */
abstract class ConstraintTracker<T>(context: Context, @JvmField val taskExecutor: TaskExecutor) {
    @JvmField
    val appContext: Context = context.applicationContext

    abstract val currentValue: T
}
