package w2;

import android.content.Context;
import s2.SdkConfig;

// The surveys integration: the context the UI delegate is built with (ProviderLambda kind 6) and the SDK config.
public class SurveysIntegration {
    public final Context context;
    public final SdkConfig config;

    /**
     * Stores both as given; nothing is derived from them.
     */
    public SurveysIntegration(Context context, SdkConfig config) {
        this.context = context;
        this.config = config;
    }
}
