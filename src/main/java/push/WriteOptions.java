package push;

import java.lang.reflect.Type;

/** How a subscription is written: the type gson writes it as. */
public final class WriteOptions {
    /**
     * gson writes against this declared type, not the runtime class.
     */
    public final Type options = PushSubscription.class;
}
