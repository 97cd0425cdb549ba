/*
 * Wraps one enum-typed preference stored as a string and turns it back into a value through
 * serializer.
 */
package datastore.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/**
 * Wrapper class for a [T] typed preference
 */
public class SerializedPreference<T : Enum<T>>(
    @JvmField public val key: String,
    @JvmField public val serializer: PreferenceSerializer<T>,
    defaultValue: T,
    keyFlow: Flow<Pair<String, *>>,
    @JvmField public val sharedPreferences: SharedPreferences,
    coroutineContext: CoroutineContext,
) : FlowPreference<T>(key, keyFlow, sharedPreferences, coroutineContext) {

    @JvmField
    public val defaultValue: Any = defaultValue

    @JvmField
    public val valueContext: CoroutineContext = coroutineContext

    /**
     * A missing key skips the serializer and gives defaultValue. Otherwise the stored string is
     * deserialized again on each call and is never cached.
     */
    public fun readValue(): Any = sharedPreferences.getString(key, null)
        ?.let { serializer.deserialize(it) }
        ?: defaultValue
}
