package c1;

import share.flutter.PendingShare;
import support.ContextHolder;

/** The share call handler; its pending share is the holder's value. */
public final class ShareCallHandler extends ContextHolder {
    /**
     * Adds no fields; the holder keeps the pending share it is given.
     */
    public ShareCallHandler(PendingShare pendingShare) {
        super(pendingShare);
    }
}
