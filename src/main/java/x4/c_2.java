package x4;

import dispatch.Dispatcher;
import kotlin.jvm.functions.Function1;

public final class c_2 {
    public static void c(String message, Function1 completion) {
        Dispatcher.reportError(message, completion);
    }
}
