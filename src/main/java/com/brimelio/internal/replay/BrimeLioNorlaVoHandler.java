package com.brimelio.internal.replay;

/** Told when the session id changes. */
public interface BrimeLioNorlaVoHandler {
    /**
     * Carries no id; the handler is only told that a change happened.
     */
    void onSessionIdChanged();
}
