package app.workdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkProgressDeleteQuery extends SharedSQLiteStatement {
    public final int mode;

    /**
     * Creates an instance of the {@code WorkProgressDeleteQuery}
     *
     * @param workDatabase The database to query on
     */
    public WorkProgressDeleteQuery(RoomDatabase workDatabase, int mode) {
        super(workDatabase);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        // Mode 0 deletes only the rows of one work spec, bound to the placeholder. Any other mode
        // deletes every row.
        switch (mode) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
