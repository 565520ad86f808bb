package api.call;

import com.google.android.gms.common.api.Status;
import com.google.crypto.tink.internal.a_2;

import pending.ApiMethodResult;

// Drops a result from the listener holder once it has completed.
public final class PendingResultCleanup {
    public final a_2 holder;
    public final ApiMethodResult result;

    public PendingResultCleanup(a_2 holder, ApiMethodResult result) {
        this.holder = holder;
        this.result = result;
    }

    /**
     * status is not read, so the result is removed whether the call succeeded or failed.
     */
    public void onComplete(Status status) {
        holder.a.remove(result);
    }
}
