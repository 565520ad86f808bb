package results;

// The app's sign-in callback.
public interface ResultCallback {
    /**
     * The error is typed Object, so any error value can be passed.
     */
    void onError(Object error);

    void onResult(ResultEvent result);
}
