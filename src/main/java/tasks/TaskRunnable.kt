/*
 * Runs one of twenty unrelated actions from a single Runnable: run() switches on selector, casts
 * target and argument to the types that branch expects, and calls into them. Both values are held
 * as Any?, so a selector paired with mismatched target or argument types fails with
 * ClassCastException only when run() reaches the cast, not at construction. Several branches
 * complete a future or task source with either a produced value or the caught exception, and
 * others lock the shared object before changing its fields. The class keeps no state of its own
 * beyond its three constructor values.
 */
package tasks

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log

import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.layout.WindowLayoutInfo
import androidx.work.ListenableWorker.Result.Retry

import com.lorroren.dslayer.databinding.SectionOverviewBinding
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource

import concurrent.ResultFuture
import events.EventSender
import inject.Completer
import inject.DeferredValue
import intents.IntentHandler
import invalidation.ExecutorGuard
import invalidation.InvalidationStub
import jobs.JobCalls
import app.messaging.MessageDispatcher
import com.google.android.datatransport.Priority
import producers.ResultProducer
import profiling.AsyncHandlers
import profiling.ProfileTask
import providers.MultiProvider
import providers.SingleProvider
import threading.TaskFuture
import threading.ThreadConfig
import transport.EventTransport
import transport.LogTags
import transport.RuntimeHolder
import work.ConstraintTrackingWorker
import work.constraints.ConstraintTracker
import work.constraints.controllers.ConstraintListener
import work.constraints.state.ConstraintState
import work.constraints.state.MetState
import work.constraints.state.UnmetState
import work.foreground.ForegroundWorker
import work.futures.SettableResult
import work.futures.StopState
import work.runtime.TokenScheduler
import work.runtime.TrackedWork
import work.runtime.WorkToken
import work.scheduling.WorkTokenHolder

import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

// Runs one of several deferred actions, chosen by the selector, on the given target and argument.
class TaskRunnable(
    val selector: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    // Copies the table names, then fails with a NullPointerException.
    private fun invalidateTables() {
        val stub = target as InvalidationStub
        val tables = argument as Array<String>
        val tableNames = Arrays.copyOf(tables, tables.size)
        throw NullPointerException()
    }

    private fun completeInnerFuture() {
        val constraintTrackingWorker = target as ConstraintTrackingWorker
        val innerFuture = argument as ResultFuture<*>
        // areConstraintsUnmet is read and future is completed under lock. When it is true, future gets a new Retry
        // instead of following innerFuture.
        synchronized(constraintTrackingWorker.lock) {
            if (constraintTrackingWorker.areConstraintsUnmet) {
                constraintTrackingWorker.future.complete(Retry())
            } else {
                constraintTrackingWorker.future.completeFrom(innerFuture)
            }
        }
    }

    private fun provideOnce() {
        val singleProvider = target as SingleProvider
        val value = argument as DeferredValue
        // The check runs before the lock is taken, comparing current against the UNSET marker, and
        // throws IllegalStateException on a second call.
        check(singleProvider.current == SingleProvider.UNSET) { "provide() can be called only once." }
        // The completer is read and cleared under the provider's lock, together with storing the
        // value, so the lock is released before accept() runs the completer's code.
        val completer: Completer?
        synchronized(singleProvider) {
            completer = singleProvider.completer
            singleProvider.completer = null
            singleProvider.current = value
        }
        completer!!.accept(value)
    }

    /**
     * Each branch reads target and argument only through casts, so the types named in a branch are
     * preconditions on the constructor values for that selector.
     */
    override fun run() {
        when (selector) {
            0 -> (target as TypefaceCallback).onTypefaceReady(
                argument as Typeface,
            )
            1 -> {
                val dispatchQueue = target as DispatchQueue
                val runnable = argument as Runnable
                // If queue refuses the runnable, the branch throws, so drainQueue() only runs after a
                // successful offer.
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw IllegalStateException(
                        "cannot enqueue any more runnables".toString(),
                    )
                }
                dispatchQueue.drainQueue()
            }
            2 -> {
                val initializer = target as ProfileInstallerInitializer
                val context = argument as Context
                // Both branches post to the main looper. Only the handler's construction differs,
                // chosen by SDK level 28.
                val handler =
                    if (Build.VERSION.SDK_INT >= 28) {
                        AsyncHandlers.create(Looper.getMainLooper())
                    } else {
                        Handler(Looper.getMainLooper())
                    }
                // Math.max(1000, 1) is 1000, so nextInt is 0 to 999 and the delay is 5000 to 5999
                // ms; for example, nextInt 250 posts the task after 5250 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ProfileTask(context, 0), (nextInt + 5000).toLong())
            }
            3 -> invalidateTables()
            4 -> {
                val runnable = target as Runnable
                val guard = argument as ExecutorGuard
                // The finally block makes scheduleNext() run even when the runnable throws, so one
                // failing task does not stop the guard from moving to the next.
                try {
                    runnable.run()
                } finally {
                    guard.scheduleNext()
                }
            }
            5 ->
                (target as WindowLayoutCallback).consumer.accept(
                    argument as WindowLayoutInfo,
                )
            6 -> {
                val trackedWork = target as TrackedWork
                val future = argument as ResultFuture<*>
                // The future is cancelled with interruption allowed only when the tracked work's
                // own result future has reached StopState. Otherwise nothing happens.
                if (trackedWork.resultFuture.state is StopState) {
                    future.cancel(true)
                }
            }
            7 ->
                ((target as WorkTokenHolder)
                    .scheduler as TokenScheduler)
                    .stopWork(
                        argument as WorkToken,
                        3,
                    )
            8 -> {
                val tracker = argument as ConstraintTracker<*>
                // Each listener reads currentValue again, and its controller turns that value into
                // UnmetState carrying reason() when blocked, otherwise MetState. An empty list
                // sends nothing.
                for (listener in target as List<ConstraintListener>) {
                    val value = tracker.currentValue
                    val controller = listener.controller
                    val state: ConstraintState =
                        if (controller.isBlocked(value)) UnmetState(controller.reason()) else MetState
                    listener.scope.channel.trySend(state)
                }
            }
            9 -> {
                val foregroundWorker = target as ForegroundWorker
                val settableResult = argument as SettableResult<Any?>
                // The foreground info is requested from the worker only while its future is not
                // stopped. A stopped worker gets its result cancelled instead.
                if (foregroundWorker.future.state !is StopState) {
                    settableResult.completeFrom(
                        foregroundWorker.worker.getForegroundInfoAsync(),
                    )
                } else {
                    settableResult.cancel(true)
                }
            }
            10 -> completeInnerFuture()
            11 -> {
                val binding = target as SectionOverviewBinding
                val series = argument as Series
                var lineCount = 0
                // layout is null until the text has been laid out. lineCount then stays 0, and the
                // && below short-circuits before layout is dereferenced.
                val layout = binding.overviewText.layout
                if (layout != null) {
                    lineCount = layout.lineCount
                }
                // The overview only becomes clickable when its last line is ellipsized.
                if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                    val listener = ActionClickListener(series, 6)
                    binding.overviewText.setOnClickListener(listener)
                }
            }
            12 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                JobCalls.finish(jobInfoSchedulerService, parameters)
            }
            13 -> provideOnce()
            14 -> {
                val multiProvider = target as MultiProvider
                val value = argument as DeferredValue
                var element: Any? = value
                // While values is null, the DeferredValue itself goes into providers. Once values
                // exists, value.get() is evaluated and its result goes into values instead, all
                // under the provider's lock.
                synchronized(multiProvider) {
                    val mutableSet: MutableSet<Any?> =
                        if (multiProvider.values == null) multiProvider.providers else multiProvider.values!!
                    if (multiProvider.values != null) element = value.get()
                    mutableSet.add(element)
                    Unit
                }
            }
            16 -> {
                val threadConfig = target as ThreadConfig
                val runnable = argument as Runnable
                // The priority and the optional thread policy are applied to the thread that calls
                // run(), before the runnable runs. With a null policy, the thread's existing
                // policy stays.
                Process.setThreadPriority(threadConfig.priority)
                val strictModeConfig = threadConfig.threadPolicy
                if (strictModeConfig != null) {
                    StrictMode.setThreadPolicy(strictModeConfig)
                }
                runnable.run()
            }
            17 -> {
                val callable = target as Callable<*>
                val dispatcher = argument as MessageDispatcher
                // A result or an Exception from call() always completes the dispatcher's future
                // one way or the other. Errors that are not Exceptions propagate and leave it
                // unset.
                try {
                    val result = callable.call()
                    val future = dispatcher.future
                    (future as TaskFuture<Any?>).set(
                        result,
                    )
                } catch (e: Exception) {
                    val future = dispatcher.future
                    (future as TaskFuture<Any?>).setException(e)
                }
            }
            18 -> {
                val eventSender = target as EventSender
                val countDownLatch = argument as CountDownLatch
                try {
                    val transport = eventSender.transport
                    // Only an EventTransport is uploaded, with its context raised to HIGHEST
                    // priority. For any other transport, the warning message is only formatted
                    // when that tag is loggable at level 5 (Log.WARN).
                    val priority = Priority.HIGHEST
                    if (transport is EventTransport) {
                        val sendContext = transport.context.withPriority(priority)
                        RuntimeHolder.get().uploader.upload(sendContext, 1)
                    } else if (Log.isLoggable(LogTags.tag("ForcedSender"), 5)) {
                        String.format(
                            "Expected instance of `TransportImpl`, got `%s`.",
                            transport,
                        )
                    }
                } catch (ignored: SQLException) {
                }
                countDownLatch.countDown()
            }
            19 -> {
                val intentHandler = target as IntentHandler
                val intent = argument as Intent
                IntentHandler.handle(
                    intent,
                )
            }
            else -> {
                val producer = target as ResultProducer
                val completionSource = argument as TaskCompletionSource<Any?>
                try {
                    completionSource.setResult(producer.produce())
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
        }
    }
}
