package swiperefresh

/** The refresh layout's listener, belonging to activity, whose page a refresh reloads. */
class RefreshListener(@JvmField val activity: Any?)
