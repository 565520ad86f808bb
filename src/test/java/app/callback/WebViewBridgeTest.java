/*
 * Drives WebView bridge objects under Robolectric and checks which messages they post to a
 * recording DartExecutor. Each test registers host objects in the shared InstanceManager, and the
 * InstanceCatalog uses their ids to fill the argument lists of calls on the pigeon channels.
 * Objects that were never registered produce log lines instead of sends. Dart replies are scripted
 * through dart.answers, and recorded sends are read back from dart.sent after the main looper is
 * drained. The prompt tests check how a ShareRequest confirms, cancels or leaves open a
 * JsPromptResult, and the last test checks the WebViewActivity close broadcast.
 */
package app.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.*;
import helpers.CallResult;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.urllauncher.WebViewActivity;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import share.flutter.ShareRequest;
import webview.*;
import work.storage.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    /**
     * Every channel name below is this prefix plus "<ApiClass>.<method>", for example PIGEON +
     * "JavaScriptChannel.postMessage".
     */
    static final String PIGEON = "dev.flutter.pigeon.webview_flutter_android.";
    final Context app = RuntimeEnvironment.getApplication();
    final DartExecutor dart = new DartExecutor();
    final InstanceManager manager = new InstanceManager();
    /**
     * The catalog reaches both the manager and the executor, so ids added to manager in a test are
     * what the bridge objects find when they build a call.
     */
    final InstanceCatalog catalog = new InstanceCatalog(new instances.InstanceManagerHolder(manager, dart));

    /**
     * Fixed main-frame GET with a gesture, which reaches Dart as this same object.
     */
    static class Load implements WebResourceRequest {
        public Uri getUrl() { return Uri.parse("https://phonofilm.net/film/42"); }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return true; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return Map.of(); }
    }

    /**
     * Certificate request whose proceed, ignore and cancel do nothing, so the test sees only what
     * is sent to Dart.
     */
    static class Cert extends ClientCertRequest {
        public String[] getKeyTypes() { return new String[] {"RSA"}; }
        public Principal[] getPrincipals() { return null; }
        public String getHost() { return "phonofilm.net"; }
        public int getPort() { return 443; }
        public void proceed(PrivateKey key, X509Certificate[] chain) {}
        public void ignore() {}
        public void cancel() {}
    }

    /**
     * Runs the tasks queued on the main looper; the tests call it before reading dart.sent or
     * checking activity state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void javaScriptMessageReachesDart() {
        JavaScriptChannelApi channel = new JavaScriptChannelApi(catalog);
        long id = manager.addHostCreatedInstance(channel);
        dart.answers.put(PIGEON + "JavaScriptChannel.postMessage", List.of()); // Dart's success reply reaches the mapper
        channel.postMessage("play");
        idle();
        assertEquals(1, dart.sent.size());
        assertEquals(PIGEON + "JavaScriptChannel.postMessage", dart.sent.get(0)[0]);
        // The argument list is the channel's instance id followed by the message text.
        assertEquals(List.of(id, "play"), dart.sent.get(0)[1]);
    }

    @Test
    public void webViewClientCallbacksReachDart() {
        WebViewClientWrapper client = new WebViewClientWrapper(catalog);
        WebView view = new WebView(app);
        long clientId = manager.addHostCreatedInstance(client), viewId = manager.addHostCreatedInstance(view);
        Cert cert = new Cert();
        Load load = new Load();
        dart.answers.put(PIGEON + "WebViewClient.requestLoading", List.of());
        client.onReceivedClientCertRequest(view, cert);
        // shouldOverrideUrlLoading answers true on the spot, before idle() has run.
        assertTrue(client.shouldOverrideUrlLoading(view, load));
        idle();
        // Sends arrive in call order, the certificate request first and then the load request,
        // each with client id, view id and the platform object.
        assertEquals(2, dart.sent.size());
        assertEquals(PIGEON + "WebViewClient.onReceivedClientCertRequest", dart.sent.get(0)[0]);
        assertEquals(List.of(clientId, viewId, cert), dart.sent.get(0)[1]);
        assertEquals(PIGEON + "WebViewClient.requestLoading", dart.sent.get(1)[0]);
        assertEquals(List.of(clientId, viewId, load), dart.sent.get(1)[1]);
    }

    @Test
    public void unregisteredInstanceSendsNothing() {
        // None of the objects in this test were added to manager, so no id can be found for any of
        // them.
        new CallbackRunnable(new JavaScriptChannelApi(catalog), "play", 23).run();
        WebViewClientWrapper client = new WebViewClientWrapper(catalog);
        new DispatchRunnable(client, new WebView(app), new Cert(), 2).run();
        new DispatchRunnable(client, new WebView(app), new Load(), 3).run();
        assertTrue(dart.sent.isEmpty());
        // Cuts each message at " failed because" so only the error code and callback name are
        // compared.
        List<String> reported = ShadowLog.getLogsForTag("PigeonApi").stream()
            .map(item -> item.msg.replaceAll(" failed because.*", "")).collect(Collectors.toList());
        assertEquals(List.of("missing-instance-error: Callback to `JavaScriptChannel.postMessage`",
            "missing-instance-error: Callback to `WebViewClient.onReceivedClientCertRequest`",
            "missing-instance-error: Callback to `WebViewClient.requestLoading`"), reported);
    }

    @Test
    public void promptConfirmedWithText() {
        List<JsResult> answered = new ArrayList<>();
        JsPromptResult prompt = new JsPromptResult(answered::add);
        // CallResult holds a failure flag, the exception and the reply value; here Dart answered
        // "Ana" without failing.
        new ShareRequest(null, prompt, 5).invoke(new CallResult(false, null, "Ana"));
        // The prompt reaches the listener exactly once, when it is confirmed.
        assertEquals(List.of(prompt), answered);
        assertTrue(prompt.getResult());
        assertEquals("Ana", prompt.getStringResult());
    }

    @Test
    public void promptWithoutTextCancelsAndFailureIsHandedOn() {
        List<JsResult> answered = new ArrayList<>();
        JsPromptResult prompt = new JsPromptResult(answered::add);
        // A null reply value cancels the prompt rather than confirming it with empty text.
        new ShareRequest(null, prompt, 5).invoke(new CallResult(false, null, null));
        assertTrue(shadowOf(prompt).wasCancelled());

        IllegalStateException failure = new IllegalStateException("channel-error: no Dart handler");
        JsPromptResult unanswered = new JsPromptResult(answered::add);
        // A failed call neither confirms nor cancels: the prompt stays open, the listener gets
        // nothing, and the exception itself is logged under "PigeonProxyApiRegistrar".
        new ShareRequest(null, unanswered, 5).invoke(new CallResult(true, failure, null));
        assertFalse(shadowOf(unanswered).wasCancelled());
        assertTrue(answered.isEmpty());
        assertSame(failure, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").get(0).throwable);
    }

    @Test
    public void closeBroadcastFinishesWebViewActivity() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).create().get();
        // The action string must match the one WebViewActivity registers for; delivery runs on the
        // main looper, hence idle() before isFinishing is checked.
        app.sendBroadcast(new Intent("close action"));
        idle();
        assertTrue(page.isFinishing());
    }
}
