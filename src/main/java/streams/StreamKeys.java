package streams;

import java.util.Set;

// The resource attribute keys the service attributes provider fills in.
public final class StreamKeys {
    /**
     * Set.of gives an immutable set and rejects duplicates and nulls.
     */
    public static final Set KEYS = Set.of("os.name", "os.version", "service.name", "service.version",
            "deployment.environment");
}
