package support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/** The work specs' dependencies, kept in memory: prerequisite id to the ids that depend on it. */
public final class WorkSpecDao {
    private final HashMap<String, LinkedHashSet<String>> dependents = new HashMap<>();

    public synchronized void insertDependency(String workSpecId, String prerequisiteId) {
        // LinkedHashSet ignores a repeated pair and keeps insertion order.
        dependents.computeIfAbsent(prerequisiteId, k -> new LinkedHashSet<>()).add(workSpecId);
    }

    public synchronized ArrayList getDependentWorkSpecIds(String id) {
        // This returns a copy the caller may change. An unknown id gives an empty list.
        return new ArrayList<>(dependents.getOrDefault(id, new LinkedHashSet<>()));
    }

    public synchronized boolean hasDependents(String id) {
        // True only after insertDependency has named this id as a prerequisite.
        return dependents.containsKey(id);
    }
}
