package observers;

import functions.Function1;

// Hands each provider result to a function.
public final class EventListener implements M.d_2 {
    public final Function1 handler;

    public EventListener(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public void i(N.f_2 result) {
        handler.invoke(result);
    }
}
