/*
 * A one-argument function over untyped values, giving an untyped result.
 */
package functions;

public interface Function1 {
    Object invoke(Object value);
}
