package app.paging

// Paging's load states, under the names the merged load-state adapter uses.

typealias LoadState = androidx.paging.LoadState

typealias LoadStateNotLoading = androidx.paging.LoadState.NotLoading

typealias LoadStateLoading = androidx.paging.LoadState.Loading

typealias LoadStateError = androidx.paging.LoadState.Error
