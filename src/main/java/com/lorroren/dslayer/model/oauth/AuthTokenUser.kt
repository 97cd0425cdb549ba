package com.lorroren.dslayer.model.oauth

import com.google.gson.annotations.SerializedName
import com.lorroren.dslayer.model.user.User

/**
 * JSON keys are snake_case (the @SerializedName names and the plain property names).
 */
data class AuthTokenUser (
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Long,
    val expires : Long,
    @SerializedName("token_type") val tokenType: String,
    val scope : String,
    @SerializedName("refresh_token") val refreshToken: String,
    val data : User
)
