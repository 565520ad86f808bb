package api.call;

import features.ApiFeature;

// A call that may need features of the connected service.
public abstract class FeatureAwareApiCall extends ApiCall {
    public FeatureAwareApiCall(int type) {
        super(type);
    }

    public abstract boolean requiresFeatureResolution(ClientConnection adapter);

    /**
     * The returned array lists the ApiFeature values this call needs from adapter.
     */
    public abstract ApiFeature[] getRequiredFeatures(ClientConnection adapter);
}
