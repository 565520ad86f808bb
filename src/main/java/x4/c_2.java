package x4;

import dispatch.Dispatcher;
import y3.l_2;

public final class c_2 {
    public static void c(String message, l_2 completion) {
        Dispatcher.reportError(message, completion);
    }
}
