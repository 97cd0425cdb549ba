package app.model

/** A notification shown in the notification list. */
interface NotificationItem
