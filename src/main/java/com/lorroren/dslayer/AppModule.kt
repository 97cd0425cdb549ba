/*
 * Registers the application, a PreferencesHelper and a Gson as Injekt singletons, then resolves
 * PreferencesHelper early in a coroutine so that it is built off the registering thread.
 */
package com.lorroren.dslayer

import android.app.Application
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uy.kohesive.injekt.api.InjektModule
import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get

class AppModule(val app: Application) : InjektModule {

    override fun InjektRegistrar.registerInjectables() {
        addSingleton(app)

        addSingletonFactory { PreferencesHelper(app) }

        addSingletonFactory { Gson() }

        // Едем в фоновом потоке!
        GlobalScope.launch {
            // Resolving here triggers the lazy singleton factory; GlobalScope.launch without a
            // dispatcher runs on Dispatchers.Default.
            get<PreferencesHelper>()
        }

    }
}
