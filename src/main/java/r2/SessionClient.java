/*
 * Holds a BrimeLioNorlaVoHandler, set once at construction.
 */
package r2;

import com.brimelio.internal.replay.BrimeLioNorlaVoHandler;

public final class SessionClient {
    public final BrimeLioNorlaVoHandler handler;

    public SessionClient(BrimeLioNorlaVoHandler handler) {
        this.handler = handler;
    }
}
