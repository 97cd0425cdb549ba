/*
 * Holds one key and value pair; the value is a boxed Long, so it may be null.
 */
package app.workdb;

/**
 * A row of WorkManager's Preference table: a key and its long value.
 */
public final class PreferenceEntry {
    public final String key;
    public final Long value;

    public PreferenceEntry(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
