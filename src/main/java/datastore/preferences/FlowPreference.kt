/*
 * Abstract base for preferences observed through a key flow. Only keyFlow and coroutineContext are
 * kept as fields, while key and sharedPreferences are not.
 */
package datastore.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

public abstract class FlowPreference<T : Any>(
    key: String,
    @JvmField public val keyFlow: Flow<Pair<String, *>>,
    sharedPreferences: SharedPreferences,
    @JvmField public val coroutineContext: CoroutineContext
)
