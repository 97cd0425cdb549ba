package app.messaging

/**
 * A navigation view's item listener, o (material keeps NavigationView's own listener field
 * package-private). Null when none is set.
 */
class NavigationListenerHolder(@JvmField val o: Any?)
