package settings;

// The current session id, or null while there is no session.
public class SessionSource {
    /**
     * volatile so that readers on other threads see a new or cleared id.
     */
    public volatile String sessionId;

    public SessionSource(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
