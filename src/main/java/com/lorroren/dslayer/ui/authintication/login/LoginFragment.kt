/*
 * Reads the two input fields, asks AuthViewModel to sign in, and follows its result events. It
 * shows a loading dialog while waiting and closes the activity on success. The forgot-password
 * action goes through AuthPresenter, which is created lazily from the activity on first use.
 */
package com.lorroren.dslayer.ui.authintication.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.FragmentLoginBinding
import com.lorroren.dslayer.ui.authintication.AuthPresenter
import com.lorroren.dslayer.ui.authintication.AuthViewModel
import com.lorroren.dslayer.util.result.EventObserver
import com.lorroren.dslayer.util.result.Result
import com.lorroren.dslayer.widget.LoadingDialog
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * Signs in with the e-mail address (given by the sign-in chooser as `userEmail`) and a password;
 * the forgot-password link mails a reset link to that address.
 */
class LoginFragment : Fragment(R.layout.fragment_login) {

    val binding by viewBinding(FragmentLoginBinding::bind)

    val viewModel: AuthViewModel by viewModels()

    val presenter: AuthPresenter by lazy {
        AuthPresenter.create(requireActivity())
    }

    var loadingDialog: LoadingDialog? = null

    /**
     * Read fresh on each access, so both sign-in and the reset link use the text as it is at click
     * time.
     */
    private val email: String
        get() = binding.inputLayout1.editText?.text.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Prefills the address; with no argument the field is set to null, which TextView shows as
        // empty.
        binding.inputLayout1.editText?.setText(arguments?.getString("userEmail"))

        binding.button.setOnClickListener {
            viewModel.loginWithEmail(email, binding.inputLayout2.editText?.text.toString())
        }
        binding.textView2.setOnClickListener {
            // Launched in the view's lifecycle scope, so the reset request is cancelled if the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                presenter.forgotPassword(email)
            }
        }

        viewModel.authResult.observe(viewLifecycleOwner, EventObserver { result ->
            loadingDialog?.dismiss()
            // Any earlier dialog is dismissed first, so Loading replaces it and Success or Error
            // leave none showing.
            loadingDialog = null
            when (result) {
                Result.Loading -> {
                    loadingDialog = LoadingDialog(requireContext())
                    loadingDialog!!.show()
                }
                is Result.Success -> activity?.finish()
                // The repository has already shown the server's message.
                is Result.Error -> Unit
            }
        })
    }
}
