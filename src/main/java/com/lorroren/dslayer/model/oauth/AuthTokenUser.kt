package com.lorroren.dslayer.model.oauth

import com.lorroren.dslayer.model.user.User

/**
 * Property names stay snake_case, so name-based mapping uses these exact keys.
 */
data class AuthTokenUser (
    val access_token : String,
    val expires_in : Long,
    val expires : Long,
    val token_type : String,
    val scope : String,
    val refresh_token : String,
    val data : User
)
