package streams;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
  /** Closes after a failure without hiding it: a close error is added to it as suppressed. */
  public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
    if (closeable == null) {
      return;
    }
    if (cause == null) {
      closeable.close();
      return;
    }
    try {
      closeable.close();
    } catch (Throwable closeError) {
      cause.addSuppressed(closeError);
    }
  }
}
