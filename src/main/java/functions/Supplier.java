/*
 * create builds a value; get calls create anew each time, without caching.
 */
package functions;

public interface Supplier {
    Object create();

    default Object get() {
        return create();
    }
}
