/*
 * Callback interface whose one method receives a value of any type.
 */
package app.sessions.bridge;

public interface DispatchTarget {
    void deliver(Object value);
}
