package lang;

/** The no-value result: Kotlin's own Unit, as core.Unit. */
public final class UnitValue {
    /**
     * The same object as kotlin.Unit.INSTANCE, so identity comparisons hold.
     */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
