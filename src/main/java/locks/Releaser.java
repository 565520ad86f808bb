/*
 * Something that is released by one call with no arguments.
 */
package locks;

public interface Releaser {
    void release();
}
