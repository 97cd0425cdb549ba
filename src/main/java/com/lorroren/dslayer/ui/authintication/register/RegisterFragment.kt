/*
 * Registers a new account. The button reads the form and calls the user endpoint's
 * createAccountByEmail with the device id; on success it shows a dialog that can resend the
 * activation code through the presenter. The progress layout covers the form while the request
 * runs and is lifted on both outcomes. A failure shows the server's detail message when the error
 * body carries one, else a generic message.
 */
package com.lorroren.dslayer.ui.authintication.register

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.databinding.FragmentRegisterBinding
import com.lorroren.dslayer.ui.authintication.AuthPresenter
import com.lorroren.dslayer.util.system.getUserDeviceId
import com.lorroren.dslayer.util.system.showToast
import com.lorroren.dslayer.util.system.showToastResId
import com.afollestad.materialdialogs.MaterialDialog
import json.JsonElementConverter
import kotlinx.coroutines.launch
import retrofit2.HttpException
import viewbinding.viewBinding

/**
 * Creates an account with a display name, an e-mail address (given by the sign-in chooser as
 * `userEmail`) and a password. The server mails an activation code; the dialog that follows can
 * ask for it again.
 */
class RegisterFragment : Fragment(R.layout.fragment_register) {

    val binding by viewBinding(FragmentRegisterBinding::bind)

    /**
     * Made on first use, which in this class is only the activation dialog's resend button.
     */
    val presenter: AuthPresenter by lazy {
        AuthPresenter.create(requireActivity())
    }

    private fun text(layout: com.google.android.material.textfield.TextInputLayout) =
        layout.editText?.text.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a userEmail argument the field is left empty.
        binding.inputLayout2.editText?.setText(arguments?.getString("userEmail"))

        binding.button.setOnClickListener {
            // Read once, so a resend goes to the address the account was made with, even if the
            // field is edited meanwhile.
            val email = text(binding.inputLayout2)
            viewLifecycleOwner.lifecycleScope.launch {
                binding.progressLayout.showLoading()
                try {
                    // The other three fields go in the order the endpoint takes them. A non-2xx
                    // reply throws an HttpException into the catch below.
                    RetroFactory.getInstance(requireContext()).retrofit().create(UserEndpoint::class.java)
                        .createAccountByEmail(
                            email,
                            text(binding.inputLayout3),
                            text(binding.inputLayout4),
                            text(binding.inputLayout1),
                            context.getUserDeviceId()
                        )
                    binding.progressLayout.showContent()
                    showActivationDialog(email)
                } catch (e: Exception) {
                    binding.progressLayout.showContent()
                    // The server tells why in the "detail" field of its error body.
                    val detail = try {
                        // Any other exception fails this cast, and a missing or non-JSON body
                        // fails the parsing. Both end as null and bring up the generic message.
                        val body = (e as HttpException).response()?.errorBody()?.string()
                        JsonElementConverter.toReadableString(
                            RetroFactory.getGson().fromJson(body, JsonObject::class.java).get("detail")
                        )
                    } catch (ex: Exception) {
                        null
                    }
                    if (detail != null) requireContext().showToast(detail, Toast.LENGTH_LONG)
                    else requireContext().showToastResId(R.string.failed_try_again, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    private fun showActivationDialog(email: String) {
        MaterialDialog(requireActivity()).show {
            title(R.string.signup)
            message(R.string.success_check_message)
            // The user has to pick a button. OK finishes the whole activity, not only this
            // fragment.
            cancelOnTouchOutside(false)
            positiveButton(R.string.ok) { activity?.finish() }
            neutralButton(R.string.resend_activation_code) {
                viewLifecycleOwner.lifecycleScope.launch { presenter.resendActivationCode(email) }
            }
        }
    }
}
