package pb

/**
 * The interface that [com.lorroren.dslayer.annoations.ICommentAction] mixes in. Its one member as
 * its implementers use it: a comment's action row lets go of its lifecycle observer, button states
 * and calls when its row leaves.
 */
interface OnDetachListener {

    fun onDetach()
}
