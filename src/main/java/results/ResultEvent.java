package results;

// A successful sign-in result.
public final class ResultEvent {
    /**
     * The credential is stored as given, with no type or null check.
     */
    public final Object credential;

    public ResultEvent(Object credential) {
        this.credential = credential;
    }
}
