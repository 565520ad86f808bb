package methods;

// A remote method: the delegate spec carries the RemoteCall as its payload, the outer spec the
// required ApiFeature[].
public final class MethodSpec {
    public final Object delegate;
    public final Object payload;
    public final boolean autoResolveMissingFeatures;

    /**
     * Nothing is checked; the payload's type depends on which spec this is.
     */
    public MethodSpec(Object delegate, Object payload, boolean autoResolveMissingFeatures) {
        this.delegate = delegate;
        this.payload = payload;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }
}
