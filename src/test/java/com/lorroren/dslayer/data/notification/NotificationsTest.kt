/*
 * Calls Notifications.createChannels, then reads both channels back from the NotificationManager
 * by id. It checks each name against its string resource and each importance: low for the common
 * channel, default for the update channel.
 */
package com.lorroren.dslayer.data.notification

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.lorroren.dslayer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    @Test
    fun createChannelsRegistersBothChannelsUnderTheirStringNames() {
        val context = RuntimeEnvironment.getApplication() as Context
        Notifications.createChannels(context)
        // getNotificationChannel returns null for an id that was never registered, so a missing
        // channel fails on the property reads below.
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val common = manager.getNotificationChannel("common_channel")
        val update = manager.getNotificationChannel("app_apk_update_channel")
        assertEquals(context.getString(R.string.notification_channel_default), common.name)
        assertEquals(NotificationManager.IMPORTANCE_LOW, common.importance)
        assertEquals(context.getString(R.string.notification_channel_app_update), update.name)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, update.importance)
    }
}
