package z2;

import T3.ClientConfig;

// Holds a client config.
public final class ConfigHolder {
    public final ClientConfig config;

    /**
     * Holds the config as given.
     */
    public ConfigHolder(ClientConfig config) {
        this.config = config;
    }
}
