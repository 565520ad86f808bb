package lang;

import kotlin.Result;

/** A boxed kotlin Result: value is the success value or kotlin's failure holder. */
public final class Outcome {
  public final Object value;

  public Outcome(Object value) {
    this.value = value;
  }

  public static Throwable failureOf(Object value) {
    // Null for a success, including a success whose value is null.
    return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
  }
}
