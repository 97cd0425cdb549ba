/*
 * Immutable value pairing a table name with a boolean remote flag, both fixed at construction.
 */
package invalidation;

public final class TableChange {
    public final boolean remote;
    public final String tableName;

    public TableChange(boolean remote, String tableName) {
        this.remote = remote;
        this.tableName = tableName;
    }
}
