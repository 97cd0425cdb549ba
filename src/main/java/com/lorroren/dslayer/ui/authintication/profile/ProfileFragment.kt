/*
 * Shows the signed-in user from presenter.getCurrentUser through a LiveData that every edit
 * updates, so name, address and avatar redraw from one observer. A name change and a new picture
 * both store the returned user as JSON in the preferences and then publish it. A password change
 * only reports success or failure with a toast. Sign-out clears the login flag, the stored user
 * and the token, then closes the activity.
 */
package com.lorroren.dslayer.ui.authintication.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.customview.customView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.databinding.DialogPasswordChangeBinding
import com.lorroren.dslayer.databinding.FragmentProfileBinding
import com.lorroren.dslayer.model.user.User
import com.lorroren.dslayer.ui.authintication.AuthPresenter
import com.lorroren.dslayer.ui.authintication.profile.blocked.BlockedUsersActivity
import com.lorroren.dslayer.util.storage.compressProfilePicture
import com.lorroren.dslayer.util.system.showToastResId
import com.lorroren.dslayer.util.view.createDialogBuilder
import com.lorroren.dslayer.util.view.loadAvatar
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import viewbinding.viewBinding

/**
 * The signed-in user's profile: change the display name, the password or the picture, see the
 * blocked users, or sign out. The actions run through [ProfileClickListener].
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

    val binding by viewBinding(FragmentProfileBinding::bind)

    /**
     * Compared with requestCode in onActivityResult; results for any other code are ignored here.
     */
    val pickImageRequestCode = 4096

    val presenter: AuthPresenter by lazy {
        AuthPresenter.create(requireActivity())
    }

    /**
     * Private source of currentUser; only this fragment sets it.
     */
    private val user = MutableLiveData<User?>()

    fun currentUser(): LiveData<User?> = user

    /** The new display name from the edit-name dialog. */
    val inputCallback: (MaterialDialog, CharSequence) -> Unit = { _, name ->
        val changed = user.value?.copy()?.apply { userFullName = name.toString() }
        lifecycleScope.launch {
            try {
                // A result that is not a User throws ClassCastException, which the catch below
                // treats like a network failure and shows as the error toast.
                val saved = presenter.updateUser(changed) as User
                // Stored before publishing, so the preferences already hold the saved user when
                // the screen shows it.
                presenter.supportPreference?.setUserJson(RetroFactory.getGson().toJson(saved))
                user.value = saved
            } catch (e: Exception) {
                e.printStackTrace()
                context?.showToastResId(R.string.text_error, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Seeded from the presenter each time the view is created, then observed with the view's
        // lifecycle, so the binding is touched only while the view exists.
        user.value = presenter.getCurrentUser()
        user.observe(viewLifecycleOwner) {
            binding.userName.text = it?.userFullName
            binding.userEmail.text = it?.username
            binding.userImage.loadAvatar(it?.userImageUrl)
        }
        // The four buttons share one listener class and differ only by the index 0 through 3.
        binding.changePasswordButton.setOnClickListener(ProfileClickListener(this, 0))
        binding.userImage.setOnClickListener(ProfileClickListener(this, 1))
        binding.editNameButton.setOnClickListener(ProfileClickListener(this, 2))
        binding.logoutButton.setOnClickListener(ProfileClickListener(this, 3))
        binding.blockedUsersButton.setOnClickListener {
            startActivity(Intent(activity, BlockedUsersActivity::class.java)
                .putExtra("arg_title", getString(R.string.title_blocked_users)))
        }
    }

    /** Asks for the current password and the new one, then changes it. */
    fun onActionClick() {
        val dialogBinding = DialogPasswordChangeBinding.inflate(layoutInflater)
        // createDialogBuilder is called on a nullable activity; when it yields no builder, no
        // dialog is shown.
        activity.createDialogBuilder()?.apply {
            title(R.string.title_change_password)
            customView(view = dialogBinding.root)
            negativeButton(R.string.cancel)
            positiveButton(R.string.ok) {
                lifecycleScope.launch {
                    // The three fields are passed as they read when OK is pressed; a null answer
                    // is reported as the error.
                    val answer = presenter.updateUserPassword(
                        dialogBinding.currentPassword.editText?.text.toString(),
                        dialogBinding.newPassword.editText?.text.toString(),
                        dialogBinding.confirmPassword.editText?.text.toString()
                    )
                    // Closed right away, since only whether the answer is null is used.
                    answer?.close()
                    context?.showToastResId(
                        if (answer != null) R.string.password_changed else R.string.text_error,
                        Toast.LENGTH_SHORT
                    )
                }
            }
            show()
        }
    }

    /** Forgets the signed-in user and the token, and closes the profile. */
    fun logout() {
        // With no supportPreference nothing is cleared, but the activity still finishes.
        presenter.supportPreference?.apply {
            setLoggedIn(false)
            // apply changes the in-memory values at once and writes to disk in the background.
            sharedPreferences().edit()
                .remove(PreferencesHelper.Keys.authUser)
                .remove(PreferencesHelper.Keys.webToken)
                .apply()
        }
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != pickImageRequestCode) return
        // With no data, uri is null, file stays null, and the attempt only hides the progress bar.
        val uri = data?.data
        lifecycleScope.launch {
            try {
                // use closes the input stream after compression, and the awaited result is the
                // file to upload.
                val file = uri?.let { requireContext().contentResolver.openInputStream(it) }?.use {
                    it.compressProfilePicture(context).await()
                }
                if (file != null) {
                    // Sent as the multipart field user_image, with the file's own name and an
                    // image/png type.
                    val part = MultipartBody.Part.createFormData("user_image", file.name,
                        RequestBody.create(MediaType.parse("image/png"), file))
                    val saved = RetroFactory.getInstance(requireContext()).retrofit()
                        .create(UserEndpoint::class.java).updateUserProfileImage(part).data
                    // Saved as after a name change, so the drawer header shows it on return.
                    presenter.supportPreference?.setUserJson(RetroFactory.getGson().toJson(saved))
                    user.value = saved
                }
            } catch (e: Exception) {
                e.printStackTrace()
                context?.showToastResId(R.string.text_error, Toast.LENGTH_SHORT)
            }
            // Runs after a success or a caught failure, so the progress bar is hidden once the
            // attempt ends.
            binding.progressBar.hide()
        }
    }
}
