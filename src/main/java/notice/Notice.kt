package notice

/** A short message at the bottom of the screen: material's Snackbar. */
typealias Notice = com.google.android.material.snackbar.Snackbar
