package options;

// Marker for the options an API is built with.
public interface ApiOptions {
}
