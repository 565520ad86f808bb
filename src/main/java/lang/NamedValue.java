/*
 * Pairs a name with an untyped value; both are fixed at construction.
 */
package lang;

public final class NamedValue {
    public final String name;
    public final Object value;

    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
