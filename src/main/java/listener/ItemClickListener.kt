package listener

/** Same as [db.ItemClickListener]. */
typealias ItemClickListener = db.ItemClickListener
