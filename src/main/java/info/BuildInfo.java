package info;

/**
 * One value for the whole process, shared by every reader.
 */
public final class BuildInfo {
    /** 0 until the app sets it. */
    public static int buildCode;
}
