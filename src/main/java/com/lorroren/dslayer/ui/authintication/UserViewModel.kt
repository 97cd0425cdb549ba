/*
 * Fetches a public profile through UserEndpoint in viewModelScope and publishes it in one
 * LiveData. create scopes the view model to the activity and registers a fragment as the observer
 * of every load.
 */
package com.lorroren.dslayer.ui.authintication

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.model.user.User
import com.lorroren.dslayer.ui.authintication.profile.users.UsersProfileFragment
import kotlinx.coroutines.launch

/**
 * Loads a user's public profile ("GET_USER_STATUS" with `user_id`) and keeps it: [user] is the last
 * one loaded, null before it or after a failed load. Each load ends in the fragment's onDataLoaded.
 */
class UserViewModel : ViewModel() {

    private val content = MutableLiveData<User?>()

    val user: User?
        get() = content.value

    fun loadContent(): LiveData<User?> = content

    fun load(context: Context?, bundle: Bundle) {
        // A null context returns before any request and leaves the current value unchanged.
        context ?: return
        val endpoint = RetroFactory.getInstance(context).retrofit().create(UserEndpoint::class.java)
        viewModelScope.launch {
            // Any request type other than GET_USER_STATUS, or a missing one, sets null.
            content.value = when (bundle.getString("arg_request_type")) {
                "GET_USER_STATUS" -> try {
                    endpoint.getPublicProfile(bundle.getString("user_id")).data
                } catch (e: Exception) {
                    // A failure is printed and becomes null, so onDataLoaded also receives null on
                    // error.
                    e.printStackTrace()
                    null
                }
                else -> null
            }
        }
    }

    companion object {
        /** The activity's view model, whose loads end in [fragment]'s onDataLoaded. */
        fun create(activity: FragmentActivity?, fragment: UsersProfileFragment): UserViewModel? {
            activity ?: return null
            // The view model is scoped to the activity, so fragments of one activity share this
            // instance and its last user across configuration changes.
            val viewModel = ViewModelProvider(activity).get(UserViewModel::class.java)
            // With the fragment as lifecycle owner, values arrive only while it is started, and
            // the observer is removed when it is destroyed.
            viewModel.content.observe(fragment) { fragment.onDataLoaded(it) }
            return viewModel
        }
    }
}
