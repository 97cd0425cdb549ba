package app.workdb;

import invalidation.Database;

import statement.ComponentHolder;

public final class WorkProgressDeleteQuery extends ComponentHolder {
    public final int mode;

    /**
     * Creates an instance of the {@code WorkProgressDeleteQuery}
     *
     * @param workDatabase The database to query on
     */
    public WorkProgressDeleteQuery(Database workDatabase, int mode) {
        this.mode = mode;
        super(workDatabase);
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
