package config;

/** The current config, handed to every change listener. */
public final class ConfigHolder {
    /**
     * Final; a new config means a new holder, not a changed one.
     */
    public final Object config;

    public ConfigHolder(Object config) {
        this.config = config;
    }
}
