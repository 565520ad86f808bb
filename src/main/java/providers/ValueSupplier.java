/*
 * Supplies a value on demand; get returns Object, so callers cast.
 */
package providers;

public interface ValueSupplier {
    Object get();
}
