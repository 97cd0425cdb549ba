package app.menu

/** A menu whose items and presenters the menu callbacks are told about. */
interface MenuModel
