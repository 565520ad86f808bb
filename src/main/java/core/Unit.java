package core;

/** The no-value result: Kotlin's own Unit, so Kotlin callers see the value they expect. */
public final class Unit {
    /**
     * The same instance as kotlin.Unit.INSTANCE, so identity checks against it hold.
     */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
