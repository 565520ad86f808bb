/*
 * Immutable saved session state: its id plus start and details, which applyState copies into the
 * manager.
 */
package session;

public final class SessionState {
    public final String id;
    public final Object start;
    public final Object details;

    public SessionState(String id, Object start, Object details) {
        this.id = id;
        this.start = start;
        this.details = details;
    }
}
