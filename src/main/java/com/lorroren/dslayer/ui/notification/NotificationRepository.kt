/*
 * Fetches a page of the user's notifications through UserEndpoint and hands the items to the
 * Repository base class through saveToCache. Both requests run on GlobalScope, so their Deferred
 * keeps running after the screen that started it is gone. requestFromCache reads nothing and
 * passes null to saveToCache.
 */
package com.lorroren.dslayer.ui.notification

import android.content.Context
import android.os.Bundle
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import factory.Factory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import repository.Repository

/** Loads a page of the signed-in user's notifications (`arg_json`: `_limit`, `_offset`). */
class NotificationRepository private constructor() : Repository() {

    companion object : Factory<NotificationRepository>({ NotificationRepository() })

    private val networkClient = NetworkClient.get()

    override fun createNetworkClientRequest(context: Context, bundle: Bundle): Deferred<Unit> = GlobalScope.async {
        val endpoint = RetroFactory.getInstance(context).retrofit.create(UserEndpoint::class.java)
        // The bundle must carry arg_json, or the !! throws inside the Deferred and surfaces on
        // await. A null model, data or items passes null to saveToCache.
        val response = networkClient.executeAsync(endpoint.getUserNotifications(bundle.getString("arg_json")!!)).await()
        saveToCache(response.model?.data?.items)
    }

    override fun getNetworkClient(): NetworkClient = networkClient

    override fun requestFromCache(context: Context, bundle: Bundle): Deferred<Unit> = GlobalScope.async {
        saveToCache(null)
    }
}
