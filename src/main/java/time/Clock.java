package time;

/** The wall clock, in milliseconds. */
public class Clock {
    /**
     * Neither this field nor the class is final, so a subclass overriding now can stand in.
     */
    public static Clock instance = new Clock();

    public long now() {
        return System.currentTimeMillis();
    }
}
