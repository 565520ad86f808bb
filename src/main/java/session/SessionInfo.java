/*
 * Immutable pair of a session's start and details, rebuilt by SessionManager whenever a state is
 * applied or refreshed.
 */
package session;

public final class SessionInfo {
    public final Object start;
    public final Object details;

    public SessionInfo(Object start, Object details) {
        this.start = start;
        this.details = details;
    }

    public Object getStart() {
        return start;
    }

    public Object getDetails() {
        return details;
    }
}
