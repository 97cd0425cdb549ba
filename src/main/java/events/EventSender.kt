package events

/** Sends a transport's pending events at once; transport is the transport it forces. */
class EventSender(@JvmField val transport: Any?)
