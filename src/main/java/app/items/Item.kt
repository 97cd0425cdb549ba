package app.items

/** An item of an ItemCollection. */
interface Item
