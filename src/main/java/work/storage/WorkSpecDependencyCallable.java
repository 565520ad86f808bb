/*
 * Asks the owner's work database for the ids of work specs that depend on name, appends them to
 * the caller-supplied results list, and returns whether name has dependents. results is filled as
 * a side effect, so the caller reads it after call returns.
 */
package work.storage;

import androidx.work.impl.WorkDatabase;

import support.WorkSpecDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkSpecDependencyCallable implements Callable {
    public final ListenerRegistry owner;
    public final ArrayList results;
    public final String name;

    public WorkSpecDependencyCallable(ListenerRegistry owner, ArrayList results, String name) {
        this.owner = owner;
        this.results = results;
        this.name = name;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkDatabase workDatabase = this.owner.database;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        ArrayList dependentWorkSpecIds = workSpecDao.getDependentWorkSpecIds(this.name);
        this.results.addAll(dependentWorkSpecIds);
        // The boolean from hasDependents is boxed as the Callable's result.
        return workDatabase.dependencyDao().hasDependents(this.name);
    }
}
