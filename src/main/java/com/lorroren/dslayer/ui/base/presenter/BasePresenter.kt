package com.lorroren.dslayer.ui.base.presenter

import android.content.Context
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.model.meta.AppConfig
import com.lorroren.dslayer.model.user.User
import com.google.gson.reflect.TypeToken
import presenter.CorePresenter
import util.PresenterFactory

open class BasePresenter(context: Context?) : CorePresenter(context) {

    val networkClient by lazy { NetworkClient.getInstance() }

    final override fun dispose() {
    }

    val supportPreference: PreferencesHelper? by lazy {
        if (context != null) PreferencesHelper.getInstance(context) else null
    }

    /** Same as [supportPreference]. */
    val preferencesHelper: PreferencesHelper?
        get() = supportPreference

    final override fun preferenceHelper() = supportPreference

    /** Takes in the app configuration just fetched: its note may be a new unread notification. */
    fun updateAppConfig(appConfig: AppConfig) = updateUnreadNotification(appConfig)

    //UPDATE THE UNREAD NOTIFICATION STATE FOR NEW APP NOTE
    fun updateUnreadNotification(appConfig: AppConfig) {
        // A blank or missing note clears the unread flag, so no stale badge stays shown.
        if (appConfig.applicationNote.isNullOrBlank()) {
            supportPreference?.sharedPreferences()?.edit()?.putBoolean("_unreadNotification", false)
                ?.apply() ?: return
            return
        }
        /*the value of the last read note is checked against the note
        * to see if the user has read it, if it is the same,
        * it is considered as read*/
        if (supportPreference?.sharedPreferences()?.getString("_lastReadApplicationNote", null) == appConfig.applicationNote
        ) {
            // The same note was already recorded, so the unread flag is left as it is rather than
            // set again.
            return
        }
        // The note is stored before being flagged unread, so a later call with the same note stops
        // above.
        supportPreference?.apply {
            sharedPreferences().edit().putString("_lastReadApplicationNote", appConfig.applicationNote).apply()
        }
        supportPreference?.sharedPreferences()?.edit()
            ?.putBoolean("_unreadNotification", true)
            ?.apply() ?: return
    }

    /** Same as [getCurrentUser]. */
    @get:JvmName("currentUser")
    val currentUser: User?
        get() = getCurrentUser()

    fun getCurrentUser(): User? {
        // A missing user reads as an empty string; parse failures return null through the catch
        // below.
        val userStr = supportPreference?.sharedPreferences()?.getString("authUser", "")
        return try {
            RetroFactory.getDSGSON().fromJson(userStr, object : TypeToken<User>() {}.type)
        } catch (e: Exception) {
            null
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class WidgetLoadingState

    companion object : PresenterFactory<BasePresenter>({ BasePresenter(it) })
}
