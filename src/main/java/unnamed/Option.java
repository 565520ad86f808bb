package unnamed;

/** An option chosen by its code. */
public final class Option {
    public final int code;

    /**
     * The code is stored as given; no range is checked.
     */
    public Option(int code) {
        this.code = code;
    }
}
