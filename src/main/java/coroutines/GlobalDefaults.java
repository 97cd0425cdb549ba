/*
 * Holds one shared ProtoStateHelper instance, created once when the class loads.
 */
package coroutines;

import proto.ProtoStateHelper;

public abstract class GlobalDefaults {
        public static final ProtoStateHelper emptyValue = new ProtoStateHelper();
}
