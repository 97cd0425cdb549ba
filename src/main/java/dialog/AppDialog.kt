package dialog

/** The app's dialogs: material-dialogs' MaterialDialog. */
typealias AppDialog = com.afollestad.materialdialogs.MaterialDialog
