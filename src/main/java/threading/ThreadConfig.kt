package threading

import android.os.StrictMode

/** The priority and StrictMode policy for a worker thread. */
class ThreadConfig(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
