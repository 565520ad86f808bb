/*
 * The two stream kinds a client can create: events and snapshots.
 */
package streams;

public enum StreamType {
    EVENTS, SNAPSHOT
}
