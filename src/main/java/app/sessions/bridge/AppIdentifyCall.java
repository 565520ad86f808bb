package app.sessions.bridge;

import dispatch.Dispatcher;
import l3.j_2;
import tasks.Request;
import y3.l_2;
import y3.p_2;

/**
 * Forwards an identify call to the dispatcher as a kind 4 request; the completion runs later, not
 * before this returns.
 */
public final class AppIdentifyCall implements p_2 {
    @Override
    public final Object f(Object distinctId, Object appId, Object completion) {
        String distinctIdValue = (String) distinctId;
        String appIdValue = (String) appId;
        l_2 completionCallback = (l_2) completion;
        Dispatcher.post(new Request(completionCallback, distinctIdValue, appIdValue, 4));
        return j_2.a;
    }
}
