package tasks

import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo

/** Passes each window layout to its consumer (the window library's own wrapper is internal). */
class WindowLayoutCallback(@JvmField val consumer: Consumer<WindowLayoutInfo>)
