/*
 * Turns a three-argument call (distinct id, app id, completion) into a Request built with the
 * constant 4 as its last argument, and posts it through Dispatcher. It returns Unit once the
 * request is posted.
 */
package app.sessions.bridge;

import dispatch.Dispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import tasks.Request;

public final class AppIdentifyCall implements Function3 {
    @Override
    public final Object invoke(Object distinctId, Object appId, Object completion) {
        String distinctIdValue = (String) distinctId;
        String appIdValue = (String) appId;
        Function1 completionCallback = (Function1) completion;
        Dispatcher.post(new Request(completionCallback, distinctIdValue, appIdValue, 4));
        return Unit.INSTANCE;
    }
}
