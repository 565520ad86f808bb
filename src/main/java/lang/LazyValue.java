package lang;

import functions.Supplier;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A value computed once, on first use, by its initializer. */
public final class LazyValue {
    private final Lazy lazy;

    public LazyValue(Supplier initializer) {
        // Kotlin's default lazy is synchronized, so the initializer runs once across threads.
        lazy = LazyKt.lazy(initializer::get);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
