package render;

/** The engine-side image a decode reports its size to. */
public final class RenderTarget {
    /**
     * Passed through as given.
     */
    public final long textureId;

    public RenderTarget(long textureId) {
        this.textureId = textureId;
    }
}
