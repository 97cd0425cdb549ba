package app.model

/** The notification a popup menu acts on: the app's notification model. */
typealias NotificationItem = com.lorroren.dslayer.model.user.Notification
