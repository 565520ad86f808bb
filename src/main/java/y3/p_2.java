package y3;

/** A function of three arguments. */
public interface p_2 {
    Object f(Object first, Object second, Object third);
}
