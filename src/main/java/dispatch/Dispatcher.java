package dispatch;

import android.os.Handler;
import android.os.Looper;

import tasks.Request;
import y3.l_2;

public final class Dispatcher {
    // Runs on the main looper later, never before post returns.
    public static void post(Request request) {
        new Handler(Looper.getMainLooper()).post(request);
    }

    // The completion takes a Result as Kotlin passes it unboxed: the value itself on success,
    // a Result.Failure on error.
    public static void reportError(String message, l_2 completion) {
        completion.i(kotlin.ResultKt.createFailure(new IllegalStateException(message)));
    }
}
