package paging

/** How a list's background work ended: [FINISHED] leaves the list as it is, [INVALIDATED] reloads it. */
enum class PagingState {
    FINISHED,
    INVALIDATED
}
