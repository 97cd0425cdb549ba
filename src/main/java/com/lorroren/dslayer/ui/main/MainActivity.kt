/*
 * Hosts the app's main screen: a navigation drawer whose items swap list fragments into one
 * content area, with a toolbar title that follows the chosen item. onCreate fetches filter genres
 * and remote configuration in coroutines, caches both as JSON in shared preferences, and may show
 * update, changelog and install-source dialogs. onPostCreate picks the first screen from a
 * redirect extra, restored state or the default. onResume refreshes the header and badge for the
 * signed-in user and schedules notification sync. The selected item id and its title resource
 * survive recreation through the saved instance state.
 */
package com.lorroren.dslayer.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.appcompat.view.menu.MenuBuilder
import app.messaging.MessageDispatcher
import app.messaging.NavigationListenerHolder
import androidx.work.WorkManager
import api.update.UpdateCheck
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.ConfigurationEndpoint
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.data.ListManagementWorker
import com.lorroren.dslayer.data.splash.FilterOptionsWorker
import com.lorroren.dslayer.data.updater.AppUpdateDownloadJob
import com.lorroren.dslayer.databinding.ActivityMainBinding
import com.lorroren.dslayer.model.user.User
import com.lorroren.dslayer.ui.actor.ActorFragment
import com.lorroren.dslayer.ui.authintication.AuthSelectionActivity
import com.lorroren.dslayer.ui.base.activity.BaseActivity
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.ui.browse.PublishedFragment
import com.lorroren.dslayer.ui.my_list.UserListFragment
import com.lorroren.dslayer.ui.search.FilterActivity
import com.lorroren.dslayer.ui.setting.SettingsActivity
import com.lorroren.dslayer.util.view.createDialogBuilder
import com.lorroren.dslayer.util.view.loadAvatar
import com.lorroren.dslayer.widget.CustomBadgeShape
import com.lorroren.dslayer.widget.image.SlayerAvatar
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import d3.CountBadgeFactory
import google.secure.SecurityCheck
import androidx.appcompat.app.ActionBarDrawerToggle
import io.wax911.support.custom.widget.SingleLineTextView
import kotlinx.coroutines.launch
import premium.dialog.PremiumDialog
import retrofit2.await
import spon.bann.SponsorBanner
import uy.kohesive.injekt.injectLazy
import java.util.concurrent.TimeUnit

/**
 * Also serves as the drawer's item listener; onPostCreate registers it with the navigation view.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), NavigationView.OnNavigationItemSelectedListener {

    private val preferencesHelper: PreferencesHelper by injectLazy()

    /**
     * Set by the first back press made while the drawer is closed; only after that does a back
     * press reach the default handling.
     */
    private var backPressedOnce = false;
    /**
     * First header view of the navigation view; the lazy avatar, heading and notification views
     * below are looked up inside it.
     */
    private val headerView by lazy { binding.navigationView.getHeaderView(0) }

    private var selectedNavigationId = 0
    /**
     * Delegates to selectedNavigationId, so reads and writes from outside go straight to the same
     * field.
     */
    var selectedItemId by this::selectedNavigationId
    /**
     * Title string resource of the screen on display; replaceContentFragment reads it for the
     * toolbar, and it doubles as a marker for the actor screen in onOptionsItemSelected.
     */
    private var navigationTitleRes = 0

    lateinit var mDrawerToggle: ActionBarDrawerToggle

    private val badgerFactory by lazy {
        CountBadgeFactory(
            applicationContext,
            CustomBadgeShape(applicationContext)
        )
    }
    /**
     * The !! makes the first access throw if the header layout lacks this id.
     */
    private val appAvatar by lazy { headerView.findViewById<SlayerAvatar>(R.id.drawer_avatar)!! }
    private val appHeading by lazy { headerView.findViewById<SingleLineTextView>(R.id.drawer_header)!! }
    private val appNotification by lazy { headerView.findViewById<AppCompatImageView>(R.id.notifications_button)!! }
    private val presenter: BasePresenter by lazy { BasePresenter.FACTORY.newInstance(this) }

    private val gson: Gson by injectLazy()

    /**
     * Registered in onResume and unregistered in onPause, so it only receives changes while the
     * activity is in the foreground.
     */
    private val preferenceListener = PreferenceChangeListener(this)

    /**
     * Order matters: an open drawer is closed first, then the first back press only shows a toast,
     * and a later press performs the default back action.
     */
    override fun onBackPressed() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawers()
        } else if (!backPressedOnce) {
            Toast.makeText(this, R.string.sn_exit_message, Toast.LENGTH_SHORT).show()
            backPressedOnce = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SecurityCheck.run(this)
        PremiumDialog.show(this)
        UpdateCheck.check(this)
        SponsorBanner.show(this)

        // SecurityCheck, PremiumDialog, UpdateCheck and SponsorBanner run before super.onCreate,
        // so they are called before the binding or content view exist.
        super.onCreate(savedInstanceState)

        // binding must be set before setContentView and before any lazy view above is touched,
        // since they all read it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        mDrawerToggle = ActionBarDrawerToggle(this, binding.drawer, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)

        // A redirect extra pre-selects a drawer item; without it the id stays INITIAL_INDEX and
        // onPostCreate falls back to the default screen.
        if (intent.hasExtra("arg_redirect")) selectedNavigationId = intent.getIntExtra("arg_redirect", INITIAL_INDEX)

        // On KitKat and older the Play services security provider is installed if needed; a
        // repairable failure posts a system error notification, while a missing Play services
        // install is ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                ProviderInstaller.installIfNeeded(this)
            } catch (e: GooglePlayServicesRepairableException) {
                GoogleApiAvailability.getInstance().showErrorNotification(this, e.connectionStatusCode)
            } catch (e: GooglePlayServicesNotAvailableException) {}
        }

        // Fetches filter options and stores the genre items as JSON under "genres"; any failure,
        // including null data hitting !!, is only printed and leaves the previous value in place.
        lifecycleScope.launch {
            try {
                val api = RetroFactory.getInstance(this@MainActivity).retrofit.create(SeriesEndpoint::class.java)
                val list = api.getFilterOptions().await()
                val listString: String = gson.toJson(list.data!!.genres.items)
                preferencesHelper.sharedPreferences.edit().putString("genres", listString).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A one-time FilterOptionsWorker is enqueued on every onCreate, separately from the
        // coroutine above.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(FilterOptionsWorker::class.java))

        // Fetches the remote configuration, caches it as JSON under "configuration", passes it to
        // the presenter, then picks an update dialog from its version fields.
        lifecycleScope.launch {
            try {
                val api = RetroFactory.getInstance(this@MainActivity).retrofit.create(ConfigurationEndpoint::class.java)

                val config = api.getConfiguration().await().data!!

                val listString: String = gson.toJson(config)
                preferencesHelper.sharedPreferences.edit().putString("configuration", listString).apply()

                presenter.updateAppConfig(config)

                // Both version fields are strings parsed here; a non-numeric value throws
                // NumberFormatException, which the outer catch swallows, so no dialog appears.
                // Example: minVersionCode "17" gives 17 > 16, so the forced dialog is built; "10"
                // with latestVersionCode "18" gives the optional one.
                val appDialog = if (Integer.parseInt(config.minVersionCode) > 16) {
                    //force update
                    MaterialDialog(this@MainActivity).apply {
                        // The forced dialog ignores outside touches and its negative button closes
                        // the activity, so the user either opens the update link or leaves.
                        setCanceledOnTouchOutside(false)
                        title(R.string.slayer_new_update)
                        message(R.string.slayer_new_update_message)
                        positiveButton(R.string.slayer_download) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(config.updateUrl)
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        negativeButton(R.string.slayer_later) {
                            finish()
                        }
                    }
                } else if (Integer.parseInt(config.latestVersionCode) > 16) {
                    // download update in background
                    MaterialDialog(this@MainActivity).apply {
                        title(R.string.slayer_new_update)
                        message(R.string.slayer_new_update_message)
                        positiveButton(R.string.slayer_download) {
                            // The optional path hands the download URL to AppUpdateDownloadJob
                            // instead of opening a browser.
                            AppUpdateDownloadJob.start(this@MainActivity, config.downloadUrl)
                        }
                        negativeButton(R.string.slayer_later)
                    }
                } else {
                    // When neither version exceeds 16 no dialog is built and the coroutine ends
                    // here.
                    return@launch
                }
                appDialog.show()

            } catch (e: Exception){
                e.printStackTrace()
            }
        }
        //Changelog
        if (savedInstanceState == null) {
            // A null helper returns from onCreate entirely, which also skips the install-source
            // check below.
            val pref = presenter.preferencesHelper ?: return

            // Missing key reads as 0. Example: stored 0 writes 16, clears the cookie, cancels
            // UpdateChecker work and shows the changelog; stored 14 does the same but keeps the
            // cookie; stored 16 does nothing.
            val lastVersionCode = pref.sharedPreferences.getInt("last_version_code", 0)
            if (lastVersionCode < 16) {

                // run migrations from older versions.
                pref.sharedPreferences.edit().putInt("last_version_code", 16).apply()
                if (lastVersionCode < 12) {
                    val editor = pref.sharedPreferences.edit()
                    editor.putString("user_drive_cookie", "")
                    editor.apply()
                }
                // The outer condition already holds here, so every pass through this branch
                // cancels the work tagged "UpdateChecker".
                if (lastVersionCode < 16) {
                    WorkManager.getInstance(this).cancelAllWorkByTag("UpdateChecker")
                }

                // show changelog dialog
                val changeLog = ChangelogDialog.WhatsNewRecyclerView(this)
                MaterialDialog(this).apply {
                    title(R.string.changelog)
                    customView(view = changeLog, scrollable = false)
                    positiveButton(R.string.ok)
                    show()
                }

            }
        }
        try {
            // The installer name is null for packages with no recorded installer; null is not in
            // the list, so those installs return without the dialog.
            val installer: String? = packageManager.getInstallerPackageName(packageName)

            val INSTALLER_PACKAGES = listOf(
                    "com.android.vending",
                    "com.google.android.feedback",
                    "com.huawei.appmarket",          // Huawei AppGallery
                    "com.sec.android.app.samsungapps",
                    "com.amazon.venezia",
            )
            // The warning below is only shown for installs made through one of these stores.
            if (installer !in INSTALLER_PACKAGES) return
        } catch (e: Exception) {
            // Any failure while reading the installer skips the dialog as well.
            return
        }

        // Shows a warning dialog that cannot be dismissed; its only button opens the official site
        // and always closes the activity through the finally block, even when no app can handle
        // the link.
        MaterialDialog(this@MainActivity).apply {
            this.title(text = "تنبية");
            this.cancelable(false);
            this.message(text = "يبدو انك قمت بتنصيب التطبيق من مصدر غير رسمي ," +
                    " يرجى تحميل التطبيق من الموقع الرسمي فقط .");
            this.positiveButton(text = "الذهاب للموقع") {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://official-site.example"));
                    startActivity(intent);
                }catch (e:Exception){
                    e.printStackTrace()
                }finally {
                    finish();
                }
            };

            show()
        };

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home_menu, menu)
        // The notification action is visible only while "_unreadNotification" is true; a null
        // helper counts as false.
        val unreadNotification = menu.findItem(R.id.action_item_notification)
        val helper = presenter.preferencesHelper
        unreadNotification.isVisible = helper?.sharedPreferences?.getBoolean("_unreadNotification", false) ?: false
        return super.onCreateOptionsMenu(menu)
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_quick_filter -> {
                // On the actor screen the filter item returns false, leaving the click unhandled
                // here; any other screen opens FilterActivity in a new task.
                var handled = true
                if (navigationTitleRes != R.string.drawer_actor_label) {
                    val intent = Intent(this, FilterActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else
                    handled = false
                handled
            }
            R.id.action_item_notification -> {

                // createDialogBuilder may return null, in which case nothing is shown, yet the
                // click is still reported as handled.
                createDialogBuilder()?.apply{
                    title(R.string.action_slayer_notification_message)
                    setCanceledOnTouchOutside(false)
                    customView(R.layout.dialog_edit_view, scrollable = true)
                    positiveButton(R.string.action_display_close) {
                        // Closing the dialog hides the menu item and clears the unread flag, so it
                        // stays hidden after the menu is recreated.
                        item.isVisible = false
                        presenter.preferencesHelper?.sharedPreferences?.edit()
                            ?.putBoolean("_unreadNotification", false)?.apply()
                    }
                    // The note text comes from "_lastReadApplicationNote"; a missing key gives
                    // null, which leaves the TextView empty.
                    getCustomView().findViewById<TextView>(R.id.detailDialogTitle)!!.text =
                        presenter.preferencesHelper?.sharedPreferences?.getString("_lastReadApplicationNote", null)
                    show()
                }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The id is stored before the screen is shown so that onSaveInstanceState can persist it;
        // returning true marks the item as selected in the drawer.
        selectedNavigationId = item.itemId
        showNavigationItem(item.itemId)
        return true
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the registrations in onResume so listeners do not pile up across pause and
        // resume cycles.
        binding.drawer.removeDrawerListener(mDrawerToggle)
        presenter.preferencesHelper?.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.navigationView.setNavigationItemSelectedListener(this)
        // The drawer's menu callback is the merged one, which hands items to this listener.
        (binding.navigationView.menu as MenuBuilder).setCallback(MessageDispatcher(NavigationListenerHolder(this), 0))
        headerView.setOnClickListener(ViewClickListener(this, 1))

        // onRestoreInstanceState runs before onPostCreate, so a restored id is replayed here as
        // well as a redirect id; only 0 falls back to the top list, which is also checked in the
        // drawer.
        if (selectedNavigationId != INITIAL_INDEX)
            showNavigationItem(selectedNavigationId)
        else {
            selectedNavigationId = R.id.navigationTop
            binding.navigationView.setCheckedItem(selectedNavigationId)
            showNavigationItem(selectedNavigationId)
        }
    }

    override fun onResume() {
        super.onResume()

        // Maps the current theme to a style number: light gives 0; dark gives the preference
        // ordinal for 1 and 2, else 3. Example: dark with ordinal 0 gives 3. A mismatch with
        // themeStyle finishes and relaunches with the same intent, and the rest of this method
        // still runs.
        val prefVariant = preferencesHelper.themeDark().get()
        val style = if (isDarkTheme) {
            when (prefVariant.ordinal) {
                1 -> 1
                2 -> 2
                else -> 3
            }
        } else {
            0
        }
        if (style != themeStyle) {
            finish()
            startActivity(intent)
        }

        // Added here and removed in onPause, so the toggle only reacts to drawer motion while
        // resumed; syncState then matches the icon to the drawer's current state.
        binding.drawer.addDrawerListener(mDrawerToggle)
        presenter.preferencesHelper?.sharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceListener)

        // Sync the drawer indicator with the current drawer state
        mDrawerToggle.syncState()

        // Returns early, leaving the header unchanged, when the presenter has no preferences
        // helper.
        val pref = presenter.preferencesHelper ?: return
        if (pref.isAuthenticated) {
            appNotification.visibility = View.VISIBLE
            val helper = presenter.preferencesHelper
            val notificationCount = helper?.notificationCount ?: 0
            updateBadgeCount(notificationCount)

            // The "_worker_enabled" flag keeps this block to one run; the unique name with KEEP
            // also leaves any existing schedule untouched. Fifteen minutes is WorkManager's
            // minimum periodic interval, and each run waits for a connected network.
            if (!pref.sharedPreferences.getBoolean("_worker_enabled", false)) {
                // Periodic sync of the user's notifications
                val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                val inputData = Data.Builder()
                        .putString("arg_request_type", "GET_USER_NOTIFICATION")
                        .build()
                val workRequest = PeriodicWorkRequest.Builder(ListManagementWorker::class.java, 15, TimeUnit.MINUTES).setConstraints(constraints)
                        .addTag("ListManagementWorker#Notification0001")
                        .setInputData(inputData)
                        .build()
                WorkManager.getInstance(this).enqueueUniquePeriodicWork("ListManagementWorker#Notification0001", ExistingPeriodicWorkPolicy.KEEP, workRequest)
                pref.sharedPreferences.edit().putBoolean("_worker_enabled", true).apply()
            }
            val user: User? = presenter.currentUser
            // Header name and avatar are filled only when a current user exists.
            if (user != null && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                appAvatar.loadAvatar(user.userImageUrl)
                appHeading.setText(user.userFullName)
            }
            appNotification.setOnClickListener(ViewClickListener(this, 0))
        } else {
            // Signed out: the notification button is hidden and the header falls back to a
            // placeholder avatar and label.
            appNotification.visibility = View.GONE
            appAvatar.setImageResource(R.drawable.ic_person_outline_themed_24dp)
            appHeading.text = getText(R.string.unauthenticated)
        }
    }



    /**
     * Public entry point for other screens; it does not update selectedNavigationId, so the shown
     * screen is not saved unless the caller sets selectedItemId.
     */
    fun navigateTo(id: Int) = showNavigationItem(id)

    /**
     * Maps each drawer id to a title, fragment tag and factory; ids not listed do nothing. User
     * list screens go through the sign-in gate, and settings launches an activity without changing
     * the title or fragment.
     */
    fun showNavigationItem(id: Int) {
        when (id) {

            R.id.navigationTop -> showFragment(R.string.drawer_recentlyupdated_label, "latest_update") {
                PublishedFragment.FACTORY.newInstance(publishedBundle("latest_updated_episode_new", false)) }
            R.id.navigationDramaList -> showFragment(R.string.drawer_series_label, "drama_list") {
                PublishedFragment.FACTORY.newInstance(Bundle().apply {
                    putBoolean("drama_list", true)
                    putString("list_type", "all") }) }
            R.id.navigationLatestSeries -> showFragment(R.string.drawer_latest_series_label, "latest_added_drama") {
                PublishedFragment.FACTORY.newInstance(publishedBundle("latest_series", false)) }
            R.id.navigationLatestMovies -> showFragment(R.string.drawer_latest_movies_label, "latest_added_movies") {
                PublishedFragment.FACTORY.newInstance(publishedBundle("latest_movie", false)) }
            R.id.item_actors_list -> showFragment(R.string.drawer_actor_label, "actors_list") {
                ActorFragment.FACTORY.newInstance(Bundle().apply {
                    putString("list_type", "GET_ACTORS") }) }
            R.id.navigationWatched -> showAuthenticatedFragment(R.string.drawer_user_watched_label, "latest_watched_episode") {
                PublishedFragment.FACTORY.newInstance(publishedBundle("watched_history", true)) }
            R.id.navigationPlanToWatch -> showAuthenticatedFragment(R.string.drawer_user_plan_to_watch_label, "plan_to_watch") {
                UserListFragment.newInstance(userListBundle("plan_to_watch")) }
            R.id.navigationCompleted -> showAuthenticatedFragment(R.string.drawer_list_item_completed, "watched") {
                UserListFragment.newInstance(userListBundle("watched")) }
            R.id.navigationUserList -> showAuthenticatedFragment(R.string.drawer_list_item_watching, "watching") {
                UserListFragment.newInstance(userListBundle("watching")) }
            R.id.navigationOnHold -> showAuthenticatedFragment(R.string.auth_tracker_item_onhold, "onHold") {
                UserListFragment.newInstance(userListBundle("on_hold")) }
            R.id.navigationDropped -> showAuthenticatedFragment(R.string.drawer_action_drop, "dropped") {
                UserListFragment.newInstance(userListBundle("dropped")) }
            R.id.navigationFavorites -> showAuthenticatedFragment(R.string.drawer_user_favorites_label, "my_fav") {
                UserListFragment.newInstance(userListBundle("favorites")) }


            R.id.item_prefs -> {
                val intentSettings = Intent(this, SettingsActivity::class.java)
                intentSettings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val extras = Bundle()
                intentSettings.putExtras(extras)
                startActivity(intentSettings)
            }
        }
    }

    /**
     * The selection flag is written only when true, so callers passing false get a bundle without
     * the key at all.
     */
    private fun publishedBundle(listType: String, selection: Boolean): Bundle = Bundle().apply {
        putString("list_type", listType)
        if (selection) putBoolean("arg_selection_mode", true)
    }

    /**
     * User list screens always open with selection mode set.
     */
    private fun userListBundle(listType: String): Bundle = Bundle().apply {
        putString("list_type", listType)
        putBoolean("arg_selection_mode", true)
    }

    /**
     * A null helper counts as signed out, so the user is sent to the sign-in choice screen
     * instead.
     */
    private fun showAuthenticatedFragment(
            titleRes: Int,
            tag: String,
            create: () -> Fragment,
    ) {
        val helper = presenter.preferencesHelper
        if (helper?.isAuthenticated == true) {
            showFragment(titleRes, tag, create)
        } else {
            startAuthSelection()
        }
    }

    private fun showFragment(
            titleRes: Int,
            tag: String,
            create: () -> Fragment,
    ) {
        // The title must be set before replaceContentFragment, which reads it for the toolbar; a
        // fragment already registered under the tag is reused and create runs only when none is
        // found.
        navigationTitleRes = titleRes
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: create()
        replaceContentFragment(fragment, tag)
    }

    private fun startAuthSelection() {
        // The current intent's extras, such as a redirect id, are forwarded to the sign-in screen.
        val extrasBundle =
                intent.extras
        val intentAuth = Intent(this, AuthSelectionActivity::class.java)
        intentAuth.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (extrasBundle != null)
            intentAuth.putExtras(extrasBundle)
        startActivity(intentAuth)
    }

    /**
     * Counts above 999 show as 999, e.g. 1500 becomes 999; any exception from attaching or the
     * cast is swallowed, leaving the badge as it was.
     */
    fun updateBadgeCount(count: Int) {
        try {
            (d3.Badger.attach(appNotification, badgerFactory) as d3.CountBadge).showCount(if (count > 999) 999 else count)
        } catch (e: Exception) {

        }
    }

    /**
     * Requires navigationTitleRes to hold a real string id, since getText throws for an unknown
     * resource such as 0. commitAllowingStateLoss lets the swap run after state is saved instead
     * of throwing, at the cost of possibly losing it on restore.
     */
    fun replaceContentFragment(fragment: Fragment, tag: String) {
        binding.drawer.closeDrawers()
        binding.toolbar.apply {
            title = context.getText(navigationTitleRes)
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, fragment, tag)
            commitAllowingStateLoss()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.run {
            // Missing keys read as 0, which onPostCreate treats as no selection.
            selectedNavigationId = getInt("key_navigation_selected")
            navigationTitleRes = getInt("key_navigation_title")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are written before super so they sit in the same bundle that
        // onRestoreInstanceState reads back.
        outState.putInt("key_navigation_selected", selectedNavigationId)
        outState.putInt("key_navigation_title", navigationTitleRes)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Marks "no drawer item chosen"; onPostCreate replaces it with the top list.
         */
        const val INITIAL_INDEX = 0
    }


}
