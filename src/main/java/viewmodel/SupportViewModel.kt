package viewmodel

/** Same as [BaseViewModel]. */
typealias SupportViewModel = BaseViewModel
