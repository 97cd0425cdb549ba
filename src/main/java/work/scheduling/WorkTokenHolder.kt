package work.scheduling

/** Holds the scheduler that work tokens are stopped through. */
class WorkTokenHolder(@JvmField val scheduler: Any?)
