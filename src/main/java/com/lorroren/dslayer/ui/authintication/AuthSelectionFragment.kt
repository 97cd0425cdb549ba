/*
 * Runs the screen where a user chooses to sign in by email or with a Google account. An email
 * typed into a dialog is checked against the user endpoint, and the reply decides whether
 * AuthActivity opens for login, opens for sign-up, or a message is shown instead. The Google path
 * builds sign-in options from a server client id read from the manifest, takes the account from
 * the activity result, and passes its ID token to the view model. The view model's authResult
 * events then drive one shared loading dialog, error toasts, and finishing the host activity on
 * success.
 */
package com.lorroren.dslayer.ui.authintication

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.databinding.FragmentAuthSelectionBinding
import com.lorroren.dslayer.util.result.EventObserver
import com.lorroren.dslayer.util.result.Result
import com.lorroren.dslayer.util.system.showToast
import com.lorroren.dslayer.util.system.showToastResId
import com.lorroren.dslayer.widget.LoadingDialog
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.afollestad.materialdialogs.MaterialDialog
import json.JsonElementConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.logging.Logger
import com.google.android.material.snackbar.Snackbar
import app.network.response.ResponseWrapper
import retrofit2.HttpException
import signin.AccountSignInClient
import v6.SignInIntentHelper
import viewbinding.viewBinding

class AuthSelectionFragment : Fragment(R.layout.fragment_auth_selection) {

    val binding by viewBinding(FragmentAuthSelectionBinding::bind)

    val viewModel: AuthViewModel by viewModels()

    /**
     * The dialog shown for the current Loading event, or null when none is held, which is the
     * state dismissLoadingDialog leaves behind.
     */
    var loadingDialog: LoadingDialog? = null
    var signInClient: AccountSignInClient? = null
    /**
     * Latest checking-server snackbar created by inputCallback; it is shown with an indefinite
     * length, so it stays on screen until dismissed or replaced.
     */
    var snackbar: Snackbar? = null

    /**
     * Built on first use from the host activity; requireActivity throws if the fragment is
     * detached at that moment, so first access must happen while attached.
     */
    val presenter: AuthPresenter by lazy {
        AuthPresenter.create(requireActivity())
    }

    /**
     * Returns at once when no dialog is held. Exceptions from dismiss, such as a window that is
     * already gone, are swallowed so the field is still cleared and the next Loading event starts
     * with no dialog recorded.
     */
    fun dismissLoadingDialog() {
        val dialog = this.loadingDialog ?: return
        try {
            dialog.dismiss()
        } catch (ignored: Exception) {
        }
        this.loadingDialog = null
    }

    /**
     * Called with the email typed into a MaterialDialog. It shows an indefinite snackbar, starts
     * the server check on the view lifecycle scope, and dismisses the input dialog right away
     * without waiting, so the check's outcome is handled only inside the coroutine.
     */
    val inputCallback: (MaterialDialog, CharSequence) -> Unit = { dialog, email ->
        this@AuthSelectionFragment.binding.progressLayout.let {
            val snackbar = Snackbar.make(it, it.resources.getText(R.string.checking_server), Snackbar.LENGTH_INDEFINITE)

            snackbar.setAction(R.string.ok, AuthSelectionClickListener(this@AuthSelectionFragment, 2))
            this@AuthSelectionFragment.snackbar = snackbar
            snackbar.show()
        }
        viewLifecycleOwner.lifecycleScope
            .async {
                val emailAddress = email.toString()

                // When presenter.context is null no request is made and an empty ResponseWrapper
                // is used instead, so the branches below decide on that empty value.
                val networkResponse = presenter.context?.let {
                    RetroFactory.getInstance(it)
                        .retrofit()
                        .create(UserEndpoint::class.java)
                }
                    ?.let {
                        presenter.networkClient.executeAsync(it.checkEmail(emailAddress))
                            .await()
                    } ?: ResponseWrapper<String>()


                // A successful reply opens AuthActivity in LOGIN_WITH_EMAIL mode with the login
                // title, while a 404 below opens it in CREATE_USER mode with the sign-up title;
                // both pass the address under userEmail.
                if (networkResponse.isSuccessful()) {
                    emailAddress
                        .apply {

                            val activity = activity
                            val bundle = Bundle()
                            bundle.putString("userEmail", emailAddress)
                            bundle.putString("arg_request_type", "LOGIN_WITH_EMAIL")
                            bundle.putString("arg_title", context?.getString(R.string.login_title))

                            val intent = Intent(activity, AuthActivity::class.java)
                            // Assigning flags replaces any flags already on the intent rather than
                            // adding to them.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                            intent.putExtras(bundle)
                            activity?.startActivity(intent)
                        }
                } else {
                    // Only a 404 leads to sign-up; every other failing code takes the toast
                    // branch.
                    if (networkResponse.code == 404) {
                        emailAddress
                            .apply {

                                val activity = activity
                                val bundle = Bundle()
                                bundle.putString("userEmail", emailAddress)
                                bundle.putString("arg_request_type", "CREATE_USER")
                                bundle.putString("arg_title", context?.getString(R.string.signup))

                                val intent = Intent(activity, AuthActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                                intent.putExtras(bundle)
                                activity?.startActivity(intent)
                            }
                    } else {
                        // Any other failure only shows a message and keeps the screen open
                        return@async withContext(Dispatchers.Main) {
                            context?.also {
                                Toast.makeText(it, R.string.generic_message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // Reached only after one of the two launches above, because the other failure
                // returns early, so the host activity stays open when the check fails.
                activity?.finish()
            }
            .invokeOnCompletion {
                if (it != null) {
                    it.printStackTrace()
                    activity?.runOnUiThread {
                        context?.also {
                            Toast.makeText(it, R.string.generic_message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        dialog.dismiss()
    }

    /**
     * Handles the result of the Google sign-in intent for request code 52345; results for other
     * request codes are passed to super and otherwise ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 52345) {
            try {
                val task = SignInIntentHelper.getSignedInAccountFromIntent(data)
                // Only a successful task carries an account; its ID token goes to the view model,
                // whose authResult events are handled in onViewCreated.
                if (task.isSuccessful) {
                    val result = task.result as GoogleSignInAccount

                    Logger.d(result)

                    viewModel.loginByGoogle(result.idToken!!)

                } else {
                    Logger.e(task.exception)
                }
            } catch (e: Exception) {
                Logger.e(e)
                activity?.also {
                    it.showToastResId(R.string.generic_message, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Google server client id is read from the application's manifest meta-data
        val context: Context = requireActivity()
        var clientId: String? = null
        try {
            val key = context.getString(R.string.server_client_id_key)
            // If the package lookup fails, the exception is only printed and clientId stays null.
            val applicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // The trim predicate removes leading and trailing characters up to the space
            // character, covering whitespace and control characters, so " abc\n" becomes "abc".
            clientId = (applicationInfo.metaData.get(key) as String?)?.trim { it <= ' ' }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val serverClientId = clientId!!

        // requestIdToken makes the returned account carry an ID token for this server client id,
        // which onActivityResult forwards to loginByGoogle.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(serverClientId)
            .build()

        signInClient = AccountSignInClient(requireActivity(), gso)

        // Both views use AuthSelectionClickListener, told apart by the integer passed along with
        // the fragment.
        binding.fab.setOnClickListener(
            AuthSelectionClickListener(this, 0)
        )

        binding.textView.setOnClickListener(
            AuthSelectionClickListener(this, 1)
        )

        viewModel.authResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                Result.Loading -> {
                    // Any earlier dialog is dismissed first, so repeated Loading events never
                    // leave two dialogs stacked.
                    dismissLoadingDialog()
                    this@AuthSelectionFragment.loadingDialog = LoadingDialog(requireContext())
                    this@AuthSelectionFragment.loadingDialog!!.show()
                }

                is Result.Error -> {
                    dismissLoadingDialog()
                    // Only an HttpException carries a response body to read; other errors leave
                    // response null, which the !! below turns into an exception handled by the
                    // generic-message catch.
                    val response: String? = if (result.exception is HttpException) {
                        val exception = result.exception as HttpException
                        exception.response()?.errorBody()?.string()
                    } else {
                        null
                    }

                    try {
                        // The body is parsed as a JSON object and its detail member is shown as a
                        // long toast; a missing body or malformed JSON falls to the catch.
                        val errorJson =
                            viewModel.gson
                                .fromJson(response!!, object : TypeToken<JsonObject>() {}.type) as JsonObject
                        activity?.also {
                            it.showToast(
                                JsonElementConverter.toText(errorJson.get("detail")), Toast.LENGTH_LONG
                            )
                        }
                    } catch (ex: Exception) {
                        activity?.also {
                            it.showToastResId(R.string.generic_message, Toast.LENGTH_SHORT)
                        }
                    }
                }

                is Result.Success -> {
                    // Success closes the host activity, which also removes this fragment.
                    dismissLoadingDialog()
                    activity?.finish()
                }
                else -> {}
            }
        })
    }
}
