/*
 * Runs a flow collection as a two-argument suspend lambda. invoke builds a fresh copy through
 * create and starts its state machine. The state machine hands a SendingCollector wrapping sink to
 * flow.collect and comes back here only once collection ends. label records whether collect has
 * been called, so a resumed call only rethrows a failure or returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package async.flow

import M0.SendingCollector
import M3.FlowSource
import O0.ChannelSink
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class CollectCoroutine internal constructor(
    @JvmField val flow: FlowSource,
    @JvmField val sink: ChannelSink,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * 0 before collect is called and 1 while waiting for it; any other value makes invokeSuspend
     * throw.
     */
    @JvmField
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(obj: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return CollectCoroutine(flow, sink, continuation as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        return (create(scope, continuation) as CollectCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * Collecting is delegated to flow.collect with a collector wrapping sink; this coroutine
     * only waits for collection to end.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                val collector = SendingCollector(sink, 0)
                // Set before calling collect so that a later resume lands in branch 1 instead of
                // starting a second collection.
                this.label = 1
                if (flow.collect(collector, this) === suspended) {
                    return suspended
                }
            }

            // Rethrows a failure delivered with the resume; on success it falls through to return
            // Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
