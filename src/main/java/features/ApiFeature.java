package features;

// A feature of the remote service that a call requires.
public final class ApiFeature {
}
