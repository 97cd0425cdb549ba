/*
 * A Room insertion adapter for the Preference table. Room prepares the statement from createQuery
 * and calls bind once per entity; on a key conflict, the existing row is replaced.
 */
package app.workdb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts or replaces PreferenceEntry rows; owner is the DataHelper that uses it, kind which table.
 */
public final class PreferenceAdapter extends EntityInsertionAdapter<PreferenceEntry> {
    public final Object owner;
    public final int kind;

    public PreferenceAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PreferenceEntry entry) {
        if (entry.key == null) {
            // SQLite parameters are numbered from 1, so index 1 is the key column.
            statement.bindNull(1);
        } else {
            statement.bindString(1, entry.key);
        }
        if (entry.value == null) {
            statement.bindNull(2);
        } else {
            // Index 2 is long_value; a null value is stored as NULL, not 0.
            statement.bindLong(2, entry.value);
        }
    }
}
