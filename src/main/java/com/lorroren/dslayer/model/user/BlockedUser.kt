package com.lorroren.dslayer.model.user

// Filled in by Gson through its field names.
class BlockedUser {
    val user_image_url: String? = null
    val user_full_name: String? = null
    private val blocked_at: String? = null
    /**
     * 0L fixes the type as Long; Gson overwrites it.
     */
    val user_id = 0L
}
