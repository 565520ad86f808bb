package fonts;

/** A found emoji font provider and the worker that loads its font. */
public final class ProviderHolder {
    public final FontRequestWorker worker;

    /**
     * Refinement.findProvider builds this for the first system provider found.
     */
    public ProviderHolder(FontRequestWorker worker) {
        this.worker = worker;
    }
}
