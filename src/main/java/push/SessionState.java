package push;

import java.util.Objects;

// A session and the tag of the screen it is on.
public final class SessionState {
    public final boolean active;
    public final String tag;

    public SessionState(boolean active, String tag) {
        this.active = active;
        this.tag = tag;
    }

    /**
     * Compared with Objects.equals, so two null tags match.
     */
    public boolean matches(String tag) {
        return Objects.equals(this.tag, tag);
    }
}
