package app.messaging

/**
 * A navigation view's item listener (material keeps NavigationView's own listener field
 * package-private). Null when none is set.
 */
class NavigationListenerHolder(@JvmField val listener: Any?)
