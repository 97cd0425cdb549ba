/*
 * Wraps the application's default SharedPreferences in typed getters and setters, with all keys
 * kept in Keys. Every setter writes with apply: readers in the process see a change at once, and
 * the disk write happens later. getInstance keeps one helper and replaces it when it is given a
 * different application context.
 */
package com.lorroren.dslayer.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's settings and sign-in state, kept in the default shared preferences (the file the
 * settings screen writes).
 */
class PreferencesHelper(context: Context) {

    /**
     * Holds the application context, so the helper never keeps an activity alive.
     */
    private val appContext: Context = context.applicationContext

    val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(appContext)

    fun sharedPreferences(): SharedPreferences = sharedPreferences

    fun getPreferences(): SharedPreferences = sharedPreferences

    /** An enum setting stored under [key] by its name. */
    class EnumPreference<T : Enum<T>>(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: T
    ) {
        fun get(): T {
            // A missing key returns the default without looking through the constants.
            val name = preferences.getString(key, null) ?: return defaultValue
            // Matches by name, so an unknown name, such as one left over from a renamed constant,
            // also returns the default.
            return defaultValue.javaClass.enumConstants.firstOrNull { it.name == name } ?: defaultValue
        }
    }

    /**
     * Returns a new reader on each call, and that reader reads the stored value on every get.
     */
    fun themeMode() = EnumPreference(sharedPreferences, Keys.themeMode, PreferenceValues.ThemeMode.SYSTEM)

    fun themeDark() = EnumPreference(sharedPreferences, Keys.themeDark, PreferenceValues.ThemeDark.DEFAULT)

    /**
     * The JvmName keeps the Java getter from clashing with the isLoggedIn() function below.
     */
    @get:JvmName("getLoggedIn")
    val isLoggedIn: Boolean
        get() = sharedPreferences.getBoolean(Keys.loggedIn, false)

    fun isLoggedIn(): Boolean = isLoggedIn

    /** Signed in with a stored web token. */
    @get:JvmName("getAuthenticated")
    val isAuthenticated: Boolean
        get() = isLoggedIn && getWebToken() != null

    fun isAuthenticated(): Boolean = isAuthenticated

    /** Unread notifications of the signed-in user, for the badge. */
    val notificationCount: Int
        get() = sharedPreferences.getInt(Keys.notificationCount, 0)

    /**
     * Setting false leaves the token stored; isAuthenticated still turns false through the flag
     * alone.
     */
    fun setLoggedIn(loggedIn: Boolean) {
        sharedPreferences.edit().putBoolean(Keys.loggedIn, loggedIn).apply()
    }

    fun setUserId(userId: Long) {
        sharedPreferences.edit().putLong(Keys.userId, userId).apply()
    }

    fun setUserChanged(changed: Boolean) {
        sharedPreferences.edit().putBoolean(Keys.userChanged, changed).apply()
    }

    /** The signed-in user as JSON, read back by BasePresenter.getCurrentUser. */
    fun setUserJson(json: String) {
        sharedPreferences.edit().putString(Keys.authUser, json).apply()
    }

    /** The OAuth token (a WebToken as JSON) that RetroFactory sends and refreshes. */
    fun setWebToken(json: String) {
        sharedPreferences.edit().putString(Keys.webToken, json).apply()
    }

    /**
     * Null until a token has been stored.
     */
    fun getWebToken(): String? = sharedPreferences.getString(Keys.webToken, null)

    /**
     * Renaming a key strands whatever was stored under its old name.
     */
    object Keys {
        const val themeMode = "_themeMode"
        const val themeDark = "_themeDark"
        const val loggedIn = "_isLoggedIn"
        const val userId = "_userId"
        const val userChanged = "_isUserChanged"
        const val authUser = "authUser"
        const val webToken = "_webToken"
        const val notificationCount = "_notificationCount"
    }

    companion object {

        /**
         * Volatile, together with the lock in getInstance, makes the current helper visible to
         * every thread.
         */
        @Volatile
        private var instance: PreferencesHelper? = null

        /** One helper per application context. */
        fun getInstance(context: Context): PreferencesHelper = synchronized(this) {
            // Compared by identity. Within one process the application context does not change, so
            // the first helper is the one reused.
            instance?.takeIf { it.appContext === context.applicationContext }
                ?: PreferencesHelper(context).also { instance = it }
        }
    }
}
