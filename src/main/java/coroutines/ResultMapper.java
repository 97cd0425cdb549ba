/*
 * Declares a single-method mapping from a PreferencesException to an arbitrary result object.
 */
package coroutines;

public interface ResultMapper {

        public abstract Object map(PreferencesException type);
}
