package o1;

/** Marker symbol, told apart by identity; prints as its name in angle brackets. */
public final class Symbol {
    public final String name;
    public final int kind;

    public Symbol(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    /**
     * equals is not overridden: same name and kind still differ.
     */
    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
