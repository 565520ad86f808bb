package requests;

// Whether the connection that owns a result token is still open.
public final class ConnectionState {
    /**
     * This is volatile so that a close on another thread is seen by the next isActive call.
     */
    public volatile boolean active = true;

    public boolean isActive() {
        return active;
    }
}
