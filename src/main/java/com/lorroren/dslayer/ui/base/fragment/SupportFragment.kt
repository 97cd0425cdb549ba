package com.lorroren.dslayer.ui.base.fragment

import action.SupportAction
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import contract.PresenterView
import db.ActionModeListener
import db.ItemClickListener
import eventbus.EventBus
import eventbus.EventBusException
import eventbus.SubscriberMethodFinder
import java.util.logging.Level
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import model.ItemData
import mvp.SupportPresenter
import org.greenrobot.eventbus.android.AndroidComponentsImpl
import paging.PageHelper
import platform.AndroidEnvironment

/**
 * Base fragment whose coroutines run in a job created in onCreate and cancelled in onDestroy, and
 * which holds EventBus subscriptions only between onStart and onStop.
 */
abstract class SupportFragment<M, P : SupportPresenter<M, *, *>, VM> : Fragment(), CoroutineScope,
    ActionModeListener<M>, PresenterView<M, P>, ItemClickListener {

    /**
     * Built on first access without synchronization, so it should only be touched from one thread.
     */
    private val supportAction = lazy(LazyThreadSafetyMode.NONE) { SupportAction(this) }
    val pSupportAction: SupportAction
        get() = supportAction.value

    lateinit var job: CompletableJob
    var pageHelper: PageHelper? = null
    var menuResId: Int = 0

    /**
     * Reading this before onCreate has set the lateinit job throws.
     */
    final override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.a

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        // Retained across configuration changes, so onCreate and this job are not recreated on
        // rotation.
        retainInstance = true
    }

    final override fun onDestroy() {
        // Cancelled before the presenter is destroyed, so running coroutines stop before the
        // presenter's postDestroy runs.
        job.cancel()
        presenter.postDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Registered only while resumed, matching the registration in onResume.
        presenter.preferenceStore()?.sharedPreferences()?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.preferenceStore()?.sharedPreferences()?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        toString()
    }

    /**
     * Override this to register with EventBus.
     *
     * ## Example
     *
     * ```
     * override fun shouldRegisterEventBus() = true
     * ```
     */
    open fun shouldRegisterEventBus(): Boolean = false

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from subscribing the same methods twice.
        if (shouldRegisterEventBus() && EventBus.getDefault().isRegistered(this).not()) {
            // Registers the @Subscribe methods of this fragment and its app super classes
            val eventBus = EventBus.getDefault()
            if (AndroidEnvironment.isAndroid()) {
                try {
                    AndroidComponentsImpl.c
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.")
                }
            }
            val subscriberClass = javaClass
            val methodFinder = eventBus.subscriberMethodFinder
            val methodCache = SubscriberMethodFinder.METHOD_CACHE
            // Methods are looked up once per concrete class and then served from the shared cache.
            var subscriberMethods = methodCache[subscriberClass]
            if (subscriberMethods == null) {
                val findState = SubscriberMethodFinder.prepareFindState()
                findState.clazz = subscriberClass
                findState.skipSuperClasses = false
                // Walks up the superclass chain and stops at the first framework superclass.
                while (findState.clazz != null) {
                    methodFinder.findUsingReflectionInSingleClass(findState)
                    if (!findState.skipSuperClasses) {
                        findState.clazz = findState.clazz.superclass
                        val name = findState.clazz.name
                        // Framework classes are not searched for subscriber methods
                        if (!name.startsWith("java.") && !name.startsWith("javax.") &&
                            !name.startsWith("android.") && !name.startsWith("androidx.")
                        ) {
                            continue
                        }
                    }
                    findState.clazz = null
                }
                val foundMethods = SubscriberMethodFinder.getMethodsAndRelease(findState)
                subscriberMethods = foundMethods
                if (foundMethods.isEmpty()) {
                    // A fragment that opts in must declare at least one @Subscribe method. The
                    // empty result is not cached, so the lookup repeats on every onStart.
                    throw EventBusException("Subscriber " + subscriberClass + " and its super classes have no public methods with the @Subscribe annotation")
                }
                methodCache[subscriberClass] = subscriberMethods
            }
            // Subscribing under the bus lock keeps other threads from seeing a half-registered
            // subscriber.
            synchronized(eventBus) {
                for (subscriberMethod in subscriberMethods) {
                    eventBus.subscribe(this, subscriberMethod)
                }
            }
        }

        // to let `onCreateOptionsMenu()` be called
        setHasOptionsMenu(true)
    }

    final override fun onStop() {
        // Runs whether or not shouldRegisterEventBus opted in, because it only acts when
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            // Deactivates and removes every subscription held by this fragment
            val eventBus = EventBus.getDefault()
            synchronized(eventBus) {
                val subscribedTypes = eventBus.typesBySubscriber[this]
                if (subscribedTypes != null) {
                    for (eventType in subscribedTypes) {
                        val subscriptions = eventBus.subscriptionsByEventType[eventType]
                        if (subscriptions != null) {
                            var size = subscriptions.size
                            var index = 0
                            while (index < size) {
                                val subscription = subscriptions[index]
                                if (subscription.subscriber === this) {
                                    // Marked inactive before removal so anything still holding
                                    // this subscription can tell it is no longer live.
                                    subscription.active = false
                                    subscriptions.removeAt(index)
                                    // Stepping back after removal rechecks the slot the next
                                    // element shifted into. Removing index 1 from [a, b, c] moves
                                    // c to index 1.
                                    index--
                                    size--
                                }
                                index++
                            }
                        }
                    }
                    // Dropped only after every event type has been cleaned, so isRegistered turns
                    // false last.
                    eventBus.typesBySubscriber.remove(this)
                } else {
                    eventBus.logger.log(
                        Level.WARNING,
                        "Subscriber to unregister was not registered before: " + javaClass
                    )
                }
            }
        }
        super.onStop()
    }

    fun isAtLeast(state: Lifecycle.State): Boolean {
        // The cast throws if the lifecycle is not a LifecycleRegistry.
        return (lifecycle as LifecycleRegistry).currentState.isAtLeast(state)
    }

    // region Action mode

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning false cancels creation of the action mode.
        return pSupportAction.actionModeEnabled
    }

    override fun onItemClick(target: View, data: ItemData) {
    }

    override fun onSelectionChanged(mode: ActionMode?, selectedCount: Int) {
    }

    final override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onItemLongClick(target: View, data: ItemData) {
        // Optional.
    }

    final override fun onDestroyActionMode(mode: ActionMode) {
        val action = pSupportAction
        action.actionMode?.finish()
        action.selectedItems.clear()
        // Cleared and redrawn so rows no longer show as selected.
        action.adapter?.notifyDataSetChanged()
    }

    // endregion

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // 0 means this fragment has no options menu.
        if (menuResId != 0) inflater.inflate(menuResId, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = Unit

}
