/*
 * Declares a Retrofit GET that fetches actors, passing a caller-serialized JSON string as the json
 * query and returning a deferred Call.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.Data
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ActorEndpoint {

    @GET("drama-app-api/get-actors")
    fun getActors(
        @Query("json") json: String
    ) : Call<Container<Data<List<Actor>>>>
}
