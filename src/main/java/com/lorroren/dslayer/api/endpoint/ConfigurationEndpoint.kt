/*
 * One parameterless Retrofit GET that returns the app configuration in a Container, as a Call the
 * caller executes or enqueues.
 */
package com.lorroren.dslayer.api.endpoint

import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.meta.AppConfig
import retrofit2.Call
import retrofit2.http.GET

interface ConfigurationEndpoint {

    @GET("drama-app-api/get-android-app-version")
    fun getConfiguration() : Call<Container<AppConfig>>
}
