/*
 * Holds a token pair from JSON plus a receipt time that the caller sets. Gson also reads and
 * writes the private created_at field, so a token stored as JSON keeps its receipt time.
 */
package com.lorroren.dslayer.model.oauth

import com.google.gson.annotations.SerializedName

/**
 * OAuth token pair, as answered by the `oauth` route and stored (as JSON) in the preferences.
 * [createdAt] is the epoch time in milliseconds when the token was received; [expiresIn] is in
 * seconds.
 */
class WebToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("scope") val scope: String?,
    @SerializedName("refresh_token") val refreshToken: String
) {
    @SerializedName("created_at")
    private var createdAt: Long = 0L

    /**
     * Until this is called, createdAt stays 0, so isExpired is true for any real clock. With
     * createdAt 1,000,000 and expiresIn 3600, the token expires at 1,000,000 + 3,600,000 =
     * 4,600,000 ms.
     */
    fun setCreatedAt(millis: Long) {
        createdAt = millis
    }

    fun getCreatedAt(): Long = createdAt

    /** True once [expiresIn] seconds have passed since [createdAt]. */
    fun isExpired(): Boolean = System.currentTimeMillis() >= createdAt + expiresIn * 1000L
}
