/*
 * Routes every broadcast through one receiver class, where mode decides how target is cast and
 * used. Mode 0 notifies a change monitor, 1 forwards the intent to a tracker, and 2 queues a
 * connectivity check on the monitor's executor. Mode 3 fans out to matching registered receivers,
 * 4 updates screen presence and 5 handles measurement trigger notices. Any other mode treats
 * target as a sync task. Constructors only set mode and target, and the ScreenState constructor
 * fixes mode 4. Only the fallback branch changes target after construction.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.ReceiverRegistry
import app.device.ScreenState
import app.measurement.MeasurementFlags
import app.measurement.MeasurementLog
import app.measurement.MeasurementService
import app.measurement.TriggersTask
import app.push.SyncQueue
import app.push.SyncTask
import app.tracking.BroadcastTracker
import com.google.android.gms.internal.measurement.zzph

class ActionReceiver : BroadcastReceiver {
    
    // selects which kind of target this receiver serves
    val mode: Int
    /**
     * A var because the fallback branch clears it after the receiver unregisters itself.
     */
    var target: Any?
    
    constructor(screenState: ScreenState) : super() {
        mode = 4
        target = screenState
    }
    
    constructor(target: Any?, mode: Int) : super() {
        this.mode = mode
        this.target = target
    }
    
    /**
     * The third Int argument is ignored; this behaves like the two-argument constructor.
     */
    constructor(target: Any?, mode: Int, unused: Int) : super() {
        this.mode = mode
        this.target = target
    }
    
    override fun onReceive(context: Context?, intent: Intent?) {
        when (mode) {
            0 -> {
                (target as ChangeMonitor).onChange()
            }
            
            1 -> {
                (target as BroadcastTracker).onBroadcastReceive(intent)
            }
            
            2 -> {
                val monitor = target as ConnectivityMonitor
                // The check runs on the monitor's shared executor rather than on the broadcast
                // thread.
                val task = ConnectivityCheck(monitor, 2)
                ConnectivityMonitor.executor.execute(task)
            }
            
            3 -> {
                val registry = target as ReceiverRegistry
                // Matches are collected into a list first and then called, all while holding the
                // registry's lock. The intent must not be null, because of the !! operator.
                synchronized(registry) {
                    val list = ArrayList<BroadcastReceiver>()
                    for (entry in registry.filters.entries) {
                        if (entry.value.hasAction(intent!!.action)) {
                            list.add(entry.key)
                        }
                    }
                    for (receiver in list) {
                        receiver.onReceive(context, intent)
                    }
                }
            }
            
            4 -> {
                // A null intent throws here. Actions other than these two leave userPresent
                // unchanged.
                if ("android.intent.action.USER_PRESENT" == intent!!.action) {
                    (target as ScreenState).userPresent = true
                } else if ("android.intent.action.SCREEN_OFF" == intent.action) {
                    (target as ScreenState).userPresent = false
                }
            }
            
            5 -> {
                val log: MeasurementLog
                val message: String
                // A null intent, a null action and an unknown action all end in one warning log;
                // only the triggers action returns without logging it.
                if (intent == null) {
                    log = (target as MeasurementService).logger
                    MeasurementService.checkInitialized(log)
                    message = "App receiver called with null intent"
                } else {
                    val action = intent.action
                    if (action == null) {
                        log = (target as MeasurementService).logger
                        MeasurementService.checkInitialized(log)
                        message = "App receiver called with null action"
                    } else {
                        if (action == "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                            val service = target as MeasurementService
                            // When zzph.zza() or the flag is false, the triggers broadcast is
                            // dropped without any log.
                            if (zzph.zza() && service.config.isEnabled(null, MeasurementFlags.TRIGGER_NOTIFICATIONS)) {
                                val triggerLog = service.logger
                                MeasurementService.checkInitialized(triggerLog)
                                triggerLog.verbose.log("App receiver notified triggers are available")
                                val scheduler = service.scheduler
                                MeasurementService.checkInitialized(scheduler)
                                scheduler.post(TriggersTask(service, 22))
                            }
                            return
                        }
                        log = (target as MeasurementService).logger
                        MeasurementService.checkInitialized(log)
                        message = "App receiver called with unknown action"
                    }
                }
                log.warning.log(message)
            }
            
            else -> {
                // Works only while a task is set and connected. It then enqueues the task with a
                // 0L argument, unregisters this receiver and clears target, so later deliveries do
                // nothing.
                val task = target as SyncTask?
                if (task != null && task.isConnected()) {
                    SyncQueue.enqueue(0L, task)
                    task.appContext().unregisterReceiver(this)
                    target = null
                }
            }
        }
    }
}
