package common;

import java.util.function.Supplier;

import kotlin.Lazy;
import kotlin.LazyKt;

// Computed on the first getValue(), then kept.
public final class LazyValue {
    private final Lazy lazy;

    public LazyValue(Supplier<Object> initializer) {
        // Kotlin's default lazy is synchronized, so concurrent first reads run the supplier only
        // once.
        lazy = LazyKt.lazy(initializer::get);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
