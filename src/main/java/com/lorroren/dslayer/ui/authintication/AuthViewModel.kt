/*
 * Builds a request Bundle for each sign-in kind and adds the device id. It hands the bundle to a
 * new AuthRepository inside viewModelScope, then turns the repository's stored user into a
 * one-shot result event.
 */
package com.lorroren.dslayer.ui.authintication

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.model.oauth.AuthTokenUser
import com.lorroren.dslayer.util.result.Event
import com.lorroren.dslayer.util.result.Result
import com.lorroren.dslayer.util.system.getUserDeviceId
import kotlinx.coroutines.launch

/**
 * Signs in through [AuthRepository], which stores the token and the user and shows the server's
 * message when the sign-in fails. Each attempt is told to the screen through [authResult]:
 * Loading, then Success with the signed-in user, or Error.
 */
class AuthViewModel(application: Application) : AndroidViewModel(application) {

    val gson: Gson = RetroFactory.getGson()

    private val result = MutableLiveData<Event<AuthTokenUser>>()
    val authResult: LiveData<Event<AuthTokenUser>> = result

    /**
     * arg_request_type selects the repository's action, and each sign-in kind carries its own
     * credential keys.
     */
    fun loginByGoogle(googleAccessToken: String) = login(Bundle().apply {
        putString("arg_request_type", "LOGIN_WITH_GOOGLE")
        putString("google_access_token", googleAccessToken)
    })

    fun loginWithEmail(email: String, password: String) = login(Bundle().apply {
        putString("arg_request_type", "LOGIN_WITH_EMAIL")
        putString("userEmail", email)
        putString("password", password)
    })

    private fun login(bundle: Bundle) {
        val context = getApplication<Application>()
        // Every attempt carries the device id, whichever sign-in kind built the bundle.
        bundle.putString("userDeviceId", context.getUserDeviceId())
        // Loading is set before the coroutine starts, so the screen can react at once.
        result.value = Event(Result.Loading)
        viewModelScope.launch {
            val repository = AuthRepository.newInstance()
            // Suspends until the request completes, so liveData is read only afterwards; a null
            // value there becomes the Error result.
            repository.createNetworkClientRequest(context, bundle).await()
            // The repository has already shown why a failed sign-in failed.
            val user = repository.liveData.value as AuthTokenUser?
            result.value = Event(
                if (user != null) Result.Success(user)
                else Result.Error(IllegalStateException("sign-in failed"))
            )
        }
    }
}
