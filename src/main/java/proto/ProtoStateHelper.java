package proto;

/**
 * An empty proto state; GlobalDefaults holds the one shared default instance.
 */
public final class ProtoStateHelper {
}
