package refresh

/** A presenter that tells a SupportRefreshLayout whether pulling the list down refreshes it. */
interface RefreshPresenter {
    val pullDownEnabled: Boolean
}
