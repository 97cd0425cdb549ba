package collection;

import java.util.HashMap;

/**
 * A map from a key to the value looked up for it.
 */
public final class LookupMap extends HashMap<Object, Object> {
}
