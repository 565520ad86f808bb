/*
 * Packs twelve deferred operations into one zero-argument function object. kind picks a branch in
 * invoke, and target is cast to the type that branch expects. Each branch either returns a derived
 * value or performs a side effect and returns Unit. Kinds 0 through 10 have their own branches,
 * and every other kind, including negatives, falls to the config-copy branch. A target of the
 * wrong type for its kind fails with ClassCastException only when invoke runs, not at
 * construction.
 */
package share.flutter

import T3.ClientConfig
import T3.ClientConfigBuilder
import U0.DeferredAction
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import androidx.lifecycle.N_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.t_2
import app.sessions.bridge.ReplayManager
import channel.ResultCallback
import com.brimelio.surveys.BrimeLioSurveysDelegate
import messaging.MethodChannel
import n.SharePlugin
import r2.SdkInstance
import w2.SurveysIntegration
import x0.LifecycleObserver
import x0.SimpleLifecycleOwner
import x2.InstanceHolder
import z2.ConfigHolder
import z2.InstanceClient
import z2.InstanceWrapper

// Deferred value or action; kind selects which one is produced from target.
class ProviderLambda(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Used only by kinds 6 and 8; they start as null and false, so those branches return these
        // values when their condition fails.
        var delegate: BrimeLioSurveysDelegate? = null
        var active = false
        when (kind) {
            // Builds the provider authority from the package name, preferring share.activity
            // when set and falling back to share.context.
            0 -> {
                val share = target as SharePlugin
                // For example, a package named a.b yields a.b.flutter.share_provider.
                val activity: Context? = share.activity as Activity?
                return (activity ?: share.context).packageName + ".flutter.share_provider"
            }
            1 -> return N_2.e(target as Z_2)
            2 -> return InstanceWrapper(target as SdkInstance)
            // Reading value runs the lazy initializer on first use; a result that is not a
            // PackageInfo fails the cast.
            3 -> return (target as Lazy<*>).value as PackageInfo
            4 -> return (target as Context).cacheDir
            5 -> {
                (target as DeferredAction).run()
                return Unit
            }
            6 -> {
                val integration = target as SurveysIntegration
                try {
                    // The delegate class is looked up by name at run time. A missing class, a
                    // missing Context constructor, a constructor failure or a failed cast all land
                    // in the catch below.
                    val instance = Class.forName("com.brimelio.android.surveys.compose.BrimeLioSurveysComposeDelegate")
                        .getConstructor(Context::class.java).newInstance(integration.context)
                    val surveysDelegate = instance as BrimeLioSurveysDelegate
                    integration.config.logger.log("Surveys: auto-discovered Compose UI delegate.")
                    delegate = surveysDelegate
                } catch (e: Throwable) {
                    integration.config.logger.log("Surveys: Compose UI module not found, using default delegate: $e")
                }
                // Null when discovery failed, matching the log line about falling back to the
                // default delegate.
                return delegate
            }
            7 -> {
                val owner: t_2 = target as SimpleLifecycleOwner
                owner.getLifecycle().a(LifecycleObserver(owner, 0))
                return Unit
            }
            8 -> {
                val instance: SdkInstance = (target as InstanceHolder).instance
                // True only when instance.enabled holds and either there is no client, the client
                // is neither started nor flagged J, or G and its own instance.enabled are both set.
                if (instance.enabled.value) {
                    val client: InstanceClient? = instance.client
                    // && binds tighter than ||. For example, a started client with G false gives
                    // false, while the same client with G true and its own instance enabled gives
                    // true.
                    if (client == null || !client.started.get() && !client.J || client.G && client.instance.enabled.value) {
                        active = true
                    }
                }
                return active
            }
            9 -> {
                val channel: MethodChannel? = (target as ReplayManager).channel
                // A null channel is reported with the same exception Kotlin raises for an unset
                // lateinit property.
                if (channel == null) {
                    throw UninitializedPropertyAccessException("lateinit property channel has not been initialized")
                }
                // Sends an empty argument map with no result callback, so no reply is handled
                // here.
                channel.invokeMethod("onFeatureFlagsCallback", emptyMap<Any?, Any?>(), null)
                return Unit
            }
            10 -> {
                (target as ResultCallback).success(null)
                return Unit
            }
            else -> {
                // Copies every field of the existing client into a fresh builder, forcing f to
                // false, so the returned ClientConfig differs from the source only there.
                val client: ClientConfig = (target as ConfigHolder).config
                val builder = ClientConfigBuilder()
                builder.a = client.k
                builder.b = client.l
                // Elements are appended with addAll to the builder's c and d lists rather than
                // replacing those lists.
                builder.c.addAll(client.m)
                builder.d.addAll(client.n)
                builder.e = client.o
                builder.g = client.q
                builder.h = client.r
                builder.i = client.s
                builder.j = client.t
                builder.k = client.u
                builder.l = client.v
                builder.m = client.w
                builder.n = client.x
                builder.o = client.y
                builder.p = client.z
                builder.q = client.A
                builder.r = client.B
                builder.s = client.C
                builder.t = client.D
                builder.u = client.E
                builder.v = client.F
                builder.w = client.G
                builder.x = client.H
                builder.y = client.I
                builder.z = client.J
                builder.f = false
                return ClientConfig(builder)
            }
        }
    }
}
