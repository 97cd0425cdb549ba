/*
 * Pages through the users the signed-in user has blocked. loadRequest puts a limit and the
 * presenter's offset into a JSON request and hands it to a view model whose repository is attached
 * to this fragment; the base list then shows what comes back. onItemClick handles two buttons on a
 * row: one unblocks the user through the user endpoint and then reloads from the first page, the
 * other opens the user's profile.
 */
package com.lorroren.dslayer.ui.authintication.profile.blocked

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.model.user.BlockedUser
import com.lorroren.dslayer.ui.authintication.profile.users.UsersProfileActivity
import com.lorroren.dslayer.ui.base.fragment.SupportFragmentList
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.util.lang.RequestUtil
import com.lorroren.dslayer.util.system.showToastResId
import recycler.ItemData
import kotlinx.coroutines.launch
import paging.SelectableAdapter

/**
 * The users the signed-in user has blocked, a page at a time. The avatar opens the user's profile;
 * the unblock button unblocks the user and loads the list again.
 */
class BlockedUsersListFragment : SupportFragmentList<BlockedUser, BasePresenter, List<BlockedUser>>() {

    /**
     * Kept for the fragment's whole life, so each request overwrites the same _limit and _offset
     * keys.
     */
    private val requestUtil = RequestUtil()
    private val supportViewAdapter by lazy { BlockedUsersAdapter() }
    override val presenter: BasePresenter by lazy { BasePresenter.factory.create(context) }

    private val supportViewModel by lazy {
        // Null while the fragment has no activity, and loadRequest then sends nothing. The view
        // model is shared with the activity, and its repository is made on first use here.
        activity?.let { activity ->
            ViewModelProvider(activity).get(BlockedUsersViewModel::class.java).also {
                val repository = BlockedUsersRepository.newInstance()
                repository.attach(activity, this)
                it.repository = repository
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_blocked_users

    override fun getListResource(): Int = R.integer.blocked_users_columns

    override fun createAdapter(): SelectableAdapter = supportViewAdapter

    override fun loadRequest() {
        requestUtil.params["_limit"] = 21
        // 0 for the first page, else the count of rows shown, e.g. 21 after one full page.
        requestUtil.params["_offset"] = presenter.offset
        supportViewModel?.load(context, android.os.Bundle().apply {
            putString("arg_json", requestUtil.json())
        })
    }

    override fun onItemClick(target: View, data: ItemData) {
        val user = data.model as BlockedUser
        when (target.id) {
            R.id.unblock_button -> launch {
                try {
                    RetroFactory.getInstance(requireContext()).retrofit().create(UserEndpoint::class.java)
                        .unblockUser(user.user_id).close()
                    // Reloads from the first page so the unblocked user drops out of the list. On
                    // failure the list is left as it is.
                    onRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                    context?.showToastResId(R.string.text_error, Toast.LENGTH_SHORT)
                }
            }
            R.id.thumbnail -> startActivity(
                Intent(activity, UsersProfileActivity::class.java)
                    .putExtra("user_id", user.user_id.toString())
            )
        }
    }
}
