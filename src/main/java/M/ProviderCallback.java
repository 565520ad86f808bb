package M;

import N.ProviderResult;

// Receives a provider result; a failure arrives as an N.ProviderError.
public interface ProviderCallback {
    /**
     * ResultRunnable and EmptyResultRunnable call this on the executor they run on.
     */
    void onResult(ProviderResult result);
}
