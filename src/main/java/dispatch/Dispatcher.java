package dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

import tasks.Request;

public final class Dispatcher {
    // Runs on the main looper later, never before post returns.
    public static void post(Request request) {
        new Handler(Looper.getMainLooper()).post(request);
    }

    // The completion takes a Result as Kotlin passes it unboxed: the value itself on success,
    // a Result.Failure on error.
    public static void reportError(String message, Function1 completion) {
        // The exception travels inside the failure instead of being thrown, and the completion's
        // return value is ignored.
        completion.invoke(kotlin.ResultKt.createFailure(new IllegalStateException(message)));
    }
}
