// Stand-in for AndroidX WorkManager's Room database: one in-memory dao serves work specs and dependencies.
package androidx.work.impl;

import support.WorkSpecDao;

public class WorkDatabase {
    private final WorkSpecDao dao = new WorkSpecDao();

    public WorkSpecDao workSpecDao() {
        return dao;
    }

    /**
     * Returns the work-spec dao, unlike WorkManager's distinct DependencyDao.
     */
    public WorkSpecDao dependencyDao() {
        return dao;
    }
}
