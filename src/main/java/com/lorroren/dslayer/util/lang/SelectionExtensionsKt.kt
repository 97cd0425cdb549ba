package com.lorroren.dslayer.util.lang

import selection.SelectionGroup

/**
 * Checks, in [group], the labels of this list that are in [selected]; unless [multiple], only
 * the first one found. A group given no labels yet (the genres) takes this list as its labels.
 */
fun List<String>.setSelectedItems(group: SelectionGroup, selected: List<String?>, multiple: Boolean) {
    if (group.size == 0) group.setLabels(toTypedArray())
    for ((position, item) in withIndex()) {
        if (item in selected) {
            group.setChecked(position, true)
            if (!multiple) return
        }
    }
}
