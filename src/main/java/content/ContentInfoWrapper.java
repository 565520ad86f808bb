package content;

/** Content handed to a receiver (text.receive.TextContentReceiver). */
public final class ContentInfoWrapper {
    /**
     * Final; the wrapper shares the params object rather than copying it.
     */
    public final ContentInfoParams params;

    public ContentInfoWrapper(ContentInfoParams params) {
        this.params = params;
    }
}
