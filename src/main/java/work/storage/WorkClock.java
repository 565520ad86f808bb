/*
 * Holds a non-null work Clock for other code to read. The constructor rejects null.
 */
package work.storage;

import androidx.work.Clock;

import kotlin.jvm.internal.Intrinsics;

public final class WorkClock {
    public final Clock clock;

    public WorkClock(Clock clock) {
        Intrinsics.checkNotNullParameter(clock, "clock");
        this.clock = clock;
    }
}
