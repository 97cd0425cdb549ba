package toast

/** Same as [util.ToastHelper]. */
typealias ToastHelper = util.ToastHelper
