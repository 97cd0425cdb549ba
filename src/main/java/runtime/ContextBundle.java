/*
 * Pairs an Android context with the runtime settings that go with it, both fixed at construction.
 */
package runtime;

import android.content.Context;

/**
 * A context with its settings.
 */
public final class ContextBundle {
    public final Context context;
    public final Settings settings;

    public ContextBundle(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }
}
