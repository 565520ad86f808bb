package session;

/** Keeps the current session; the store holds its id and the last saved state. */
public class SessionManager {
    public final Store store = new Store();
    public SessionInfo current;
    // True when the last applied state was a restored one, false when it came from an id update.
    public boolean restored;
    public long refreshedAt;

    public SessionInfo currentSession() {
        return current;
    }

    /**
     * This only stores the state; applyState is what makes a state current.
     */
    public void saveState(SessionState state) {
        store.saved = state;
    }

    public void applyState(SessionState state, boolean restored) {
        store.identity.id = state.id;
        current = new SessionInfo(state.start, state.details);
        this.restored = restored;
    }

    public void refresh(Object start, Object details) {
        current = new SessionInfo(start, details);
        // refreshedAt is wall-clock time, and a refresh leaves restored as it was.
        refreshedAt = System.currentTimeMillis();
    }

    public static final class Store {
        public final Identity identity = new Identity();
        public SessionState saved;
    }

    public static final class Identity {
        /**
         * volatile so that currentId on another thread sees the latest applied id.
         */
        public volatile String id;

        public String currentId() {
            return id;
        }
    }
}
