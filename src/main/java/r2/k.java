package r2;

import com.brimelio.internal.replay.BrimeLioNorlaVoHandler;

public final class k {
    public final BrimeLioNorlaVoHandler S;

    public k(BrimeLioNorlaVoHandler S) {
        this.S = S;
    }
}
