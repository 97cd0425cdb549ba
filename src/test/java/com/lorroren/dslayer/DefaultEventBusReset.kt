/*
 * Robolectric lifecycle plugin that runs before each test's application is set up.
 */
package com.lorroren.dslayer

import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new App for every test in one JVM, and App may install the default EventBus
 * only once per process: this clears it before each test's App is made.
 */
class DefaultEventBusReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Nulls EventBus's private static defaultInstance by reflection; the receiver is null
        // because the field is static.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
