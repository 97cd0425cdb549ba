package app.dialog

/**
 * A dialog's row of action buttons, holding the dialog they act on. (material-dialogs' own layout
 * keeps the dialog's button listeners private.)
 */
class DialogActionButtonLayout(@JvmField val dialog: ActionDialog)
