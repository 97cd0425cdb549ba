package adapter

/** The plain list of a dialog: material-dialogs' PlainListDialogAdapter. */
typealias PlainListAdapter = com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
