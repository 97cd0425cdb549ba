/*
 * Groups several unrelated callbacks in one class: the kind field picks the role, and target holds
 * the object that role works on, set by the matching constructor or by registerBreadcrumbHandler.
 * Built from a Bundle, it reads push message data: getString resolves a "gcm.n." key or its
 * "gcm.notification." form, and the getters for integers, JSON arrays, light settings, vibrate
 * timings and localized strings all build on it. Other roles route menu selections to
 * MainActivity, turn analytics events into Crashlytics log tasks, back off token refreshes after
 * network failures, chain reCAPTCHA tasks and encode values as JSON. Each method casts target to
 * the type its role needs, so calling it on an instance built for another role fails at the cast.
 */
package app.messaging

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import com.lorroren.dslayer.R
import com.lorroren.dslayer.ui.main.MainActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import j9.TokenRefresherLogger
import j9.TokenRefresherOwner
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.Arrays
import java.util.MissingFormatArgumentException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import q9.BreadcrumbHandler
import q9.CrashlyticsController
import q9.CrashlyticsCore
import q9.WriteLogTask

class MessageDispatcher : MenuBuilder.Callback, OnFailureListener, Continuation<Any?, Any?>, o9.AnalyticsEventReceiver, p9.AnalyticsEventLogger, o9.BreadcrumbSource {

    // Selects which of the shared behaviours this instance serves
    @JvmField
    var kind: Int = 0

    /**
     * The role's object: message data, preferences, breadcrumb handler, analytics connector,
     * encoder config, token-refresher owner or reCAPTCHA action, depending on which constructor or
     * setter filled it.
     */
    @JvmField
    var target: Any? = null

    // For kind 17 the target is the future that the task's result completes.
    val future: Any?
        get() = target

    /**
     * Delegates with kind 6; then returns null for that kind.
     */
    constructor() : this(ComponentDiscoveryService::class.java, 6)

    companion object {
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, event: String): String {
            val json = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            json.put("name", event)
            json.put("parameters", parameters)
            return json.toString()
        }

        @JvmStatic
        fun trimKeyPrefix(key: String) {
            if (key.startsWith("gcm.n.")) {
                key.substring(6)
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // With no listener the selection is refused and false is returned. Reselecting the current
        // item navigates nowhere but still returns true.
        val navigationView = target as NavigationListenerHolder
        return if (navigationView.listener != null) {
            val activity = navigationView.listener as MainActivity
            if (activity.selectedItemId != item.itemId) {
                // The prefs item is navigated to without becoming the selected id, so the item
                // selected before it stays current.
                if (item.itemId != R.id.item_prefs) {
                    activity.selectedItemId = item.itemId
                }
                activity.navigateTo(item.itemId)
            }
            true
        } else {
            false
        }
    }

    override fun onEvent(bundle: Bundle, event: String) {
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The JSON is prefixed with "$A$:", and the task is stamped with the time elapsed
                // since core.startTime. With no handler set, the event is dropped.
                val content = "\$A\$:" + buildEventJson(bundle, event)
                val core: CrashlyticsCore = handler.core
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller: CrashlyticsController = core.controller
                val task = WriteLogTask(controller, elapsed, content)
                // The write runs on the controller's background worker, so onEvent does not wait
                // for it.
                controller.backgroundWorker.submit(task)
            } catch (err: JSONException) {
                // The event is dropped when it cannot be serialized
            }
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        // Overwrites whatever target held, so this suits only an instance used as a breadcrumb
        // source.
        target = handler
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}

    /**
     * The marker lives in the no-backup directory, which Android leaves out of backups. A missing
     * marker next to non-empty preferences therefore leads to the preferences being wiped. Once
     * the marker exists, later calls return at once. If createNewFile returns false or throws
     * IOException, nothing is cleared.
     */
    fun checkForRestore(context: Context) {
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (file.exists()) {
            return
        }
        try {
            if (file.createNewFile()) {
                // Reads under the same lock that clearPreferences holds.
                val empty = synchronized(this) {
                    (target as SharedPreferences).all.isEmpty()
                }
                if (!empty) {
                    clearPreferences()
                }
            }
        } catch (e: IOException) {
        }
    }

    @Synchronized
    fun clearPreferences() {
        (target as SharedPreferences).edit().clear().commit()
    }

    override fun logEvent(bundle: Bundle) {
        (target as AnalyticsConnector).logEvent("clx", "_ae", bundle)
    }

    fun toJson(value: Any?): String {
        val writer = StringWriter()
        // On an IOException, whatever was already written is returned.
        try {
            writeJson(writer, value)
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    @Throws(IOException::class)
    fun writeJson(writer: Writer, value: Any?) {
        val config = target as JsonDataEncoderBuilder
        // encode writes the value and closes the JSON writer, which flushes it. A null value is
        // written as the JSON null.
        if (value == null) {
            writer.write("null")
            writer.flush()
        } else {
            // A new encoder is built from the config on every call.
            config.build().encode(value, writer)
        }
    }

    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        // True for "1" or for "true" in any letter case. Null, an absent key or any other text
        // gives false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Null for an absent, empty or non-integer value. For example, "42" gives 42 and "4.2" gives
     * null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return value!!.toInt()
            } catch (e: NumberFormatException) {
                trimKeyPrefix(key)
                return null
            }
        }
        return null
    }

    /**
     * Null when the value is absent, empty or not valid JSON array text.
     */
    fun getJsonArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value!!)
            } catch (e: JSONException) {
                trimKeyPrefix(key)
                return null
            }
        }
        return null
    }

    /**
     * Expects exactly three entries: a colour string for Color.parseColor, then two ints, such as
     * ["#00FF00", 500, 1000]. A wrong length, an unparsable colour or the rejected colour value
     * gives null. optInt turns non-numeric entries into 0.
     */
    fun getLightSettings(): IntArray? {
        val array = getJsonArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val parseColor = Color.parseColor(array.optString(0))
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = parseColor
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
        } catch (e: IllegalArgumentException) {
        }
        return null
    }

    fun getLocalizationArgs(key: String): Array<out Any?>? {
        // Null when the "_loc_args" array is missing or invalid. Each element goes through
        // optString, so a number such as 3 becomes "3".
        val array = getJsonArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    fun getLocalizationKey(key: String): String? {
        return getString(key + "_loc_key")
    }

    override fun onFailure(e: Exception) {
        // Only FirebaseNetworkException failures reschedule; every other exception is ignored.
        if (e is FirebaseNetworkException) {
            val logger = TokenRefresherLogger.INSTANCE
            logger.debug("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as TokenRefresherOwner).refresher
            // The value is truncated to Int only for the comparisons; doubling uses the full
            // value. For example, 480 becomes 960, 960 stays at 960, and a value such as 45 drops
            // back to 30.
            val seconds = refresher.delaySeconds.toInt()
            // Doubles the delay up to 960 seconds, otherwise starts again at 30
            refresher.delaySeconds = if (seconds != 30 && seconds != 60 && seconds != 120 && seconds != 240 && seconds != 480) {
                if (seconds != 960) 30L else 960L
            } else {
                2L * refresher.delaySeconds
            }
            val currentTimeMillis = System.currentTimeMillis()
            // refresher.nextRefreshMillis is the absolute deadline. For example, a delay of 120 becomes 240, and
            // the refresh is posted 240000 ms later.
            refresher.nextRefreshMillis = refresher.delaySeconds * 1000L + currentTimeMillis
            logger.debug("Scheduling refresh for " + refresher.nextRefreshMillis)
            // The posted delay equals the one used for nextRefreshMillis, so that field records
            // when refreshTask runs.
            refresher.handler.postDelayed(refresher.refreshTask, refresher.delaySeconds * 1000L)
        }
    }

    /**
     * Lookup order: the literal value for key, then the string resource named by key + "_loc_key",
     * formatted with key + "_loc_args" when that array exists. Returns null when neither value
     * exists, when the resource name resolves to identifier 0, or when the args do not satisfy the
     * format.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val localizationKey = getLocalizationKey(key)
        val empty = TextUtils.isEmpty(localizationKey)
        var result: String? = null
        if (!empty) {
            val identifier = resources.getIdentifier(localizationKey, "string", packageName)
            if (identifier == 0) {
                trimKeyPrefix(key + "_loc_key")
            } else {
                val args = getLocalizationArgs(key)
                if (args == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        trimKeyPrefix(key)
                        Arrays.toString(args)
                    }
                }
            }
        }
        return result
    }

    fun getString(key: String): String? {
        val data = target as Bundle
        var lookupKey = key
        // Falls back to the "gcm.notification." form of a "gcm.n." key
        if (!data.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val altKey: String
            if (!lookupKey.startsWith("gcm.n.")) {
                altKey = lookupKey
            } else {
                altKey = lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (data.containsKey(altKey)) {
                lookupKey = altKey
            }
        }
        return data.getString(lookupKey)
    }

    fun getVibrateTimings(): LongArray? {
        // Needs at least two entries. For example, [0, 300, 200] gives {0, 300, 200}, while [] or
        // [100] gives null. optLong turns non-numeric entries into 0.
        val array = getJsonArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            return null
        } catch (e: NumberFormatException) {
            return null
        }
    }

    /**
     * Keeps only "from" and keys starting with "google.c.a.". Keys come from the original bundle
     * while removal happens on the copy, so the iterated set is never modified.
     */
    fun getAnalyticsData(): Bundle {
        val bundle = Bundle(target as Bundle)
        for (key in (target as Bundle).keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * For kind 4, a failed task is replaced with the token "NO_RECAPTCHA" so the chain still
     * reaches client.retryWithToken. For kind 5, a j9.RecaptchaNotEnabledException failure becomes an empty-string result and other
     * failures pass on. All other kinds return null.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val client = target as j9.RecaptchaRetry
                val token: String
                if (!task.isSuccessful) {
                    val exception = task.exception
                    // A failed task that carries no exception throws here instead of falling back.
                    Preconditions.checkNotNull(exception)
                    exception!!.message
                    token = "NO_RECAPTCHA"
                } else {
                    token = task.result as String
                }
                return client.retryWithToken(token)
            }
            5 -> {
                val next: Task<*>
                if (task.isSuccessful) {
                    // On success, the task's result is the client, which runs the action stored in
                    // target.
                    next = (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
                } else {
                    val exception = task.exception
                    Preconditions.checkNotNull(exception)
                    if (exception is j9.RecaptchaNotEnabledException) {
                        next = Tasks.forResult("")
                    } else {
                        next = Tasks.forException<Any?>(exception!!)
                    }
                }
                return next
            }
            else -> return null
        }
    }

    /**
     * Leaves target null for every kind, so it must be assigned before any method that casts it.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind == 17) {
            target = null
        }
    }

    /**
     * Runs checkForRestore at once, so values from a restore are cleared before the instance is
     * used.
     */
    constructor(context: Context) {
        kind = 16
        target = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        checkForRestore(context)
    }

    /**
     * Copies the bundle, so later changes to the caller's bundle do not affect lookups.
     */
    constructor(bundle: Bundle?) {
        kind = 15
        if (bundle == null) {
            throw NullPointerException("data")
        }
        target = Bundle(bundle)
    }

    constructor(behavior: SwipeDismissBehavior<*>) {
        kind = 2
        // The clamps keep each fraction within 0..1, giving 0.1 for the start and 0.6 for the end.
        // This role leaves target null.
        behavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f))
        behavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f))
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
    }

    constructor(action: RecaptchaAction) {
        kind = 5
        target = action
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(userMetadata: UserMetadata) {
        kind = 8
        target = userMetadata
    }
}
