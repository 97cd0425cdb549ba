package pb

/**
 * The obfuscated interface that [com.lorroren.dslayer.annoations.ICommentAction] mixes in; no
 * readable twin of it is in the code. Its one member as its implementers use it: a comment's
 * action row lets go of its lifecycle observer, button states and calls when its row leaves.
 */
interface e_2 {

    fun onDetach()
}
