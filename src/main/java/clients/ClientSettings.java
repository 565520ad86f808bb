package clients;

// Settings of an API client, chosen by kind.
public final class ClientSettings {
    /**
     * Holds just the kind; there is no default, so callers must pass one.
     */
    public final int kind;

    public ClientSettings(int kind) {
        this.kind = kind;
    }
}
