package com.lorroren.dslayer.util.result

/**
 * An event wrapper whose content can be accessed only once.
 */
class Event<out T>(val content: Result<T>) {

    /**
     * Whether the [content] that was passed through the constructor has already been handled.
     * */
    var handled = false
}
