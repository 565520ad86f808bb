package v2;

// Key of one capture: equal only to itself.
public final class CaptureKey {
}
