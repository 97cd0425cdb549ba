/*
 * Base fragment whose coroutine scope lives from onCreate to onDestroy and runs on the main
 * thread. It listens to the presenter's shared preferences only while resumed and, if opted in, to
 * EventBus only between onStart and onStop. Selection state lives in a lazily created
 * SupportAction that the action-mode callbacks read and reset. An options menu is inflated only
 * when menuResId is set.
 */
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
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import recycler.ItemData
import mvp.SupportPresenter
import org.greenrobot.eventbus.EventBus
import paging.PageHelper

abstract class SupportFragment<M, P : SupportPresenter<M, *, *>, VM> : Fragment(), CoroutineScope,
    ActionModeListener<M>, PresenterView<M, P>, ItemClickListener {

    /**
     * NONE mode skips locking, so the first access must happen on a single thread, as the UI
     * callbacks do.
     */
    private val supportAction = lazy(LazyThreadSafetyMode.NONE) { SupportAction(this) }
    val selectionAction: SupportAction
        get() = supportAction.value

    /**
     * Assigned in onCreate, so touching coroutineContext before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: CompletableJob
    var pageHelper: PageHelper? = null
    var menuResId: Int = 0

    final override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        // Keeps this instance across configuration changes, so job and pageHelper survive a
        // rotation.
        retainInstance = true
    }

    final override fun onDestroy() {
        // Cancelling the job first stops running coroutines before the presenter tears down.
        job.cancel()
        presenter.postDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        presenter.preferenceStore()?.sharedPreferences()?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so changes are delivered only while the fragment
        // is resumed.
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
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice across repeated onStart calls.
        if (shouldRegisterEventBus() && EventBus.getDefault().isRegistered(this).not()) {
            // Registers the @Subscribe methods of this fragment and its app super classes
            EventBus.getDefault().register(this)
        }

        // to let `onCreateOptionsMenu()` be called
        setHasOptionsMenu(true)
    }

    final override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Deactivates and removes every subscription held by this fragment
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    fun isAtLeast(state: Lifecycle.State): Boolean {
        // The cast requires the lifecycle to be a LifecycleRegistry.
        return (lifecycle as LifecycleRegistry).currentState.isAtLeast(state)
    }

    // region Action mode

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning false here cancels starting the action mode.
        return selectionAction.actionModeEnabled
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
        // Finishing the mode and clearing the selection, then notifying the adapter, redraws every
        // row without its selected state.
        val action = selectionAction
        action.actionMode?.finish()
        action.selectedItems.clear()
        action.adapter?.notifyDataSetChanged()
    }

    // endregion

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // A value of 0 means no menu, so nothing is inflated.
        if (menuResId != 0) inflater.inflate(menuResId, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = Unit

}
