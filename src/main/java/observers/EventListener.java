/*
 * Adapts a Function1 to ProviderCallback: each onResult passes the ProviderResult unchanged to the
 * handler, and the handler's return value is dropped.
 */
package observers;

import M.ProviderCallback;
import N.ProviderResult;
import functions.Function1;

// Hands each provider result to a function.
public final class EventListener implements ProviderCallback {
    public final Function1 handler;

    public EventListener(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(ProviderResult result) {
        handler.invoke(result);
    }
}
