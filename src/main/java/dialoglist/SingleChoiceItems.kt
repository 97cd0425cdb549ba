package dialoglist

import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Shows [items] as a single-choice list with [initialSelection] checked (-1 for none); a choice
 * calls [selection] at once with the dialog, the index and the text chosen, and closes the dialog.
 */
fun MaterialDialog.singleChoiceItems(
    items: Array<String>?,
    initialSelection: Int,
    selection: (MaterialDialog, Int, String) -> Unit
): MaterialDialog = listItemsSingleChoice(
    items = items?.toList(),
    initialSelection = initialSelection,
    // The dialogs built with this have no positive button to wait for: a choice applies at once,
    // and the library closes such a dialog itself only when it has no button at all.
    waitForPositiveButton = false
) { dialog, index, text ->
    selection(dialog, index, text.toString())
    dialog.dismiss()
}
