/*
 * Loads actors for a repository. It builds an ActorEndpoint from the Retrofit factory, sends the
 * JSON held in "arg_json", unwraps the response into a list of Actor and passes that list to
 * saveToCache. Both request paths run in GlobalScope.async. Instances come only from the companion
 * factory, because the constructor is private.
 */
package com.lorroren.dslayer.ui.actor

import android.content.Context
import android.os.Bundle
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.ActorEndpoint
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.Data
import factory.Factory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import repository.Repository
import app.network.response.ResponseWrapper

class ActorRepository private constructor() : Repository() {

    companion object : Factory<ActorRepository>({ ActorRepository() })

    private val networkClient = NetworkClient.get()

    override fun createNetworkClientRequest(context: Context, bundle: Bundle): Deferred<Unit> = GlobalScope.async {
        val endpoint = RetroFactory.newInstance(context)
                .retrofit()
                .create(ActorEndpoint::class.java)
        // The !! throws when "arg_json" is missing; inside async, that exception surfaces when the
        // Deferred is awaited.
        val deferred = networkClient.await(endpoint.getActors(bundle.getString("arg_json")!!))
        // Each unwrapping step is nullable, so a missing model, data or items leads to null being
        // passed to saveToCache.
        val container = (deferred.await() as ResponseWrapper<*>).model as Container<*>?
        val actors = (container?.data as Data<*>?)?.items as List<Actor>?
        saveToCache(actors)
    }

    override fun getNetworkClient(): NetworkClient {
        return networkClient
    }

    /**
     * This path fetches nothing and passes null to saveToCache.
     */
    override fun requestFromCache(context: Context, bundle: Bundle): Deferred<Unit> = GlobalScope.async {
        saveToCache(null)
    }

}
