package coroutines

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException

/**
 * An exception raised when a preferences file cannot be read or parsed.
 */
public class PreferencesException : IOException {

    /**
     * Keeps the InvalidProtocolBufferException parse failure as cause, so callers can treat it as an IOException.
     */
    public constructor(cause: InvalidProtocolBufferException) : super("Unable to parse preferences proto.", cause)

    public constructor(message: String) : super(message, null)
}
