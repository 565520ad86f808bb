package webview;

/** One holder, reached under both of its names. */
public final class InstanceCatalog {
    public final instances.InstanceManagerHolder holder;
    public final net.jalvovia.InstanceManagerHolder instanceManagerHolder;

    public InstanceCatalog(instances.InstanceManagerHolder holder) {
        this.holder = holder;
        // The same object goes into both fields, so they never differ.
        this.instanceManagerHolder = holder;
    }
}
