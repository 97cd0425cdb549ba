/*
 * Fetches the blocked-users list for the JSON string passed under "arg_json" and hands the outcome
 * to BaseRepository's cacheData. Both request paths run in GlobalScope.async and return a
 * Deferred<Unit>, so the fetched list reaches callers only through cacheData. The cache path
 * always stores null. The private constructor leaves the SingletonHolder companion as the only
 * place an instance is built.
 */
package com.lorroren.dslayer.ui.authintication.profile.blocked

import android.content.Context
import android.os.Bundle
import repository.BaseRepository
import util.SingletonHolder
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class BlockedUsersRepository private constructor() : BaseRepository<Bundle>() {

    override val networkClient: NetworkClient = NetworkClient.create()

    override fun createNetworkClientRequest(context: Context, bundle: Bundle): Deferred<Unit> {
        // network calls
        return GlobalScope.async {
            val service = RetroFactory.getInstance(context).retrofit.create(UserEndpoint::class.java)

            try {
                val json = bundle.getString("arg_json")
                val response = service.getBlockedUsers(json)

                // A null data field throws at !!, which the catch turns into cacheData(null), the
                // same outcome as a network or parsing failure.
                val result = response.data!!

                cacheData(result)
            } catch (ex: Exception) {
                ex.printStackTrace()
                cacheData(null)
            }
        }
    }

    override fun requestFromCache(context: Context, bundle: Bundle): Deferred<Unit> {
        return GlobalScope.async {
            cacheData(null)
        }
    }

    // holding a static instance
    companion object : SingletonHolder<BlockedUsersRepository>({ BlockedUsersRepository() })
}
