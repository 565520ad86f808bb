package content;

import android.content.ClipData;

/** The clip received, where it came from, and its flags (bit 1: plain text only). */
public final class ContentInfoParams {
    private final ClipData clip;
    private final int source;
    private final int flags;

    /**
     * Nothing is validated: the clip may be null, and the flags are kept as raw bits.
     */
    public ContentInfoParams(ClipData clip, int source, int flags) {
        this.clip = clip;
        this.source = source;
        this.flags = flags;
    }

    public int getSource() {
        return source;
    }

    public ClipData getClip() {
        return clip;
    }

    public int getFlags() {
        return flags;
    }
}
