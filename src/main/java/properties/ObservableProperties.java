package properties;

import java.util.function.Supplier;

import common.LazyValue;

// Device and app properties ($os_name, $app_version, ...), read once when first needed.
public final class ObservableProperties {
    public final Object values;

    /**
     * The supplier is wrapped, not called, here.
     */
    public ObservableProperties(Supplier<Object> properties) {
        this.values = new LazyValue(properties);
    }
}
