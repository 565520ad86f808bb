/*
 * Holds one value fixed at construction; the class is open to subclasses.
 */
package support;

public class ContextHolder {
    public final Object value;

    public ContextHolder(Object value) {
        this.value = value;
    }
}
