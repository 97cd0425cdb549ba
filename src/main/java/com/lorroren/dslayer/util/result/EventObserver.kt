package com.lorroren.dslayer.util.result

import androidx.lifecycle.Observer

/** An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
already been handled and marking it through [Event.handled]. **/
class EventObserver<T>(private val onEventUnhandledContent: (Result<T>) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        val content = if (event.handled) {
            null
        } else {
            // Set before the callback runs, so any later delivery of this same event is dropped.
            event.handled = true
            event.content
        }
        if (content != null) onEventUnhandledContent(content)
    }
}
