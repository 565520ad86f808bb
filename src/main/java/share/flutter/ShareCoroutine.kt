@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package share.flutter

import J3.r_2
import L2.a_2
import L2.d_2
import android.content.Intent
import c1.s_2
import channel.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import n.W0_2
import java.util.concurrent.CancellationException

internal class ShareCoroutine : SuspendLambda, Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    val plugin: W0_2
    @JvmField
    val request: a_2
    @JvmField
    val arguments: Map<*, *>

    internal constructor(
        plugin: W0_2,
        request: a_2,
        arguments: Map<*, *>,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.plugin = plugin
        this.request = request
        this.arguments = arguments
    }

    /**
     * State machine: label 0 starts the intent build on the plugin's dispatcher, label 1 resumes
     * with its result, then the intent is launched.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val done = Unit
        val request = this.request
        val plugin = this.plugin
        val pending = request.l as s_2
        val callback = request.m as ResultCallback

        // Marks the pending share as answered and reports the error to the caller.
        fun reportFailure(exception: Throwable): Any? {
            val tracker = pending.m as PendingShare
            tracker.finished.set(true)
            tracker.pending = null
            callback.error("Share failed", exception.message, exception)
            return done
        }

        val intent: Any? = when (this.label) {
            0 -> {
                result.getOrThrow()
                try {
                    val dispatcher = plugin.e as r_2
                    val block = d_2(plugin, arguments, null)
                    // The label must be set before the suspending call so a later resume enters
                    // branch 1.
                    label = 1
                    val value = J3.w_2.o(dispatcher, block, this)
                    if (value === suspended) return suspended
                    value
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    return reportFailure(e)
                }
            }
            1 -> try {
                result.getOrThrow()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                return reportFailure(e)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        try {
            // Launching runs only after the intent exists; failures here go through the same error
            // report as building it.
            W0_2.a(plugin, intent as Intent)
            return done
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return reportFailure(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return ShareCoroutine(plugin, request, arguments, continuation as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<Any?>
    ): Any? {
        // Each call runs a fresh copy bound to the given continuation, so one instance can be
        // started more than once.
        return (create(
            scope,
            continuation
        ) as ShareCoroutine).invokeSuspend(Result.success(Unit))
    }
}
