package com.lorroren.dslayer.model.user

import com.google.gson.annotations.SerializedName

// Filled in by Gson through its field names.
class BlockedUser {
    @SerializedName("user_image_url") val userImageUrl: String? = null
    @SerializedName("user_full_name") val userFullName: String? = null
    private val blocked_at: String? = null
    /**
     * 0L fixes the type as Long; Gson overwrites it.
     */
    val user_id = 0L
}
