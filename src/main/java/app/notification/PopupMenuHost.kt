package app.notification

/** A popup menu opened on a list item; clickTarget is the binding of that item, null when none. */
class PopupMenuHost(@JvmField var clickTarget: Any?)
