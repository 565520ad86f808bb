package tokens;

import jobs.ListenerRegistry;

/** Stops the runs of tokens through the registry that runs their work. */
public final class TokenOwner {
    public final ListenerRegistry registry;

    /**
     * Holds the registry as given; nothing else is kept.
     */
    public TokenOwner(ListenerRegistry registry) {
        this.registry = registry;
    }
}
