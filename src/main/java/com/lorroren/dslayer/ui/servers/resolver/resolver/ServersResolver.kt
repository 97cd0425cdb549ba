/*
 * Turns a resolver script into ServersModel entries and pulls stream URLs from a fetched server
 * page using a model's regex. The object keeps no state besides a Gson instance.
 */
package com.lorroren.dslayer.ui.servers.resolver.resolver

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.lorroren.dslayer.model.resolver.ServerModel
import com.lorroren.dslayer.model.resolver.ServersModel
import com.lorroren.dslayer.network.getRequest

/**
 * Reads the resolver script. The script declares the known servers as one JSON array
 * (e.g. `var servers = [{"name": ..., "domain": ..., "host": ..., ...}];`), see [ServersModel].
 */
object ServersResolver {

    private val gson = Gson()

    /** The servers the script declares. */
    fun getServers(script: String): List<ServersModel> {
        val start = script.indexOf('[')
        val end = script.lastIndexOf(']')
        // The slice runs from the first [ to the last ], so brackets elsewhere in the script widen
        // it. Malformed JSON makes Gson throw. No brackets, or a ] before the first [, gives an
        // empty list.
        if (start < 0 || end < start) return emptyList()
        return gson.fromJson(script.substring(start, end + 1), Array<ServersModel>::class.java).toList()
    }

    /**
     * The stream links of the server page at [url]: the matches of [model]'s pattern in the page
     * (its first group when it has one); `{slug}` in the pattern stands for the episode's slug.
     */
    suspend fun getServer(
        activity: FragmentActivity,
        url: String,
        episodeSlug: String,
        model: ServersModel,
        gson: Gson
    ): ServerModel {
        val page = getRequest(url, null)
        // The slug is escaped, so its characters match literally: the slug ep.1 becomes \Qep.1\E
        // and does not match ep-1. A null pattern becomes an empty regex, whose empty matches the
        // isNotEmpty filter drops, so the result has no URLs.
        val pattern = Regex(model.pattern.orEmpty().replace("{slug}", Regex.escape(episodeSlug)))
        val urls = pattern.findAll(page)
            .map { if (it.groupValues.size > 1) it.groupValues[1] else it.value }
            .filter { it.isNotEmpty() }
            .distinct()
            .toList()
        return ServerModel(url, urls)
    }
}
