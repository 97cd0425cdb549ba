package transport

import com.google.android.datatransport.runtime.TransportContext

/** A transport and the context it sends in (datatransport's own is package-private). */
class EventTransport(@JvmField val context: TransportContext)
