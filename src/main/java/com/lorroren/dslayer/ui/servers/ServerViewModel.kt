/*
 * Loads one episode of a drama over an authorised request, turns its streamers into a list of
 * playable server entries, and publishes the results through LiveData. Creating the object starts
 * `loadServers`, and `retry` runs it again. That method refreshes the shared `ServerUtil` token
 * when needed, fetches the episode, then calls `getUrls`. `getUrls` expands each streamer into
 * URLs and matches them against resolver-defined servers. The token and its failure counter live
 * in `ServerUtil`, so every instance shares them.
 */
package com.lorroren.dslayer.ui.servers

import android.app.Application
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.model.media.Episode
import com.lorroren.dslayer.model.meta.AppConfig
import com.lorroren.dslayer.network.OkHttpException
import com.lorroren.dslayer.network.getRequest
import com.lorroren.dslayer.network.postRequest
import com.lorroren.dslayer.ui.servers.resolver.resolver.ServersResolver
import com.lorroren.dslayer.util.servers.ServerUtil
import com.lorroren.dslayer.util.system.isOnline
import com.github.salomonbrys.kotson.jsonObject
import com.google.gson.Gson
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import okhttp3.FormBody
import retrofit2.HttpException
import uy.kohesive.injekt.injectLazy

/**
 * Passing a non-null `resolverSource` skips the resolver download; after the first download,
 * `getUrls` stores the fetched script back here so retries reuse it.
 */
class ServerViewModel(
        private val app: Application,
        private val dramaId: Long,
        val episodeId: String,
        var resolverSource: String?): AndroidViewModel(app) {

    private val seriesEndpoint: SeriesEndpoint by lazy {
        RetroFactory.getInstance(app).retrofit.create(SeriesEndpoint::class.java)
    }
    private val preferences: PreferencesHelper by injectLazy()
    private val gson: Gson by injectLazy()
    private val appConfig: AppConfig by lazy {
        // Parsed lazily from the stored configuration JSON, so it is only read when `getUrls`
        // needs `cdnStatus`.
        gson.fromJson(preferences.sharedPreferences.getString("configuration","")!!,AppConfig::class.java)
    }
    val episodeLiveData = MutableLiveData<Episode>()
    /**
     * Set by `loadServers`; `addEpisodeToWatchedHistory` flips its `isWatched` flag in place.
     */
    var currentEpisode: Episode? = null
    val ratingState = MutableLiveData<EpisodeRatingState>()
    val serversLiveData: MutableLiveData<EpisodeServer> = MutableLiveData()
    val serverState: MutableLiveData<EpisodeServerState> = MutableLiveData()

    init {
        loadServers()
    }

    private suspend fun getUrls(episode: Episode) {

        // Collects raw URLs in streamer order and may hold duplicates.
        val list: ArrayList<String> = ArrayList()
        // Stays empty when the episode has no "CDN" streamer, so the appended online entry then
        // carries an empty URL.
        var cdnUrl = ""
        // The resolver script is downloaded once and then reused
        val resolverSource = this.resolverSource
                ?: getRequest(String(Base64.decode("aHR0cHM6Ly9yZXNsYXllci5jb20vcmVzb2x2ZXIvb2xEcmFtYS5qcw==", Base64.DEFAULT)),null)
                .also { this.resolverSource = it }

        val servers = ServersResolver.getServers(resolverSource)
        episode.streamers?.forEach { streamer ->
            when (streamer.name) {
                "CDN" -> {
                    list.add(streamer.url)
                    cdnUrl = streamer.url
                }
                else -> {
                    // The value after "n=" is posted together with the current token, or an empty
                    // string if there is none.
                    val formBody = FormBody.Builder(null)
                            .add("n", streamer.url.substringAfter("n="))
                            .add("inf", ServerUtil.authorizationToken ?: "")
                            .build()

                    // For example, ".../f2/a?n=x" becomes ".../fw/a". The response must be a JSON
                    // array of strings, and each string is added.
                    val url = streamer.url.substringBefore("?n=").replace("/f2", "/fw")
                    val iframeResult = postRequest(url, body = formBody)
                    val serverUrls = gson.fromJson(iframeResult, JsonArray::class.java)
                    serverUrls.forEach { element ->
                        val serverUrl = element.asString
                        list.add(serverUrl)
                    }
                }
            }
        }
        // Keep only the urls that belong to a known server
        val terms = servers.map { it.domain }
        // A URL is kept when it contains any server's domain as a substring.
        val knownServerUrls = list.filter { s -> terms.any { it in s } }

        val distinctUrls = knownServerUrls.distinct().toMutableList()
        val serverItems = ArrayList<ServerItem>()
        for (s in distinctUrls) {
            val url = s.replace(Regex("\\s+"), "")
            // The first server whose domain occurs in the whitespace-stripped URL supplies the
            // support flag and the name.
            val server = servers.firstOrNull { it.domain in url }
            if (server != null) {
                serverItems.add(ServerItem(url, server.isSupported, server.name))
            } else {
                serverItems.add(ServerItem(url, false))
            }
        }
        // The extra CDN entry is only added while online. Its enabled flag comes from `cdnStatus`
        // only when some entry is unsupported, and is true otherwise.
        if (app.isOnline()) {
            if (distinctUrls.isNotEmpty() && serverItems.any { serverItem -> !serverItem.isSupported }) {
                val isEnabled = appConfig.cdnStatus == "Enable"
                serverItems.add(ServerItem(cdnUrl,ServerState.WORKING,true ,isEnabled, true))
            } else serverItems.add(ServerItem(cdnUrl,ServerState.WORKING,true,true,true))
        }
        // `setValue` needs the main thread, which holds because this runs inside a
        // `viewModelScope` coroutine.
        serversLiveData.setValue(EpisodeServer(serverItems, servers, episode, resolverSource))
    }

    fun addEpisodeRating(rating: Int) {
        // Any failure, including a network one, becomes an `Error` state instead of propagating.
        viewModelScope.launch {
            try {
                seriesEndpoint.saveEpisodeRating(episodeId, rating)
                ratingState.setValue(EpisodeRatingState.Success(rating))
            } catch (e: Exception) {
                ratingState.setValue(EpisodeRatingState.Error(e))
            }
        }
    }

    suspend fun addEpisodeToWatchedHistory() {
        // Exceptions reach the caller, and a non-numeric `episodeId` throws here. `isWatched` is
        // set only after the save returns.
        seriesEndpoint.saveEpisodeToWatchedHistoryAsync(episodeId.toLong())
        currentEpisode?.isWatched = true
    }

    /** Loads the episode and its servers again, e.g. after an error. */
    fun retry() = loadServers()

    private fun loadServers() {
        // Set before the coroutine starts, so observers see `Loading` immediately.
        serverState.setValue(EpisodeServerState.Loading)
        viewModelScope.launch {
            try {
                val refreshToken = ServerUtil.authorizationToken
                // A refresh happens when no token exists or after a recorded 404. If the refresh
                // yields null, the old token and failure count stay as they were.
                if (refreshToken == null ||
                        ServerUtil.tokenFailures > 0) {
                    val refreshAuthorizationToken = ServerUtil.refreshAuthorizationToken(app)
                    if (refreshAuthorizationToken != null) {
                        ServerUtil.tokenFailures = 0
                        ServerUtil.authorizationToken = refreshAuthorizationToken
                    }
                }
                val body = jsonObject("drama_id" to dramaId, "episode_id" to episodeId)
                val authorizationToken = ServerUtil.authorizationToken ?: ""
                val episodesResponse = seriesEndpoint.getEpisodesAuth(authorizationToken, body.toString())
                // A missing `data`, a missing `episodes` or an empty list throws here and ends in
                // the `Error` state. Only the first episode is used.
                val episodesDTO = episodesResponse.data!!
                val episode = episodesDTO.episodes!![0].also {
                    currentEpisode = it
                    episodeLiveData.setValue(it)
                }
                // Runs before `Loaded`, so `serversLiveData` is filled before observers see the
                // loaded state.
                getUrls(episode)
                serverState.setValue(EpisodeServerState.Loaded(episode))
            } catch (exception: Exception) {
                if (exception is HttpException) {
                    // Only an HTTP 404 counts as a token failure, which forces a token refresh on
                    // the next `retry`.
                    if (exception.code() == 404)
                        ServerUtil.tokenFailures += 1
                } else if(exception is OkHttpException) {
                }
                serverState.setValue(EpisodeServerState.Error)
            }
        }
    }

}
