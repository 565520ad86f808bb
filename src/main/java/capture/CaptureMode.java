package capture;

// When session replay captures: always, never, or only for identified users.
public enum CaptureMode {
    /**
     * Renaming a constant changes what name() and valueOf() produce and accept.
     */
    ALWAYS, NEVER, IDENTIFIED_ONLY
}
