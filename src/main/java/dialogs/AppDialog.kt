package dialogs

/** Same as [dialog.AppDialog]. */
typealias AppDialog = dialog.AppDialog
