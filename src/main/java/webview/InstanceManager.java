package webview;

import java.util.IdentityHashMap;
import java.util.Map;

/** The native instances known to the Dart side, each under its own id. */
public final class InstanceManager {
    // Ids below this are left to instances created from Dart.
    private long nextId = 65536;
    /**
     * An identity map, so instances that are equal by equals still get separate ids.
     */
    private final Map<Object, Long> ids = new IdentityHashMap<>();

    public synchronized long addHostCreatedInstance(Object instance) {
        // Adding the same instance again returns its first id and uses no new one.
        Long id = ids.get(instance);
        if (id == null) {
            id = nextId++;
            ids.put(instance, id);
        }
        return id;
    }

    public synchronized boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }

    public synchronized Long getIdentifier(Object instance) {
        return ids.get(instance);
    }
}
