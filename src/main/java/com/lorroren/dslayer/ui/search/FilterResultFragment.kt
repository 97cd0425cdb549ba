/*
 * Shows a series list narrowed by filter values and lets the user change those filters in a
 * dialog, then reloads. readArguments seeds requestUtil.params and selectedGenres from the
 * fragment arguments, and starts a coroutine that fills genreItems from a genres JSON string in
 * preferences. The advanced-filter menu item builds a dialog of selection groups whose listeners
 * write into the selected* fields. Its positive button runs dialogCallback, which copies those
 * fields into the request params, clears the adapter and refreshes. When applyFilter is set,
 * tapping a result hands its model back to the calling activity instead of opening it.
 */
package com.lorroren.dslayer.ui.search

import recycler.ItemData
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.lorroren.dslayer.R
import com.lorroren.dslayer.annoations.SeriesFilterType
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.model.filter.Genre
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.ui.browse.PublishedFragment
import com.lorroren.dslayer.util.lang.joinToCsv
import com.lorroren.dslayer.util.lang.setSelectedItems
import com.lorroren.dslayer.util.system.createSelectionColors
import com.lorroren.dslayer.util.view.createDialogBuilder
import com.afollestad.materialdialogs.customview.customView
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.nguyenhoanglam.progresslayout.ProgressLayout
import com.afollestad.materialdialogs.MaterialDialog
import factory.PresenterFactory
import java.lang.reflect.ParameterizedType
import json.TypeHelper
import kotlinx.coroutines.async
import selection.SelectionGroup
import selection.SelectionListener
import selection.SelectionMode

class FilterResultFragment : PublishedFragment() {

    /**
     * The factory's bundle becomes the fragment arguments that readArguments reads.
     */
    companion object : PresenterFactory<FilterResultFragment, Bundle>({ FilterResultFragment().apply { arguments = it } })

    /**
     * Set by FilterSelectionListener kind 0 and null when no country is checked; dialogCallback
     * sends it as "country_include".
     */
    var selectedCountry: String? = null
    /**
     * Holds (id, name) pairs: ids go into "genre_include_ids" and names are used to pre-check
     * genre chips when the dialog opens.
     */
    private val selectedGenres by lazy { ArrayList<Pair<String, String>>() }
    var selectedStatus: String? = null
    var selectedCategory: String? = null
    /**
     * Stays null until the background load in readArguments finishes; while null, the genre group
     * gets no preselection and ignores check changes.
     */
    private var genreItems: List<Pair<String, String>>? = null

    private var progressLayout: ProgressLayout? = null
    private val basePresenter: BasePresenter by lazy { BasePresenter.getInstance(context) }

    /**
     * Holds the intent extra key under which a tapped result is returned when applyFilter is true.
     */
    private var modelKey: String? = null
    /**
     * When true, the status group is hidden in the dialog and item taps finish the activity with a
     * result.
     */
    private var applyFilter = false

    /**
     * Runs on the dialog's positive button; the adapter is cleared before refreshList so the new
     * results replace the old ones rather than append. For example, selectedGenres
     * [("3","Drama"),("7","Comedy")] sends the ids ["3","7"] through joinToCsv; the order comes
     * from the presenter's preferences and defaults to "latest_first".
     */
    private val dialogCallback: (MaterialDialog) -> Unit = { _ ->
        requestUtil.params["drama_type"] = selectedCategory
        requestUtil.params["country_include"] = selectedCountry
        requestUtil.params["drama_status"] = selectedStatus
        requestUtil.params["genre_include_ids"] = selectedGenres.map { it.first }.joinToCsv()
        requestUtil.params["_order_by"] = presenter.supportPreference?.sharedPreferences?.getString("_order_by", "latest_first")
        requestUtil.params.putAll(requestUtil.params.filterValues { it != null })
        progressLayout?.let { it.showLoading() }
        seriesAdapter.clearItems()
        refreshList()
    }

    /**
     * Blank keyword, country and type strings are skipped so no empty filter is sent; a Genre
     * argument both sets the request param and lands in selectedGenres, so its chip shows checked
     * later.
     */
    override fun readArguments(savedState: Bundle?) {
        super.readArguments(savedState)
        arguments?.apply {
            getString("keyword")?.apply {
                if (isNotBlank())
                    requestUtil.params["keyword"] = this
            }
            (getParcelable<Genre>("genre_include_ids"))?.apply {
                selectedGenres.add(Pair(genreId, genreName))
                requestUtil.params["genre_include_ids"] = genreId
            }
            getString("country_include")?.apply {
                if (isNotBlank()) requestUtil.params["country_include"] = this
            }
            getString("drama_type")?.apply {
                if (isNotBlank()) requestUtil.params["drama_type"] = this
            }
            modelKey = arguments?.getString("arg_model_key")
            applyFilter = getBoolean("arg_apply_filter", false)
        }

        // The result is not awaited, so a dialog opened before this completes still sees
        // genreItems as null; failures are only printed through invokeOnCompletion.
        async(coroutineContext) {
            basePresenter.supportPreference?.sharedPreferences?.getString("genres", "")?.let { json ->
                val gson = RetroFactory.gson
                val type = object : TypeToken<List<Genre>>() {}.type
                // parameterized types with wildcards are read through their raw type
                val rawType = if (type is ParameterizedType && TypeHelper.hasWildcard(type)) type.rawType
                    else TypeHelper.stripWildcards(type)
                val genres: List<Genre> = gson.fromJson(json, rawType)
                // Keeps the JSON order, which the genre chip positions rely on when indexing this
                // list.
                genreItems = genres.map { Pair(it.genreId, it.genreName) }
            }
        }.invokeOnCompletion { it?.printStackTrace() }
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Stays null until the view exists; dialogCallback reaches it only through a safe call.
        progressLayout = view.findViewById(R.id.progress_layout)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Swaps the inherited order menu for the advanced filter entry on this screen.
        menu.findItem(R.id.menu_order)?.isVisible = false
        menu.findItem(R.id.action_advance_filter)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_advance_filter) {
            // If the builder comes back null no dialog appears, but the item still counts as
            // handled.
            activity.createDialogBuilder()?.apply {
                title(R.string.search_series)
                customView(R.layout.dialog_search)
                positiveButton(R.string.search, null, dialogCallback)
                negativeButton(R.string.close_dialog_negative)
                // customize layout
                val layouts = mutableListOf<FlexboxLayout>(
                    findViewById(R.id.dg_search_status_layout)!!,
                    findViewById(R.id.dg_search_genre_layout)!!,
                    findViewById(R.id.dg_search_country_layout)!!,
                    findViewById(R.id.dg_search_category_layout)!!
                )
                // the first filter group is hidden when a result is being picked
                if (applyFilter) layouts[0].visibility = View.GONE
                // The list holds status, genre, country and category layouts, and each is matched
                // by id; the genre layout falls to the else branch.
                layouts.forEach { layout ->
                    when (layout.id) {
                        R.id.dg_search_country_layout -> {
                            // The listener indexes the countries list by chip position, so
                            // R.array.countries must list labels in that same order.
                            val group = SelectionGroup(context, layout, context.createSelectionColors(SelectionMode.single))
                            val countries = SeriesFilterType.Country.countries
                            group.setLabels(context.resources.getStringArray(R.array.countries))
                            countries.setSelectedItems(group, listOf(selectedCountry), false)
                            group.listener = FilterSelectionListener(this@FilterResultFragment, countries, 0)
                        }
                        R.id.dg_search_status_layout -> {
                            // Kind 1 routes changes here to selectedStatus; the labels come from
                            // R.array.statuses and must match the order of the statuses list.
                            val group = SelectionGroup(context, layout, context.createSelectionColors(SelectionMode.single))
                            val status = SeriesFilterType.Status.statuses
                            group.setLabels(context.resources.getStringArray(R.array.statuses))
                            status.setSelectedItems(group, listOf(selectedStatus), false)
                            group.listener = FilterSelectionListener(this@FilterResultFragment, status, 1)
                        }
                        R.id.dg_search_category_layout -> {
                            // Kind 2 routes changes to selectedCategory; R.array.categories must
                            // be in the same order as the categories list.
                            val group = SelectionGroup(context, layout, context.createSelectionColors(SelectionMode.single))
                            val categories = SeriesFilterType.Category.categories
                            group.setLabels(context.resources.getStringArray(R.array.categories))
                            categories.setSelectedItems(group, listOf(selectedCategory), false)
                            group.listener = FilterSelectionListener(this@FilterResultFragment, categories, 2)
                        }
                        else -> {
                            // Multi-choice group, preselected by matching genre names from
                            // selectedGenres against genreItems.
                            val group = SelectionGroup(context, layout, context.createSelectionColors(SelectionMode.multi))
                            val selectedNames = selectedGenres.map { it.second }
                            genreItems?.apply {
                                map { it.second }.setSelectedItems(group, selectedNames, true)
                            }
                            group.listener = object : SelectionListener {
                                override fun onSelectionChanged(position: Int, isChecked: Boolean, hasChange: Boolean) {
                                    if (hasChange) {
                                        genreItems?.apply {
                                            // Each checked genre joins those already chosen.
                                            if (isChecked) {
                                                // The position indexes genreItems directly, and
                                                // removal matches by pair equality, so an unchecked
                                                // genre seeded from arguments is removed only if its
                                                // id and name equal the loaded entry.
                                                selectedGenres.add(get(position))
                                            } else selectedGenres.remove(get(position))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The dialog is shown only after every group has its labels, preselection and
                // listener.
                show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(target: View, data: ItemData) {
        // When applyFilter is set but modelKey is null, the tap does nothing.
        if (applyFilter) {
            modelKey?.let { key ->
                activity?.setResult(Activity.RESULT_OK, Intent().apply { putExtra(key, data.model as Parcelable) })
                activity?.finish()
            }
        } else {
            // Without applyFilter, taps keep the inherited behaviour.
            super.onItemClick(target, data)
        }
    }
}
