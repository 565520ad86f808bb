/*
 * Exercises Kotlin-side bridge code from Java: an identity request answered by Dart over a
 * MethodChannel, identity and feature-flag maps applied to a session, several ProviderLambda
 * kinds, session id restore and change handling, and re-registration of a stored push
 * subscription. Replies from the recording DartExecutor are either scripted in dart.answers or
 * left pending and completed by hand. Results that arrive as kotlin.Result failures are read
 * through error(). The static ReplayManager.lastChannel is shared by the identify calls, so each
 * test sets it as needed and detach() clears it. Values handed to the push sender, and log lines,
 * are collected in got and logs.
 */
package app.sessions.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import brimelio.surveys.mapping.SurveyFunctionAdapter;
import com.brimelio.internal.BrimeLioPushSubscriptionRequest;
import core.version.Logger;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import kotlin.jvm.functions.Function1;
import messaging.MethodChannel;
import messaging.MethodRequest;
import norlavo.ProbeTask;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import push.*;
import r2.SdkInstance;
import r2.SessionClient;
import s2.SdkConfig;
import session.SessionManager;
import session.SessionState;
import share.flutter.ProviderLambda;
import telemetry.stream.*;
import x2.InstanceHolder;
import z2.InstanceClient;
import z2.InstanceWrapper;

@RunWith(RobolectricTestRunner.class)
public class IdentitySessionPushTest {
    /**
     * Gives each test fresh directories for the push subscription files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final DartExecutor dart = new DartExecutor();
    final List<Object> got = new ArrayList<>();
    final List<String> logs = new ArrayList<>();
    /**
     * Keeps every message this Logger receives so tests can check their order and text.
     */
    final Logger logger = new Logger("t") { @Override public void log(String m) { logs.add(m); } };

    /**
     * Clears the static channel so a test that set it cannot hand the next test a Flutter engine.
     */
    @After public void detach() { ReplayManager.lastChannel = null; }

    Object identify(String id, String app) {
        got.clear();
        // The raw Function1 accepts whatever the call reports: a value, or a
        // kotlin.Result.Failure.
        new AppIdentifyCall().invoke(id, app, (Function1) v -> got.add(v));
        // The answer is not delivered during invoke; it comes only when the main looper runs.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return got.get(0);
    }

    /**
     * Casts to Result.Failure, so it throws ClassCastException if the call succeeded.
     */
    static String error(Object result) { return ((kotlin.Result.Failure) result).exception.getMessage(); }

    @Test public void identifyAsksDartAndHandsItsAnswerOn() {
        ReplayManager.lastChannel = new MethodChannel(dart, "replay");
        dart.answers.put("pushIdentityProvider", "tok-1");
        assertEquals("tok-1", identify("u1", "app1"));
        MethodRequest call = (MethodRequest) dart.sent.get(0)[1];
        assertEquals("replay", dart.sent.get(0)[0]);
        assertEquals("pushIdentityProvider", call.method);
        // Both ids travel as one map keyed "distinctId" and "appId".
        assertEquals(Map.of("distinctId", "u1", "appId", "app1"), call.arguments);
    }

    @Test public void identifyEdges() {
        // With lastChannel null, the result is a failure rather than a call to Dart.
        assertEquals("no Flutter engine attached", error(identify("u", "a")));
        ReplayManager.lastChannel = new MethodChannel(dart, "replay");
        dart.answers.put("pushIdentityProvider", 42);
        // A reply that is not a String becomes a failure, while a null reply is passed on as null.
        assertEquals("pushIdentityProvider returned a non-String reply", error(identify("u", "a")));
        dart.answers.put("pushIdentityProvider", null);
        assertNull(identify("u", "a"));
        // With no scripted answers, the replies stay in dart.pending until they are completed by
        // hand below.
        dart.answers.clear();
        new AppIdentifyCall().invoke("u", "a", (Function1) v -> got.add(v));
        new AppIdentifyCall().invoke("u", "a", (Function1) v -> got.add(v));
        // Drops the earlier result so that got's first two entries are the answers to these two
        // calls.
        got.clear();
        shadowOf(Looper.getMainLooper()).idle();
        dart.pending.get(0).notImplemented();
        dart.pending.get(1).error("E", null, null);
        assertEquals("pushIdentityProvider not implemented on the Dart side", error(got.get(0)));
        // An error with a null message still yields the code followed by a space.
        assertEquals("pushIdentityProvider threw: E ", error(got.get(1)));
    }

    @Test public void identityAndFlagsFromDart() throws Exception {
        ClientSession session = new ClientSession("c", "k", new ClientStreamFactory());
        Map flags = Map.of("f", true);
        // The "featureFlagPayloads" value is a String, not a map, and becomes null while the other
        // fields are kept.
        new ReplyHandler(session, 0).invoke(Map.of("distinctId", "u1", "isIdentifiedId", true, "featureFlags", flags, "featureFlagPayloads", "bad"));
        assertEquals("u1", session.identity.distinctId);
        assertTrue(session.identity.isIdentified);
        assertEquals(flags, session.identity.featureFlags);
        assertNull(session.identity.featureFlagPayloads);
        // A distinctId that is not a String, together with a missing isIdentifiedId, leaves the
        // identity unset and unidentified.
        new ReplyHandler(session, 0).invoke(Map.of("distinctId", 5));
        assertNull(session.identity.distinctId);
        assertFalse(session.identity.isIdentified);

        SdkInstance off = new SdkInstance(new SdkInstance.Flag(false), null), on = new SdkInstance(new SdkInstance.Flag(true), null);
        // Kind 2 wraps the given instance in an InstanceWrapper that holds that same object.
        assertSame(on, ((InstanceWrapper) new ProviderLambda(on, 2).invoke()).instance);
        // Kind 8 gives true for an enabled flag with no client, or with a client built with both
        // booleans true; a disabled flag, or a client that has started, gives false.
        assertEquals(true, new ProviderLambda(new InstanceHolder(on), 8).invoke());
        assertEquals(false, new ProviderLambda(new InstanceHolder(off), 8).invoke());
        InstanceClient started = new InstanceClient(on, false, false);
        started.started.set(true);
        assertEquals(false, new ProviderLambda(new InstanceHolder(new SdkInstance(new SdkInstance.Flag(true), started)), 8).invoke());
        assertEquals(true, new ProviderLambda(new InstanceHolder(new SdkInstance(new SdkInstance.Flag(true), new InstanceClient(on, true, true))), 8).invoke());

        ReplayManager manager = new ReplayManager();
        // Kind 9 reads the channel before it is set, which surfaces as Kotlin's
        // UninitializedPropertyAccessException.
        assertThrows(kotlin.UninitializedPropertyAccessException.class, () -> new ProviderLambda(manager, 9).invoke());
        manager.channel = new MethodChannel(dart, "replay");
        new ProviderLambda(manager, 9).invoke();
        MethodRequest call = (MethodRequest) dart.sent.get(0)[1];
        assertEquals("onFeatureFlagsCallback", call.method);
        // Once the channel is set, kind 9 sends onFeatureFlagsCallback with an empty argument map.
        assertEquals(Map.of(), call.arguments);

        PackageInfo info = (PackageInfo) new ProbeTask(RuntimeEnvironment.getApplication(), new SdkConfig(logger, "x"), 5).invoke();
        // Kind 5 returns the PackageInfo of the running application's own package.
        assertEquals("net.phonofilm.app", info.packageName);
        new SurveyFunctionAdapter(logger, 99).invoke(new IllegalStateException("secret"));
        // Only the exception's class name is logged; its message "secret" is left out.
        assertEquals("Error in beforeSend function: IllegalStateException", ShadowLog.getLogsForTag("t").get(0).msg);
    }

    @Test public void sessionIdChangeSavedAppliedRefreshed() {
        SessionManager m = new SessionManager();
        // Kind 9 restores a saved SessionState: its id becomes current and restored is set.
        new filepicker.DispatchRunnable(m, new SessionState("s1", 100L, "d"), 9).run();
        assertEquals("s1", m.store.identity.currentId());
        assertTrue(m.restored);
        // Kind 10 with a new id saves it with the restored start time 100, makes it current,
        // clears restored and stamps refreshedAt.
        new filepicker.DispatchRunnable(m, "s2", 10).run();
        assertEquals("s2", m.store.saved.id);
        assertEquals(100L, m.store.saved.start);
        assertEquals("s2", m.store.identity.currentId());
        assertFalse(m.restored);
        assertTrue(m.refreshedAt > 0);
        int[] told = {0};
        new ProbeTask(new SdkConfig(logger, "x"), new SessionClient(() -> told[0]++), 4).invoke();
        // Kind 4 calls the session listener once and logs the change.
        assertEquals(1, told[0]);
        assertEquals(List.of("Session id changed."), logs);
    }

    @Test public void sessionEdges() {
        SessionManager m = new SessionManager();
        new filepicker.DispatchRunnable(m, "s1", 10).run();
        // Before any restore, a new id is neither saved nor made current.
        assertNull(m.store.saved);
        assertNull(m.store.identity.currentId());
        new filepicker.DispatchRunnable(m, new SessionState("s1", 1L, null), 9).run();
        // The same id as the restored one saves nothing and keeps restored true, yet refreshedAt
        // is still stamped.
        new filepicker.DispatchRunnable(m, "s1", 10).run();
        assertNull(m.store.saved);
        assertTrue(m.restored);
        assertTrue(m.refreshedAt > 0);
        new ProbeTask(new SdkConfig(logger, "x"), new SessionClient(() -> { throw new IllegalStateException("boom"); }), 4).invoke();
        // A throwing listener is caught and its failure logged as the second entry, after the
        // first one written by the same call.
        assertTrue(logs.get(1).startsWith("onSessionIdChanged listener failed: java.lang.IllegalStateException: boom"));
    }

    PushSubscriptionStore store(File file) {
        // Env carries the logger, the api key and the sender, which here adds each request to got;
        // the file comes as an already computed Lazy, and the initial subscription is app1/dev
        // with identity token "old".
        return new PushSubscriptionStore(new PushSubscriptionStore.Env(logger, "key", v -> got.add(v)), kotlin.LazyKt.lazyOf(file), new PushSubscription("app1", "dev", "old"));
    }

    int released;

    void reRegister(PushSubscriptionStore s, String... appIds) {
        // Kind 9 sets user "u1" and token "tok"; retryCount is then raised to 3 so its reset to 0
        // can be seen.
        new work.storage.DispatchRunnable(s, "u1", "tok", 9).run();
        s.retryCount = 3;
        // Kind 10 re-registers for the given app ids, and the Releaser counts each release in
        // released.
        new work.storage.DispatchRunnable(s, Set.of(appIds), (locks.Releaser) () -> released++, 10).run();
    }

    @Test public void listedAppIdRewrittenWithoutTokenAndRegistered() throws Exception {
        File file = new File(tmp.getRoot(), "new/push.json");
        PushSubscriptionStore s = store(file);
        reRegister(s, "app1", "app2");
        // The parent directory "new" did not exist and was created; the token is left out of the
        // file.
        assertEquals("{\"app_id\":\"app1\",\"device_token\":\"dev\"}", new String(Files.readAllBytes(file.toPath())));
        assertNull(s.subscription.token);
        assertEquals(0, s.retryCount);
        assertTrue(s.registered);
        // The request sent carries the api key, user, device token and app id, but no identity
        // token, since that was cleared.
        assertEquals(List.of("{\"api_key\":\"key\",\"distinct_id\":\"u1\",\"device_token\":\"dev\",\"app_id\":\"app1\"}"), got);
        assertEquals(1, released);
        // When an identity token is set, the serializer writes identity_token after the other four
        // fields.
        assertEquals("{\"api_key\":\"k\",\"distinct_id\":\"d\",\"device_token\":\"t\",\"app_id\":\"a\",\"identity_token\":\"i\"}",
                new JsonSerializer().gson.toJson(new BrimeLioPushSubscriptionRequest("k", "d", "t", "a", "i")));
    }

    @Test public void pushEdges() throws Exception {
        PushSubscriptionStore s = store(new File(tmp.getRoot(), "push.json"));
        // An app id missing from the set leaves the token and the file untouched and sends
        // nothing, yet the lock is still released.
        reRegister(s, "other");
        assertEquals("tok", s.subscription.token);
        assertFalse(new File(tmp.getRoot(), "push.json").exists());
        assertTrue(got.isEmpty());
        assertEquals(1, released);

        // Passing the directory itself as the file makes the write fail.
        s = store(tmp.getRoot());
        reRegister(s, "app1");
        // The write failure is logged, but the token is still cleared in memory and the request
        // still sent.
        assertTrue(logs.get(0).startsWith("Failed to persist push subscription: java.io.FileNotFoundException"));
        assertNull(s.subscription.token);
        assertTrue(s.registered);
        assertEquals(1, got.size());
        assertEquals(2, released);

        File saved = new File(tmp.getRoot(), "saved.json"); // the subscription only in its file
        Files.writeString(saved.toPath(), "{\"app_id\":\"app1\",\"device_token\":\"dev\",\"identity_token\":\"old\"}");
        // With no subscription in memory, kind 9 reads the one in saved.json first and then sets
        // the token on it.
        s = new PushSubscriptionStore(s.env, kotlin.LazyKt.lazyOf(saved), null);
        new work.storage.DispatchRunnable(s, "u1", "tok", 9).run();
        assertEquals("tok", s.subscription.token);
    }
}
