package streams;

import java.io.Closeable;
import java.io.IOException;

import kotlin.io.CloseableKt;

public final class CloseUtils {
  /** Closes after a failure without hiding it: a close error is added to it as suppressed. */
  public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
    // A null closeable is skipped. With a null cause, a close error is thrown itself.
    CloseableKt.closeFinally(closeable, cause);
  }
}
