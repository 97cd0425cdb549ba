/*
 * Wraps the user and auth Retrofit endpoints for profile updates, password changes, activation
 * codes and password resets. Each endpoint is created on first use from the context, and without a
 * context every call does nothing and yields null or Unit. The two email methods run on the main
 * dispatcher and report their outcome as toasts. Instances come from the companion factory, which
 * is given the constructor.
 */
package com.lorroren.dslayer.ui.authintication

import android.content.Context
import android.widget.Toast
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.AuthEndpoint
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.model.user.User
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.util.system.showToastResId
import factory.PresenterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class AuthPresenter(context: Context?) : BasePresenter(context) {
    /**
     * User endpoint for API calls, null when there is no context
     */
    private val userEndpointLazy = lazy {
        context?.let {
            RetroFactory.getInstance(it).retrofit().create(
                UserEndpoint::class.java
            )
        }
    }
    /**
     * Built the same way as the user endpoint, and null without a context.
     */
    private val authEndpointLazy = lazy {
        context?.let {
            RetroFactory.getInstance(it).retrofit().create(
                AuthEndpoint::class.java
            )
        }
    }

    override fun onDestroy() {
        networkClient.cancelAll()
    }

    /**
     * Returns the response's data field. A null user sends null fields, and exceptions are not
     * caught here, so callers must handle them.
     */
    suspend fun updateUser(user: User?): Any? {
        return userEndpointLazy.value?.updateUserProfile(
            user?.username, user?.userFullName
        )?.data

    }

    /**
     * Returns null when there is no endpoint or the request fails.
     */
    suspend fun updateUserPassword(oldPass: String?, newPass: String?, confirmPass: String?): ResponseBody? {
        val endpoint = authEndpointLazy.value ?: return null
        return try {
            endpoint.changePassword(oldPass, newPass, confirmPass)
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
    }

    /**
     * Switching to Main keeps the toasts on the UI thread. Success means only that no exception
     * was thrown, since the response is discarded.
     */
    suspend fun resendActivationCode(email: String?): Unit = withContext(Dispatchers.Main) {
        val endpoint = userEndpointLazy.value ?: return@withContext
        try {
            endpoint.sendActivationCode(email)
            context?.showToastResId(R.string.success_check_message, Toast.LENGTH_LONG)
        } catch (error: Exception) {
            // Any exception becomes a short error toast instead of propagating.
            context?.showToastResId(R.string.unexpected_error_text, Toast.LENGTH_SHORT)
        }
    }

    suspend fun forgotPassword(email: String?): Unit = withContext(Dispatchers.Main) {
        val endpoint = authEndpointLazy.value ?: return@withContext
        try {
            endpoint.forgotPassword(email)
            context?.showToastResId(R.string.success_check_message, Toast.LENGTH_LONG)
        } catch (error: Exception) {
            error.printStackTrace()
            context?.showToastResId(R.string.unexpected_error_text, Toast.LENGTH_SHORT)
        }
    }

    /**
     * The constructor reference lets the factory build presenters from a nullable Context.
     */
    companion object : PresenterFactory<AuthPresenter, Context?>(::AuthPresenter)
}
