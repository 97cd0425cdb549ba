/*
 * Holds four untyped slots whose meaning is fixed by the constructor used. Each method reads the
 * slots back through casts, so calling a method on an instance built for another purpose throws
 * ClassCastException. The slots serve as cached permission results, as builder fields validated
 * before a record is created, as a dependency map for depth-first ordering, as an animator
 * registry, as the parts of a view transition, as captcha retry inputs, and as providers for a
 * scheduler. A shared instance is created lazily under a lock.
 */
package app.support

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.window.layout.WindowInfoTracker
import app.anim.StateAnimatorTuple
import app.check.Checks
import app.collection.IndexedMap
import app.core.CancelListener
import app.crash.BinaryImageRecord
import app.crash.OperatingSystemRecord
import app.di.InstanceSource
import app.inject.ValueProvider
import app.paging.CaptchaResolver
import app.pool.ObjectPool
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.time.Clock
import app.ui.listeners.ListenerAdapter
import app.ui.listeners.TextUtil
import app.util.IntQuadruple
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Executor

class NetworkTaskHelper : CancelListener, ValueProvider<Any?>, Continuation<Any?, Any?> {
    companion object {
        @JvmField
        var instance: NetworkTaskHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): NetworkTaskHelper {
            // Kind 0 falls into the else branch, so the shared instance starts with an ArrayDeque
            // in fourth and the other slots null.
            if (instance == null) {
                instance = NetworkTaskHelper(0)
            }
            return instance!!
        }
    }

    /**
     * first to fourth carry no fixed type; the constructor and the method being called decide what
     * each one holds.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * The first call checks the permission and stores the result in second, and later calls return
     * that stored value without checking again. second must be null or a Boolean, or the cast
     * throws.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (second as Boolean? == null) {
            second = (
                    context.checkCallingOrSelfPermission(
                        Manifest.permission.WAKE_LOCK
                    ) == PackageManager.PERMISSION_GRANTED
                    )
        }
        return second as Boolean
    }

    /**
     * Uses the same caching as hasWakeLockPermission, but stores the result in third.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        if (third as Boolean? == null) {
            third = context.checkCallingOrSelfPermission(
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        }
        return third as Boolean
    }

    // The kind selects which set of initial values the four slots receive
    constructor(kind: Int) {
        when (kind) {
            1, 8, 9 -> {
            }
            // Kind 2 prepares the IndexedMap that visitNode reads from second.
            2 -> {
                this.first = ObjectPool<Any?>(10, 1)
                this.second = IndexedMap<Any?, Any?>()
                this.third = ArrayList<Any?>()
                this.fourth = HashSet<Any?>()
            }
            // Kind 6 sets up trackAnimation: first collects the tuples and fourth is the listener
            // added to each animator.
            6 -> {
                this.first = ArrayList<Any?>()
                this.second = null
                this.third = null
                this.fourth = ListenerAdapter(this, 6)
            }
            else -> {
                this.first = null
                this.second = null
                this.third = null
                this.fourth = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * endTransition relies on this layout: first is the view, second the ViewGroup, third the
     * SpecialEffectsInfo.
     */
    constructor(view: View, container: ViewGroup, effect: SpecialEffectsInfo, operation: SpecialEffectsOperation) {
        // The operation is stored in fourth, which endTransition does not read.
        this.fourth = operation
        this.first = view
        this.second = container
        this.third = effect
    }

    constructor(windowInfoTracker: WindowInfoTracker, executor: Executor) {
        this.first = windowInfoTracker
        this.second = executor
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    fun buildBinaryImage(): BinaryImageRecord {
        // Each absent required value appends its name. With second and first both null, the
        // message reads "Missing required properties: baseAddress name". fourth is passed through
        // unchecked.
        var missing = if (second as Long? == null) " baseAddress" else ""
        if (third as Long? == null) {
            missing = missing + " size"
        }
        if (first as String? == null) {
            missing = TextUtil.concat(missing, " name")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BinaryImageRecord(second as Long?, third as Long?, first as String?, fourth as String?)
    }

    fun buildOperatingSystem(): OperatingSystemRecord {
        // platform in third, version in first, buildVersion in fourth and jailbroken in second are
        // all required, and the record takes them in that order. With only fourth null, the
        // message is "Missing required properties: buildVersion".
        var missing = if (third as Int? == null) " platform" else ""
        if (first as String? == null) {
            missing = missing + " version"
        }
        if (fourth as String? == null) {
            missing = TextUtil.concat(missing, " buildVersion")
        }
        if (second as Boolean? == null) {
            missing = TextUtil.concat(missing, " jailbroken")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return OperatingSystemRecord(third as Int?, first as String?, fourth as String?, second as Boolean?)
    }

    fun toIntQuadruple(): IntQuadruple {
        // No null check is made; each slot must be null or an Int.
        return IntQuadruple(first as Int?, second as Int?, third as Int?, fourth as Int?)
    }

    /**
     * A node is appended to orderedNode only after every node it depends on, as listed in the
     * IndexedMap in second; a node with no entry has no dependencies. With A depending on B and B
     * on C, visiting A yields C, B, A.
     */
    fun visitNode(node: Any?, orderedNode: ArrayList<Any?>, dependencySet: HashSet<Any?>) {
        if (orderedNode.contains(node)) {
            return
        }
        // dependencySet holds the nodes on the current recursion path, so meeting one of them
        // again means a cycle; if C also depended on A, visiting A would throw.
        if (dependencySet.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        dependencySet.add(node)
        val dependencies = (second as IndexedMap<Any?, Any?>).getOrDefault(node, null) as ArrayList<*>?
        if (dependencies != null) {
            val size = dependencies.size
            for (i in 0 until size) {
                visitNode(dependencies[i], orderedNode, dependencySet)
            }
        }
        // Removing the node before appending it means a node reached again through a second path
        // is skipped by the orderedNode check instead of being reported as a cycle.
        dependencySet.remove(node)
        orderedNode.add(node)
    }

    fun trackAnimation(specs: IntArray, animator: ValueAnimator) {
        val tuple = StateAnimatorTuple(specs, animator)
        animator.apply {
            // Every animator gets the same listener from fourth, and tuples are appended to first
            // in call order.
            addListener(fourth as Animator.AnimatorListener)
        }
        (this.first as ArrayList<Any?>).add(tuple)
    }

    /**
     * The effect is completed only after the view's animation is cleared and the container has
     * ended its transition for the view.
     */
    override fun endTransition() {
        (first as View).clearAnimation()
        (second as ViewGroup).endViewTransition(first as View)
        (third as SpecialEffectsInfo).complete()
    }

    /**
     * A successful task is returned unchanged. For a failure that zzach.zzb accepts, the
     * CaptchaResolver in second resolves with the String in first, true and the RecaptchaAction in
     * third, and the Continuation in fourth is chained onto that result. Any other failure returns
     * the original task.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val exception = task.exception
            Checks.checkNotNull(exception)
            if (zzach.zzb(exception)) {
                return ((second as CaptchaResolver).resolve(first as String?, true, third as RecaptchaAction?) as Task<Any?>)
                    .continueWithTask(fourth as Continuation<Any?, Task<Any?>>)
            }
        }
        return task
    }

    /**
     * All four sources are resolved on every call, so each call returns a new scheduler. Below API
     * 21, AlarmManagerScheduler is used instead and takes the clock.
     */
    override fun get(): Any? {
        val context = (first as InstanceSource<*>).get() as Context
        val eventStore = (second as InstanceSource<*>).get() as EventStore
        val config = (third as InstanceSource<*>).get() as SchedulerConfig
        val clock = (fourth as InstanceSource<*>).get() as Clock
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobInfoScheduler(context, eventStore, config)
        } else {
            AlarmManagerScheduler(context, eventStore, clock, config)
        }
    }
}
