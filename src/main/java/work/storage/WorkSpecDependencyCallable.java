package work.storage;

import androidx.work.impl.WorkDatabase;

import support.WorkSpecDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkSpecDependencyCallable implements Callable {
    public final ListenerRegistry owner;
    public final ArrayList results;
    public final String name;

    public WorkSpecDependencyCallable(ListenerRegistry obj, ArrayList obj2, String obj3) {
        this.owner = obj;
        this.results = obj2;
        this.name = obj3;
    }

    /**
     * Appends, without clearing, the ids of work specs that depend on name to the caller-owned
     * results list. Returns whether any dependents exist.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkDatabase workDatabase = this.owner.database;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        String str = this.name;
        ArrayList dependentWorkSpecIds = workSpecDao.getDependentWorkSpecIds(str);
        this.results.addAll(dependentWorkSpecIds);
        return workDatabase.dependencyDao().hasDependents(str);
    }
}
