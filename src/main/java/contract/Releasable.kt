package contract

/** Something that holds work or listeners to let go of when its view is recycled. */
interface Releasable {

    fun release()
}
