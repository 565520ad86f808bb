/*
 * Turns the reply of a channel call to pushIdentityProvider into a completion call. A String or
 * null result is passed straight to completion. An error, a missing implementation or any other
 * result type is reported through Dispatcher.reportError with the same completion.
 */
package app.sessions.bridge;

import channel.ResultCallback;
import dispatch.Dispatcher;
import kotlin.jvm.functions.Function1;

public final class PushIdentityResultHandler implements ResultCallback {
    public final Function1 completion;

    public PushIdentityResultHandler(final Function1 completion) {
        this.completion = completion;
    }

    @Override
    public final void error(final String errorCode, String errorMessage, Object details) {
        Dispatcher.reportError("pushIdentityProvider threw: " + errorCode + ' ' + (errorMessage != null ? errorMessage : ""), this.completion);
    }

    @Override
    public final void notImplemented() {
        Dispatcher.reportError("pushIdentityProvider not implemented on the Dart side", this.completion);
    }

    @Override
    public final void success(Object result) {
        // Null counts as a valid answer, so completion must cope with a null id.
        if (result == null || (result instanceof String)) {
            this.completion.invoke((String) result);
        } else {
            Dispatcher.reportError("pushIdentityProvider returned a non-String reply", this.completion);
        }
    }
}
