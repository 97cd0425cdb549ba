package datastore.preferences

/** Turns a stored preference string back into a value, null when the string names none. */
fun interface PreferenceSerializer<T> {
    fun deserialize(serialized: String): T?
}
