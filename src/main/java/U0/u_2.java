package U0;

import s2.d_2;

public final class u_2 {
    // Notes the session id change in the SDK's log.
    public static void A(d_2 config) {
        config.E.a("Session id changed.");
    }
}
