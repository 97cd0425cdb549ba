/*
 * Keeps one set of blocked hosts for the whole process, read from an asset. Until init has run the
 * set is empty and isAd passes every URL. init is synchronized and checks the volatile loaded
 * flag, so calls that overlap read the file only once.
 */
package com.lorroren.dslayer.util

import android.content.Context
import android.net.Uri

/**
 * The web player's ad blocker: the hosts listed in the asset [HOSTS_FILE] (and their subdomains)
 * are blocked. [init] reads the list once.
 */
class AdBlockerUtil private constructor() {

    private val hosts = HashSet<String>()

    @Volatile
    private var loaded = false

    @Synchronized
    fun init(context: Context) {
        if (loaded) return
        // Each line is trimmed and lowercased; blank lines and lines starting with # are skipped,
        // and every other line is one host entry as written.
        context.assets.open(HOSTS_FILE).bufferedReader().useLines { lines ->
            lines.map { it.trim().lowercase() }
                .filter { it.isNotEmpty() && !it.startsWith("#") }
                .forEach { hosts.add(it) }
        }
        // Set only after the whole file is read, so a read that throws, such as a missing asset,
        // leaves it false and the next init tries again.
        loaded = true
    }

    /** Whether [url]'s host or one of its parent domains is listed. */
    fun isAd(url: String): Boolean {
        // URLs with no host, such as about:blank or data: URLs, are never blocked.
        var host = Uri.parse(url).host?.lowercase() ?: return false
        while (true) {
            if (host in hosts) return true
            // One leading label is removed per pass: for ads.cdn.example.com it checks
            // ads.cdn.example.com, cdn.example.com, example.com and then com, and stops when no
            // dot is left.
            val dot = host.indexOf('.')
            if (dot < 0) return false
            host = host.substring(dot + 1)
        }
    }

    companion object {
        const val HOSTS_FILE = "adblock_hosts.txt"

        /**
         * lazy creates the single instance on first access and synchronizes that creation by
         * default.
         */
        val instance: AdBlockerUtil by lazy { AdBlockerUtil() }
    }
}
