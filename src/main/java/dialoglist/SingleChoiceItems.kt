package dialoglist

import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dialog.AppDialog

/**
 * Shows [items] as a single-choice list with [initialSelection] checked (-1 for none); a choice
 * calls [selection] with the dialog, the index and the text chosen.
 */
fun AppDialog.singleChoiceItems(
    items: Array<String>?,
    initialSelection: Int,
    selection: (AppDialog, Int, String) -> Unit
): AppDialog = listItemsSingleChoice(
    items = items?.toList(),
    initialSelection = initialSelection
) { dialog, index, text -> selection(dialog, index, text.toString()) }
