/*
 * Pairs a context with a name. The name also serves as the persistence key. checkAlive has an
 * empty body and never throws, so callers may call it at any time.
 */
package appcore;

import android.content.Context;

/**
 * A Firebase app instance: its context and name.
 */
public class AppInstance {
    public final Context context;
    public final String name;

    public AppInstance(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Checks the instance is still usable; nothing here deletes one, so it always is. */
    public void checkAlive() {
    }

    /** The name that keys this instance's persisted files. */
    public String persistenceKey() {
        return name;
    }
}
