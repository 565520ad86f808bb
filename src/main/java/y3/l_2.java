package y3;

/** A function of one argument. */
public interface l_2 {
    Object i(Object value);
}
