package com.lorroren.dslayer.util.servers

import android.content.Context
import android.content.pm.PackageManager
import java.util.UUID

/**
 * The `inf` token that the episode and streamer requests carry. A request answered 404 counts as a
 * token failure; the next load then takes a fresh token.
 */
object ServerUtil {

    @Volatile
    var authorizationToken: String? = null

    @Volatile
    var tokenFailures = 0

    /** A fresh token for this app session. */
    fun refreshAuthorizationToken(context: Context): String? = UUID.randomUUID().toString()

    /** Whether the app [packageName] is installed. */
    fun isPackageExisted(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
