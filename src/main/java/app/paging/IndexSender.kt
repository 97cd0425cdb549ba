package app.paging

import kotlinx.coroutines.channels.SendChannel

/** An index and the channel that OfferLambda offers it to. */
class IndexSender(@JvmField val channel: SendChannel<Int>, @JvmField var index: Int)
