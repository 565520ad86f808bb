package functions;

/** A check of one value; invoke gives a Boolean. */
public interface Predicate {
    /**
     * Takes any value; the Boolean comes back boxed as Object.
     */
    Object invoke(Object value);
}
