/*
 * Handles a click on the users profile screen according to the position the listener was created
 * with. Position 0 shows the fragment's progress layout and calls loadUserStatus. Position 1 asks
 * the user to confirm blocking or unblocking the user held by the fragment's supportViewModel, and
 * the confirm button is wired to BlockUserListener or UnblockUserListener. Any other position
 * opens a list dialog of the user_list_types strings, and picks from it go to
 * UsersProfileFragment.UserListDialogCallback.
 */
package com.lorroren.dslayer.ui.authintication.profile.users

import adapter.PlainListAdapter
import android.view.View
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.user.User
import com.lorroren.dslayer.util.view.createDialogBuilder
import com.afollestad.materialdialogs.MaterialDialog
import list.DialogLists

class UsersProfileClickListener(
    private val fragment: UsersProfileFragment,
    private val position: Int
) : View.OnClickListener{

    override fun onClick(v: View) {
        when(position) {
            0 -> {
                fragment.binding.progressLayout.showLoading()

                fragment.loadUserStatus()
            }
            1 -> {
                val user = fragment.supportViewModel?.user
                // With no user or no full name, the click does nothing, since both prompts need
                // the name.
                val userName = user?.userFullName ?: return
                // Only the exact string "Yes" counts as blocked; null, "yes" or any other value
                // leads to the block prompt.
                val isBlocked = fragment.supportViewModel?.user?.blocked == "Yes"

                // ask to unblock an already blocked user, otherwise ask to block
                if (isBlocked) {
                    val dialog = MaterialDialog(v.context)
                    dialog.message(text = "هل تريد الغاء الحظر عن $userName ؟")
                    dialog.negativeButton(text = "لا")
                    // The positive button hands the dialog and fragment to the listener, which
                    // carries out the action.
                    dialog.positiveButton(res = R.string.ok, click = UnblockUserListener(dialog, fragment))
                    dialog.show()
                } else {
                    val dialog = MaterialDialog(v.context)
                    dialog.message(text = "هل انت متأكد من حظر $userName ؟")
                    dialog.negativeButton(res = R.string.no)
                    dialog.positiveButton(text = "حظر", click = BlockUserListener(dialog, fragment))
                    dialog.show()
                }
            }
            else -> {
                // A null builder skips the list dialog entirely.
                val dialog = fragment.activity.createDialogBuilder()
                if (dialog != null) {
                    val res: Int? = R.array.user_list_types
                    val selection = UsersProfileFragment.UserListDialogCallback(dialog, fragment)
                    if (res == null) {
                        throw IllegalArgumentException("listItems: You must specify a resource ID or literal value")
                    }
                    val context = dialog.windowContext
                    val items = context.resources.getStringArray(res).toList()
                    // reuse an existing list adapter, otherwise install a new one
                    if (DialogLists.getListAdapter(dialog) != null) {
                        val newItems = context.resources.getStringArray(res).toList()
                        val listAdapter = DialogLists.getListAdapter(dialog)
                        // If another kind of adapter is already on the dialog, the click throws
                        // instead of replacing it.
                        if (listAdapter !is PlainListAdapter) {
                            throw IllegalStateException("updateListItems(...) can't be used before you've created a plain list dialog.")
                        }
                        // The existing list is refreshed in place with the same strings and a new
                        // callback bound to this fragment.
                        listAdapter.items = newItems
                        listAdapter.selection = selection
                        listAdapter.notifyDataSetChanged()
                    } else {
                        // First use installs a plain list adapter over the string array, with
                        // clicks going to UserListDialogCallback.
                        DialogLists.setListAdapter(dialog, PlainListAdapter(dialog, items, null, true, selection))
                    }
                    // The dialog is shown only after its adapter is set, so it opens with the list
                    // filled.
                    dialog.show()
                }
            }
        }
    }
}
