package y2;

import Z2.o_2;
import app.sessions.bridge.PushIdentityResultHandler;
import y3.l_2;

public final class s_2 implements o_2 {
    public final PushIdentityResultHandler handler;

    public s_2(l_2 completion) {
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
