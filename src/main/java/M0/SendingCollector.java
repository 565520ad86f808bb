package M0;

import O0.ChannelSink;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Flow collector; kind 0 sends each value to the sink's channel, suspending while it is full. */
public final class SendingCollector implements FlowCollector {
    public final Object target;
    public final int kind;

    public SendingCollector(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                // This returns COROUTINE_SUSPENDED while the channel is full, and send throws once
                // the channel is closed.
                return ((ChannelSink) target).channel.send(value, continuation);
            default:
                // Any kind other than 0 fails on the first emitted value, not when the collector
                // is built.
                throw new IllegalStateException("Unknown collector kind " + kind);
        }
    }
}
