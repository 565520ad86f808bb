package c1;

import share.flutter.PendingShare;
import support.ContextHolder;

/** The share call handler; m is its pending share, the holder's value. */
public final class s_2 extends ContextHolder {
    public final Object m;

    public s_2(PendingShare m) {
        super(m);
        this.m = m;
    }
}
