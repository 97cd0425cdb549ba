/*
 * Shows the reviews of one drama as a list, and lets the user open a reviewer's profile, write or
 * edit their own review, and change the sort order. loadRequest and loadReviews build a request
 * from the saved order, the presenter's offset and the adapter's drama id, and hand it to
 * ReviewViewModel. The result comes back through onDataReceived, which puts the user's own review
 * ahead of the page. Opening the editor clears the list and sets ToolUtil.reviewCondition to
 * CHANGE, so onResume reloads once and then sets it back to UNCHANGE. Like, dislike and flag
 * events from the event bus update single items in place.
 */
package com.lorroren.dslayer.ui.drama.review

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.lorroren.dslayer.R
import com.lorroren.dslayer.annoations.ReviewOrderType
import com.lorroren.dslayer.model.container.ReviewContainer
import com.lorroren.dslayer.model.review.Review
import com.lorroren.dslayer.ui.authintication.AuthSelectionActivity
import com.lorroren.dslayer.ui.authintication.profile.ProfileActivity
import com.lorroren.dslayer.ui.authintication.profile.users.UsersProfileActivity
import com.lorroren.dslayer.ui.base.fragment.SupportFragmentList
import com.lorroren.dslayer.ui.drama.info.SeriesPresenter
import com.lorroren.dslayer.util.KeyUtil
import com.lorroren.dslayer.util.ToolUtil
import com.lorroren.dslayer.util.lang.RequestUtil
import com.lorroren.dslayer.util.view.createDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.afollestad.materialdialogs.MaterialDialog
import dialoglist.singleChoiceItems
import fragment.ArgumentFragment
import factory.PresenterFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import recycler.ItemData
import androidx.lifecycle.ViewModelProvider

class ReviewFragment : SupportFragmentList<Review, SeriesPresenter, ReviewContainer>(), View.OnClickListener {

    private val requestUtil = RequestUtil()
    // resource id returned to the base fragment
    private val listResource = R.integer.review_list_columns
    /**
     * The drama id comes from the arguments under "drama_id". With no arguments the id is null,
     * and a bundle without the key yields 0 from getLong.
     */
    private val reviewAdapter by lazy { ReviewAdapter(arguments?.getLong("drama_id")) }
    private val currentUser by lazy { seriesPresenter.currentUser }
    private val seriesPresenter by lazy { SeriesPresenter.getInstance(context) }
    /**
     * The view model is scoped to the activity, so it outlives this fragment's view. On first
     * access, each fragment instance attaches a new repository bound to the activity and this
     * fragment. The value is null if no activity is attached at that moment.
     */
    private val viewModel: ReviewViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it).get(ReviewViewModel::class.java)?.apply {
                repository = ReviewRepository.newInstance().apply { attach(it, this@ReviewFragment) }
            }
        }
    }
    private lateinit var floatingActionButton: FloatingActionButton
    /**
     * Stays 0 until onArguments calls setResourceIds, so getLayoutRes returns a real layout only
     * after the arguments have been handled.
     */
    private var layoutResource = 0

    override fun getListResource() = listResource
    override fun getLayoutRes() = layoutResource
    override fun onArguments(args: Bundle?) = setResourceIds(args)
    override fun loadRequest() = loadReviews()

    fun onInitComplete() {}
    fun setResourceIds(bundle: Bundle?) {
        menuResId = R.menu.review_menu
        layoutResource = R.layout.fragment_review
    }

    override val presenter get() = seriesPresenter
    override fun createAdapter() = reviewAdapter

    override fun onItemClick(target: View, data: ItemData) {
        val review = data.model as Review
        if (target.id == R.id.imgUserContainer) {
            val user = currentUser
            val context = context ?: return
            val args = Bundle()
            val intent: Intent
            // The same user_id extra is sent in both branches. Only the target screen differs: the
            // own profile when the tapped review belongs to the signed-in user, otherwise the
            // other user's profile.
            if (user != null && user.userId == review.userId) {
                args.putString("user_id", review.userId.toString())
                intent = Intent(context, ProfileActivity::class.java)
            } else {
                args.putString("user_id", review.userId.toString())
                intent = Intent(context, UsersProfileActivity::class.java)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(args)
            context.startActivity(intent)
        }
    }

    fun loadReviews() {
        requestUtil.params["_limit"] = 21
        // The offset is read from the shared presenter, so the paging position is kept there
        // rather than in this fragment.
        requestUtil.params["_offset"] = seriesPresenter.offset
        val preference = seriesPresenter.supportPreference
        // The sort key is read again on every load, so an order saved from the filter dialog
        // applies to the next request. Without preferences the value is null.
        requestUtil.params["_order_by"] = preference?.sharedPreferences?.getString("review_order", "latest_first")
        requestUtil.params["drama_id"] = reviewAdapter.dramaId
        // Nothing is requested when no view model could be created.
        viewModel?.let {
            val args = Bundle()
            args.putString("arg_request_type", "GET_REVIEWS")
            args.putString("arg_json", requestUtil.toJson())
            it.load(context, args)
        }
    }

    /**
     * A null result is passed on as setItems(null). Otherwise the user's own review, if any, comes
     * first, followed by the page's reviews; for example, an own review plus a page of 20 gives 21
     * items with the own review at index 0.
     */
    override fun onDataReceived(result: ReviewContainer?) {
        if (result == null)
            setItems(null)
        else {
            progressLayout?.showContent()
            val reviews = ArrayList<Review>()
            if (result.userReview != null)
                reviews.add(result.userReview)
            if (result.reviewPage != null)
                reviews.addAll(result.reviewPage.data!!)
            setItems(reviews)
        }
    }

    override fun onClick(v: View) {
        val intent: Intent
        if (v.id == R.id.buttonReview) {
            val preference = seriesPresenter.supportPreference
            // Only a known logged-out state sends the user to sign in; when preferences are
            // unavailable the editor opens anyway.
            if (preference != null && !preference.isLoggedIn) {
                intent = Intent(context, AuthSelectionActivity::class.java)
            } else {
                // Without a drama id nothing is started and the list is left as it is.
                val dramaId = reviewAdapter.dramaId ?: return
                // The list is emptied before leaving, and marked changed so that onResume refetches
                // it, whether or not a review is saved.
                reviewAdapter.clearItems()
                ToolUtil.reviewCondition = ToolUtil.ReviewCondtion.CHANGE
                intent = Intent(context, ReviewActivity::class.java)
                val reviewContainer = viewModel?.model as ReviewContainer?
                val review = reviewContainer?.userReview
                // Prefills the editor from the user's existing review held in the view model, so
                // that review is edited rather than a new one created. With no own review, only
                // the drama id is passed.
                if (review != null) {
                    intent.putExtra(KeyUtil.textKey, review.commentText)
                    intent.putExtra(KeyUtil.reviewRatingScoreKey, review.ratingScore)
                    intent.putExtra(KeyUtil.idKey, review.id)
                    intent.putExtra(KeyUtil.spoilerKey, review.spoiler)
                    intent.putExtra("arg_title", "تعديل مراجعة")
                }
                intent.putExtra("drama_id", dramaId)
            }
            startActivity(intent)
        }
    }

    /**
     * MAIN_ORDERED delivers events on the main thread after the posting call has returned, so the
     * adapter is changed only on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onModelChanged(argumentFragment: ArgumentFragment) {
        // Only like, dislike and flag results are handled. The returned review is passed to the
        // adapter to update its entry, and an event without a model is ignored.
        when (argumentFragment.bundle.getString("arg_request_type")) {
            "LIKE_REVIEW", "DISLIKE_REVIEW", "FLAG_REVIEW" -> {
                argumentFragment.bundle.getParcelable<Review>("arg_model")?.let { reviewAdapter.updateItem(it) }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.filter) {
            val preference = seriesPresenter.supportPreference
            val value = preference?.sharedPreferences?.getString("review_order", "latest_first")
                    ?: "latest_first"
            val builder = activity.createDialogBuilder()
            if (builder != null) {
                builder.title(R.string.filter)
                builder.negativeButton(R.string.cancel)
                val resources = context?.run { this.resources.getStringArray(R.array.review_order_types) }
                // The stored order is mapped to its position in reviewOrderOptions to preselect
                // it, and a value not in the list gives -1. Picking an entry saves the option at
                // the same index, so review_order_types must list its labels in the same order as
                // reviewOrderOptions.
                builder.singleChoiceItems(resources, ReviewOrderType.reviewOrderOptions.indexOf(value)) { _: MaterialDialog, index: Int, _: String ->
                    val newValue = ReviewOrderType.reviewOrderOptions[index]
                    seriesPresenter.supportPreference?.let {
                        val editor = it.sharedPreferences.edit()
                        editor.putString("review_order", newValue)
                        editor.apply()
                    }
                    // apply updates the in-memory preferences at once, so the refresh that follows
                    // already sees the new order.
                    onRefresh()
                }
                builder.show()
            }
            true
        } else {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only after something marked the reviews as changed, such as opening the editor.
        // The flag is reset after the load starts, so later resumes skip the reload.
        when (ToolUtil.reviewCondition!!) {
            ToolUtil.ReviewCondtion.UNCHANGE -> return
            else -> progressLayout?.showLoading()
        }
        reviewAdapter.clearItems()
        loadReviews()
        ToolUtil.reviewCondition = ToolUtil.ReviewCondtion.UNCHANGE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val itemFilter = menu.findItem(R.id.filter)
        // Makes the filter item visible so that onOptionsItemSelected can open the order dialog.
        itemFilter?.isVisible = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The button must exist in fragment_review. It is kept so that onViewCreated can attach
        // this fragment as its click listener.
        floatingActionButton = view.findViewById<FloatingActionButton>(R.id.buttonReview)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        floatingActionButton.setOnClickListener(this)
    }

    override fun isRefreshable() = true
    override fun shouldRegisterEventBus() = true
    /**
     * Creates the fragment with the given bundle as its arguments; the bundle carries drama_id.
     */
    companion object : PresenterFactory<ReviewFragment, Bundle?>({
        val fragment = ReviewFragment()
        fragment.arguments = it
        fragment
    })
}
