package work.futures

/** The state of work that was stopped. */
object StopState
