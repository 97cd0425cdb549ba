/*
 * Forwards each activity's lifecycle to CompatHelpers.dispatchLifecycleEvent using only the pre
 * and post callbacks, while every plain callback stays empty, so each event fires once per
 * transition. The platform calls the pre and post hooks only from API 29, so on older releases
 * nothing is dispatched.
 */
package app.arch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Reports an activity's lifecycle events to its LifecycleRegistry from the API 29 activity
 * callbacks (the lifecycle library's own are package-private): created, started and resumed after
 * the activity's own step, paused, stopped and destroyed before it.
 */
class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Observers reacting to ON_CREATE can rely on everything the activity's own onCreate set up.
     */
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        CompatHelpers.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPostStarted(activity: Activity) {
        CompatHelpers.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_START)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPostResumed(activity: Activity) {
        CompatHelpers.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME)
    }

    override fun onActivityPrePaused(activity: Activity) {
        CompatHelpers.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityPreStopped(activity: Activity) {
        CompatHelpers.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Observers get ON_DESTROY before the activity's own onDestroy has released anything.
     */
    override fun onActivityPreDestroyed(activity: Activity) {
        CompatHelpers.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY)
    }

    override fun onActivityDestroyed(activity: Activity) {}
}
