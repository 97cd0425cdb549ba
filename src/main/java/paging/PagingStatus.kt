package paging

/** The [state] a list's background work reports. */
class PagingStatus(val state: PagingState?)
