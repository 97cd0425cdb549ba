/*
 * Shows another user's profile: avatar, name, an episodes label, a pie chart of stats, a list chip
 * and a block button. onResume shows a loading state, then either binds the user the view model
 * already holds or asks the view model to load the status for the user_id argument. onDataLoaded
 * binds on a non-null result or shows an error state with a retry listener. The nested callback
 * classes handle dialog choices: they open PublishedActivity for a chosen list, or call the block
 * and unblock endpoints and then update both the button and the cached user's blocked flag.
 */
package com.lorroren.dslayer.ui.authintication.profile.users

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.databinding.UsersProfileFragmentBinding
import com.lorroren.dslayer.model.user.User
import com.lorroren.dslayer.ui.authintication.AuthPresenter
import com.lorroren.dslayer.ui.authintication.UserViewModel
import com.lorroren.dslayer.ui.base.fragment.SupportFragment
import com.lorroren.dslayer.ui.browse.PublishedActivity
import com.lorroren.dslayer.util.BarChartUtil
import com.lorroren.dslayer.util.system.showToast
import com.lorroren.dslayer.util.system.showToastResId
import com.lorroren.dslayer.util.view.loadAvatar
import androidx.appcompat.content.res.AppCompatResources
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.google.android.material.color.MaterialColors
import com.afollestad.materialdialogs.MaterialDialog
import factory.PresenterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * User fills both model type arguments and AuthPresenter the presenter type; the presenter itself
 * is built lazily below.
 */
class UsersProfileFragment : SupportFragment<User, AuthPresenter, User>() {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: UsersProfileFragmentBinding
    /**
     * Read from arguments in onCreate and stays null when there are no arguments or no user_id
     * key; compared as a String with the logged-in user's id.
     */
    private var userId: String? = null

    override val presenter by lazy { AuthPresenter.create(context) }

    val supportViewModel by lazy {
        UserViewModel.create(activity, this)
    }

    /**
     * Lazy caches its first result, so if context is null at first access this stays null for the
     * fragment's lifetime.
     */
    private val userService by lazy {
        context?.let {
            RetroFactory.get(it).retrofit()
                .create(UserEndpoint::class.java)
        }
    }

    /**
     * Evaluated once, on first access, and not refreshed afterwards.
     */
    private val currentLoggedUser by lazy {
        presenter.getCurrentUser()
    }

    /**
     * White text on an error-coloured tint; a missing theme attribute yields colour 0. Used by
     * bindUser and after a successful block call.
     */
    private fun showBlockedState() {
        binding.block.apply {
            text = "محظور"
            setTextColor(Color.WHITE)
            backgroundTintList = ColorStateList.valueOf(
                MaterialColors.getColor(context, R.attr.colorError, 0)
            )
        }
    }

    /**
     * The inverse style: error-coloured text on a surface tint, shown whenever blocked is not
     * "Yes".
     */
    private fun showBlockButton() {
        binding.block.apply {
            text = "حظر الحساب"
            setTextColor(MaterialColors.getColor(context, R.attr.colorError, 0))
            backgroundTintList = ColorStateList.valueOf(
                MaterialColors.getColor(context, R.attr.colorSurface, 0)
            )
        }
    }


    /**
     * The bundle carries the target id under user_id and selects the GET_USER_STATUS request.
     */
    fun loadUserStatus() {
        supportViewModel?.load(context, Bundle().apply {
            putString("user_id", userId)
            putString("arg_request_type", "GET_USER_STATUS")
        })
    }

    /**
     * Reads only the view model's user; if that user or the view model is null nothing is bound
     * and the progress layout keeps its current state.
     */
    fun bindUser() {
        supportViewModel?.user?.run {
            //user image
            binding.userImage.loadAvatar(this.userImageUrl)
            binding.textView1.text = userFullName

            binding.textView2.text = episodesWatchedLabel

            presenter.supportPreference?.sharedPreferences?.getBoolean("_isApplicationLightTheme", false)

            // When the list is empty the chart's visibility is not touched here.
            val chartEntries = BarChartUtil.buildChartEntries(binding.userStatsBarChart.context, this)
            val canShowUserStats = chartEntries.isNotEmpty()
            if (canShowUserStats) {
                binding.userStatsBarChart.visibility = View.VISIBLE

                val dataSet = PieDataSet(chartEntries, "")
                dataSet.setSliceSpace(3f)
                val pieData = PieData(dataSet)
                pieData.setValueTextSize(11f)
                // Six colours for the slices; the chart library cycles them when there are more
                // entries than colours.
                dataSet.setColors(
                    Color.parseColor("#c26fc1ea"),
                    Color.parseColor("#c248c76d"),
                    Color.parseColor("#c2f7464a"),
                    Color.parseColor("#c29256f3"),
                    Color.parseColor("#c2c956f3"),
                    Color.parseColor("#c2fba640")
                )

                // chart appearance: hole, radii and rotation
                binding.userStatsBarChart.apply {
                    setNoDataText(getString(R.string.today))
                    // Slices then show their share of the total instead of raw values.
                    setUsePercentValues(true)
                    description.isEnabled = false
                    setExtraOffsets(5f, 10f, 5f, 5f)
                    setHoleColor(Color.TRANSPARENT)
                    setDrawHoleEnabled(true)
                    // Both radii are percentages of the pie radius, so a thin translucent band is
                    // drawn between 58 and 61.
                    setHoleRadius(58f)
                    setTransparentCircleRadius(61f)
                    rotationAngle = 0f
                    setRotationEnabled(false)
                    setHighlightPerTapEnabled(false)
                }

                // legend placement, colour and offsets
                binding.userStatsBarChart.legend.apply {
                    verticalAlignment = Legend.LegendVerticalAlignment.TOP
                    horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                    orientation = Legend.LegendOrientation.VERTICAL
                    textColor = MaterialColors.getColor(binding.userStatsBarChart.context, android.R.attr.textColorPrimary, 0)
                    setDrawInside(false)
                    xEntrySpace = 0f
                    yEntrySpace = 0f
                    yOffset = 0f
                }

                binding.userStatsBarChart.setDrawEntryLabels(false)
                // setData alone does not redraw; invalidate makes the new data appear.
                binding.userStatsBarChart.setData(pieData)
                binding.userStatsBarChart.invalidate()
            }

            // Only the exact string "No" disables the chip, and nothing here enables it again, so
            // it stays disabled for later binds.
            if (myListDetails == "No") {
                binding.chip.isEnabled = false
            }
            // Any other value, including null, shows the block button.
            if (blocked == "Yes") {
                showBlockedState()
            } else {
                showBlockButton()
            }
            // Reached only when a user was present, so the loading state set in onResume ends
            // here.
            binding.progressLayout.showContent()
        }
    }

    /**
     * The data itself is only checked for null; bindUser reads the user from the view model, so
     * that user must already be set.
     */
    fun onDataLoaded(data: User?) {
        if (data != null) bindUser()
        else {
            val context = binding.progressLayout.context
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_empty)
            // The retry listener is created with code 0.
            binding.progressLayout.showError(
                drawable,
                "لا يوجد بيانات",
                "اعادة محاولة",
                UsersProfileClickListener(this, 0)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getString("user_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = UsersProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Visible only when logged in and the ids differ as strings: a logged-in id 42 against user_id
     * "42" hides it, while a null user_id against "42" shows it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bind the block button only in others' profiles
        binding.block.visibility =
            if (presenter.supportPreference?.isLoggedIn() == true) {
                if (currentLoggedUser?.userId?.toString() != userId) View.VISIBLE else View.GONE
            } else View.GONE

        // Codes 1 and 2 let UsersProfileClickListener tell the two clicks apart.
        binding.block.setOnClickListener(UsersProfileClickListener(this, 1))
        binding.chip.setOnClickListener(UsersProfileClickListener(this, 2))
    }

    /**
     * Asks for confirmation before reporting; returns false in every case, including after
     * handling the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_report_profile) {
            activity?.let { context ->
                val userId = supportViewModel?.user?.userId ?: return@let
                MaterialDialog(context).apply {
                    message(text = "هل انت متأكد من الابلاغ")
                    negativeButton(R.string.no)
                    positiveButton(
                        text = "نعم",
                        click = { dialog ->
                            this@UsersProfileFragment.launch(Dispatchers.Main) {
                                // Any exception from the endpoint call skips the success toast and
                                // shows the error toast instead.
                                try {
                                    userService?.flagProfileImage(userId)
                                    context.showToast("تم الابلاغ بنجاح", Toast.LENGTH_SHORT)
                                } catch (ex: Exception) {
                                    context.showToastResId(R.string.text_error, Toast.LENGTH_SHORT)
                                }
                            }
                        }
                    )
                    show()
                }
            }
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_user_profile, menu)
    }

    /**
     * Shows loading on every resume, so returning to the fragment rebinds from the view model or
     * requests the status again.
     */
    override fun onResume() {
        super.onResume()
        binding.progressLayout.showLoading()
        val hasUser = supportViewModel?.loadContent()?.value != null
        if (hasUser) bindUser() else loadUserStatus()
    }

    /**
     * Maps the chosen index to a list type (0 favorites, 1 plan_to_watch, 2 watched) and opens
     * PublishedActivity with it; other indexes do nothing.
     */
    class UserListDialogCallback(
        private val dialog: MaterialDialog,
        private val fragment: UsersProfileFragment,
    ) : (MaterialDialog, Int, String) -> Unit {
        override fun invoke(selectedDialog: MaterialDialog, which: Int, text: String) {
            when (which) {
                0 -> {
                    // favorites
                    val title = text
                    val context = dialog.context
                    val bundle = Bundle().apply {
                        // The selected item's text becomes the title of the opened screen.
                        putString("arg_title", title)
                        putString("list_type", "favorites")
                        // A null userId is sent as 0; the String is converted to Long here.
                        putLong("user_id", fragment.userId?.toLong() ?: 0L)
                    }
                    var intent = Intent(context, PublishedActivity::class.java)
                    // NEW_TASK is set because the dialog's context need not be an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }
                1 -> {
                    // plan to watch
                    val title = text
                    val context = dialog.context
                    val bundle = Bundle().apply {
                        putString("arg_title", title)
                        putString("list_type", "plan_to_watch")
                        putLong("user_id", fragment.userId?.toLong() ?: 0L)
                    }
                    var intent = Intent(context, PublishedActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }
                2 -> {
                    // watched
                    val title = text
                    val context = dialog.context
                    val bundle = Bundle().apply {
                        putString("arg_title", title)
                        putString("list_type", "watched")
                        putLong("user_id", fragment.userId?.toLong() ?: 0L)
                    }
                    var intent = Intent(context, PublishedActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }
            }
        }
    }

    /**
     * The server call runs first; the button style and the cached flag change only after it
     * returns without throwing, so a failure leaves both as they were.
     */
    class BlockDialogCallback(
        private val dialog: MaterialDialog,
        private val fragment: UsersProfileFragment,
    ) : (MaterialDialog) -> Unit {
        override fun invoke(it: MaterialDialog) {
            fragment.launch(Dispatchers.Main) {
                try {
                    val userId = fragment.supportViewModel?.user?.userId ?: 0L
                    fragment.userService!!.blockUser(userId)
                    fragment.showBlockedState()
                    // Keeping the cached user in step means a rebind from the view model shows the
                    // blocked state.
                    fragment.supportViewModel?.user?.blocked = "Yes"
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    dialog.context.showToastResId(R.string.text_error, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Mirrors BlockDialogCallback: unblock on the server, then restore the block button and set
     * the cached flag to "No".
     */
    class UnblockDialogCallback(
        private val dialog: MaterialDialog,
        private val fragment: UsersProfileFragment,
    ) : (MaterialDialog) -> Unit {
        override fun invoke(it: MaterialDialog) {
            fragment.launch(Dispatchers.Main) {
                try {
                    val userId = fragment.supportViewModel?.user?.userId ?: 0L
                    fragment.userService!!.unblockUser(userId)
                    fragment.showBlockButton()
                    fragment.supportViewModel?.user?.blocked = "No"
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    dialog.context.showToastResId(R.string.text_error, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Builds a new fragment with the given bundle as its arguments, which onCreate then reads for
     * user_id.
     */
    companion object : PresenterFactory<UsersProfileFragment, Bundle?>(
        { bundle ->
            UsersProfileFragment().apply {
                arguments = bundle
            }
        }
    )

}
