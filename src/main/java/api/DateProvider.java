package api;

// The SDK's clock.
public class DateProvider {
    public long currentTimeMillis() {
        // This is wall-clock time, so it can jump when the device clock changes.
        return System.currentTimeMillis();
    }
}
