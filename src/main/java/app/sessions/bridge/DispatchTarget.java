package app.sessions.bridge;

public interface DispatchTarget {
    void i(Object value);
}
