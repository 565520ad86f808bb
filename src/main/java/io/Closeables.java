package io;

import java.io.Closeable;

public final class Closeables {
    // Closes after a failure: a close error is added to the failure instead of replacing it.
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable t) {
            // cause must not be null, or a close error throws NullPointerException here.
            cause.addSuppressed(t);
        }
    }
}
