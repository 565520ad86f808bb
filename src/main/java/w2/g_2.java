package w2;

import android.content.Context;

// The surveys integration: the context the UI delegate is built with (ProviderLambda kind 6) and the SDK config.
public class g_2 {
    public final Context n;
    public final s2.d_2 k_2;

    public g_2(Context n, s2.d_2 k_2) {
        this.n = n;
        this.k_2 = k_2;
    }
}
