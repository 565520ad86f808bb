/*
 * Receives a changed configuration as an untyped object.
 */
package listeners;

public interface ChangeListener {
    void onChange(Object config);
}
