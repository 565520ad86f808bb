/*
 * Replay settings: the given logger and one Serializer, created with the config and returned to
 * every caller of serializer().
 */
package settings;

import core.version.Logger;
import session.Serializer;

public final class ReplayConfig {
    public final Logger logger;
    private final Serializer serializer = new Serializer();

    public ReplayConfig(Logger logger) {
        this.logger = logger;
    }

    public Serializer serializer() {
        return serializer;
    }
}
