package results;

import kotlin.ResultKt;

public final class ResultChecks {
  /** Rethrows the failure a resumed coroutine result carries. */
  public static void throwOnFailure(Object result) {
    // This does nothing when the result is a success value.
    ResultKt.throwOnFailure(result);
  }
}
