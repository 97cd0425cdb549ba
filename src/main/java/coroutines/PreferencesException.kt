package coroutines

import androidx.datastore.preferences.protobuf.i0_2
import java.io.IOException

/**
 * An exception raised when a preferences file cannot be read or parsed.
 */
public class PreferencesException : IOException {

    /**
     * Keeps the i0_2 parse failure as cause, so callers can treat it as an IOException.
     */
    public constructor(cause: i0_2) : super("Unable to parse preferences proto.", cause)

    public constructor(message: String) : super(message, null)
}
