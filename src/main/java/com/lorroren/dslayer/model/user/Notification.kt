package com.lorroren.dslayer.model.user

import com.google.gson.annotations.SerializedName

/**
 * A notification of the signed-in user; [readStatus] is "0" or "1".
 */
class Notification(
    @SerializedName("notification_id") val id: Long,
    @SerializedName("notification_title") val title: String?,
    @SerializedName("read_status") val readStatus: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("time_stamp") val timeStamp: String?
)
