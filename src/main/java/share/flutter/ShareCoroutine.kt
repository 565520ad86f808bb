/*
 * Runs one share request as a two-state suspend lambda. State 0 builds the share Intent from
 * arguments inside withContext on the plugin's dispatcher. State 1 receives that Intent when the
 * coroutine resumes after suspending. In both cases the Intent then goes to SharePlugin.launch.
 * Cancellation is rethrown untouched, and any other failure goes through reportFailure, so the
 * caller's ResultCallback gets an error instead of an escaping exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package share.flutter

import J3.Builders
import J3.PluginDispatcher
import L2.ShareCall
import L2.ShareIntentBlock
import android.content.Intent
import c1.ShareCallHandler
import channel.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import n.SharePlugin
import java.util.concurrent.CancellationException

internal class ShareCoroutine : SuspendLambda, Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    val plugin: SharePlugin
    @JvmField
    val request: ShareCall
    @JvmField
    val arguments: Map<*, *>

    internal constructor(
        plugin: SharePlugin,
        request: ShareCall,
        arguments: Map<*, *>,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.plugin = plugin
        this.request = request
        this.arguments = arguments
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val done = Unit
        val request = this.request
        val plugin = this.plugin
        // These casts run on every entry, including the resume, so a handler or result of the
        // wrong type throws before the state is checked.
        val pending = request.handler as ShareCallHandler
        val callback = request.result as ResultCallback

        // Marks the pending share as answered and reports the error to the caller.
        fun reportFailure(exception: Throwable): Any? {
            val tracker = pending.value as PendingShare
            tracker.finished.set(true)
            tracker.pending = null
            callback.error("Share failed", exception.message, exception)
            return done
        }

        val intent: Any? = when (this.label) {
            0 -> {
                result.getOrThrow()
                try {
                    val dispatcher = plugin.dispatcher as PluginDispatcher
                    val block = ShareIntentBlock(plugin, arguments, null)
                    // Set before withContext so that a suspended call resumes in branch 1 rather
                    // than building the Intent again.
                    label = 1
                    val value = Builders.withContext(dispatcher, block, this)
                    if (value === suspended) return suspended
                    value
                } catch (e: CancellationException) {
                    // Caught first so that cancellation keeps propagating and is never turned into
                    // a share error.
                    throw e
                } catch (e: Throwable) {
                    return reportFailure(e)
                }
            }
            1 -> try {
                // On resume, the withContext outcome arrives here: success yields the Intent, and
                // a failure from the block is reported like a direct one.
                result.getOrThrow()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                return reportFailure(e)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        try {
            // A value that is not an Intent fails this cast and is reported through reportFailure
            // like any other error.
            SharePlugin.launch(plugin, intent as Intent)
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
        // Builds a fresh coroutine bound to the caller's continuation and starts it with a
        // successful Unit result.
        return (create(
            scope,
            continuation
        ) as ShareCoroutine).invokeSuspend(Result.success(Unit))
    }
}
