package viewmodel

/** The view models of an activity or fragment: androidx's ViewModelProvider. */
typealias ModelProvider = androidx.lifecycle.ViewModelProvider
