/*
 * Fetches a page of published series for a browse list and passes the result to the inherited
 * cacheSeries. createNetworkClientRequest reads a Bundle payload and picks the request by its
 * "arg_request_type" string. It then takes the offset and list type from the JSON in "arg_json"
 * and sends the request through the shared networkClient. requestFromCache calls cacheSeries with
 * null instead. Both return a Deferred started in GlobalScope, so a caller awaits it to learn when
 * the work is done.
 */
package com.lorroren.dslayer.ui.browse

import android.content.Context
import android.os.Bundle
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.util.lang.RequestUtil
import factory.Factory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import repository.BaseRepository

class PublishedRepository private constructor(): BaseRepository<Any?>() {

  override val networkClient: NetworkClient = NetworkClient.instance

  /**
   * A repository for each list: one shared by every list would hand a new list the last page of
   * the list shown before it.
   */
  companion object : Factory<PublishedRepository>(::PublishedRepository)

  override fun createNetworkClientRequest(
    context: Context,
    payload: Any?
  ): Deferred<Unit> {
    /**
     * The cast runs before the coroutine starts, so a payload that is not a Bundle throws
     * ClassCastException straight to the caller.
     */
    val bundle = payload as Bundle
    return GlobalScope.async {
      val retroFactory = RetroFactory.newInstance(context)
      val service = retroFactory.retrofit.create(SeriesEndpoint::class.java)
      // Only "GET_SERIES_PUBLISHED" does any work; any other or absent request type completes the
      // Deferred without a request.
      when (bundle.getString("arg_request_type")) {
        "GET_SERIES_PUBLISHED" -> {
          val requestUtil = RequestUtil()
          val params = requestUtil.params
          requestUtil.parse(bundle.getString("arg_json"))
          val json = bundle.getString("arg_json")
          // a missing or mistyped value keeps the default
          var offset: Double = 0.0
          try {
            if (params.containsKey("_offset")) {
              // The offset is read as a Double and truncated by toInt below, so 20.0 sends 20 and
              // 20.7 also sends 20.
              offset = params["_offset"] as Double
            }
          } catch (e: Exception) {
          }
          var seriesType = ""
          try {
            if (params.containsKey("list_type")) {
              seriesType = params["list_type"] as String
            }
          } catch (e: Exception) {
          }
          // If "arg_json" is absent, json!! throws inside the coroutine, and async holds that
          // exception until the Deferred is awaited.
          val data = networkClient.execute(service.getAllPublishedDrama(json!!, offset.toInt(), seriesType, 21))
          val container = data.await().model
          // container is null when the response carries no model, so cacheSeries can receive null
          // here.
          cacheSeries(container?.data)
        }
      }
    }
  }

  override fun requestFromCache(
    context: Context,
    payload: Any?
  ): Deferred<Unit> {
    // The cast only checks the payload type; nothing is read from the Bundle.
    payload as Bundle
    return GlobalScope.async {
      cacheSeries(null)
    }
  }
}
