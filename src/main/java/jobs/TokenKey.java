package jobs;

/** The start/stop token of one run of a work spec. */
public final class TokenKey {
    public final String id;

    /**
     * id is the key ListenerRegistry finds the worker under.
     */
    public TokenKey(String id) {
        this.id = id;
    }
}
