package y2;

import Z2.o_2;
import app.sessions.bridge.PushIdentityResultHandler;
import kotlin.jvm.functions.Function1;

public final class s_2 implements o_2 {
    public final PushIdentityResultHandler handler;

    public s_2(Function1 completion) {
        handler = new PushIdentityResultHandler(completion);
    }

    @Override
    public void success(Object result) {
        handler.success(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        handler.error(code, message, details);
    }

    @Override
    public void notImplemented() {
        handler.notImplemented();
    }
}
