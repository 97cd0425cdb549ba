/*
 * Maps a change in one single-choice filter group onto the matching fragment field: kind 0 is
 * country, 1 is status and any other value is category. Checking stores options[position] and
 * unchecking sets the field to null. Events with hasChange false leave the field as it was.
 */
package com.lorroren.dslayer.ui.search

import selection.SelectionListener

class FilterSelectionListener(
    private val fragment: FilterResultFragment,
    private val options: List<String>,
    private val kind: Int
) : SelectionListener {

    /**
     * Position must index options in the same order as the group's labels, or the wrong value is
     * stored.
     */
    override fun onSelectionChanged(position: Int, isChecked: Boolean, hasChange: Boolean) {
        when (kind) {
            0 -> {//country
                if (hasChange) {
                    fragment.selectedCountry = when (isChecked) {
                        true -> options[position]
                        false -> null
                    }
                }
            }
            1 -> {//status
                if (hasChange) {
                    fragment.selectedStatus = when (isChecked) {
                        true -> options[position]
                        false -> null
                    }
                }
            }
            else -> {//category
                if (hasChange) {
                    fragment.selectedCategory = when (isChecked) {
                        true -> options[position]
                        false -> null
                    }
                }
            }
        }
    }
}
