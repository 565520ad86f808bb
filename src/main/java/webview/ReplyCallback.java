package webview;

import functions.Function1;

import replies.ReplyHandler;

/** The pigeon reply handler under its other name. */
public final class ReplyCallback extends ReplyHandler {
    public ReplyCallback(Function1 mapper, int kind) {
        // Mapper and kind go to ReplyHandler unchanged.
        super(mapper, kind);
    }
}
