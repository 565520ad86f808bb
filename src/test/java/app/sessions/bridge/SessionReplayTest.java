/*
 * Robolectric tests of the replay bridge. They cover frame capture sent over a method channel to a
 * recording Dart executor, pixel-copy results turned into byte replies, replies posted to the main
 * looper, and snapshot recording posted through a session stream to a local HTTP server. They also
 * cover view walking and masking, file-backed event buffering, and capture mode set from Dart. The
 * instance fields are rebuilt for each test, and `stop` shuts down any server that `stream`
 * started. Work that hops between the main looper and the static `ReplayManager.WORKER` is
 * finished with `settle()` before results are read.
 */
package app.sessions.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import com.brimelio.BrimeLioEvent;
import core.version.Logger;
import filepicker.FlagRunnable;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import messaging.MethodChannel;
import norlavo.ProbeTask;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import refs.ValueHolder;
import replay.*;
import s2.SdkConfig;
import streams.*;
import telemetry.stream.*;
import u2.CaptureEnd;
import u2.ViewWalker;
import v2.CaptureKey;
import v2.PendingCapture;
import v2.WalkState;
import views.ViewState;
import work.storage.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class SessionReplayTest {
    /**
     * Records each outgoing message as an array whose second element is the `MethodRequest`, which
     * `arg` reads by send order.
     */
    final DartExecutor dart = new DartExecutor();
    final MethodChannel channel = new MethodChannel(dart, "replay");
    final ReplayManager manager = new ReplayManager();
    /**
     * Filled by the server from `LogsTelemetryTest.serve` with one string per request, as method,
     * path and body, and polled with a timeout.
     */
    final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    final ClientSession session = new ClientSession("replay", "key", new ClientStreamFactory());
    final settings.ReplayConfig config = new settings.ReplayConfig(new Logger("replay"));
    /**
     * Only set once a test calls `stream`, so for tests that never do it stays null and `stop`
     * skips it.
     */
    com.sun.net.httpserver.HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    // The session's stream of the type, sending each item at once to a local host.
    Object stream(StreamType type) throws Exception {
        // The client's host is the server's own bound port, so the stream's requests land in
        // `received` and not on the network.
        server = LogsTelemetryTest.serve(received);
        session.flushAt = 1;
        var host = new settings.SdkConfig("key", "http://127.0.0.1:" + server.getAddress().getPort(), "sdk", "9");
        return session.stream(new StreamContext(new api.ApiClient(host)), type, Executors.newSingleThreadExecutor());
    }

    @Test
    public void startTwiceSendsAFrameASecondAndStops() throws Exception {
        var shown = Robolectric.buildActivity(Activity.class).setup();
        manager.attach(shown.get(), channel);
        new FlagRunnable(true, manager).run();
        new FlagRunnable(true, manager).run();
        // Counted by walking the main looper's queue, so a second enable that posted the ticker
        // again would make this 2.
        assertEquals(1, queued(manager.ticker));
        settle();
        View decor = shown.get().getWindow().getDecorView(); // mdpi: a dp is a pixel
        // Four bytes per pixel for the decor's width times height, so the frame is the whole
        // window at full size.
        assertEquals(4 * decor.getWidth() * decor.getHeight(), ((byte[]) arg(0, "bytes")).length);
        manager.pixels = new int[0]; // forget the last frame: each capture is sent
        // Advancing the looper clock one second runs the queued ticker, which captures the second
        // frame.
        main().idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(2, dart.sent.size());

        manager.pixels = new int[0];
        var cover = Robolectric.buildActivity(Activity.class).setup(); // resumed, it covers the shown one
        settle();
        assertEquals(2, dart.sent.size());
        cover.pause(); // uncovered: a frame at once
        settle();
        // Exactly one new frame arrives on uncovering, without waiting for the next tick.
        assertEquals(3, dart.sent.size());
        manager.pixels = new int[0];
        shown.pause().stop();
        settle();
        assertEquals(3, dart.sent.size());
        shown.restart();
        settle();
        // Restarting the stopped activity sends a frame at once, just as uncovering did.
        assertEquals(4, dart.sent.size());

        new FlagRunnable(false, manager).run();
        // Disabling removes the queued ticker from the looper, so no later tick can fire.
        assertEquals(0, queued(manager.ticker));
    }

    @Test
    public void capturedRegionsBecomeRgbaBytesOrNull() throws Exception {
        var reply = new SnapshotReply(channel, 2, 2);
        for (int result : new int[]{PixelCopy.SUCCESS, PixelCopy.ERROR_SOURCE_NO_DATA}) {
            Bitmap frame = bitmap(2, 2, Color.BLUE), region = bitmap(1, 1, 0x80FF0000);
            ArrayList items = new ArrayList(List.of(new View(RuntimeEnvironment.getApplication())));
            new PixelCopyListener(frame, region, 1, 1, new CaptureTask(manager, items, frame, manager.pixels, 0, 0, 1f, 0,
                    new tasks.Request(manager, frame, reply, 5))).onPixelCopyFinished(result);
            // The region bitmap is recycled whatever the copy result was.
            assertTrue(region.isRecycled());
            settle();
        }
        // The first reply is for the successful copy and the second for the failed one; the two
        // arrays differ only in their last four bytes.
        assertArrayEquals(new byte[]{0, 0, -1, -1, 0, 0, -1, -1, 0, 0, -1, -1, -1, 0, 0, -128}, (byte[]) arg(0, "bytes"));
        assertArrayEquals(new byte[]{0, 0, -1, -1, 0, 0, -1, -1, 0, 0, -1, -1, 0, 0, -1, -1}, (byte[]) arg(1, "bytes"));
        Bitmap unreadable = bitmap(2, 2, 0);
        unreadable.setWidth(3); // legacy graphics: still 2 columns, so reading 3 throws
        // Runnable kind 8 reads the bitmap for the reply; the read throws, yet the bitmap is still
        // recycled and the third reply carries null bytes.
        new DispatchRunnable(manager, unreadable, reply, 8).run();
        main().idle();
        assertTrue(unreadable.isRecycled());
        assertNull(arg(2, "bytes"));
    }

    @Test
    public void snapshotRequestAnsweredOnMainLooper() {
        List<String> got = new ArrayList<>();
        channels.ResultCallback reply = new channels.ResultCallback() {
            public void success(Object v) { got.add("success " + v); }
            public void error(String code, String message, Object d) { got.add(code + " " + message); }
            public void notImplemented() { }
        };
        // Kind 7 runs the supplier and posts its outcome, so nothing reaches the callback before
        // the main looper runs.
        new DispatchRunnable((functions.Supplier) () -> "frame", manager, reply, 7).run();
        new DispatchRunnable((functions.Supplier) () -> { throw new IllegalStateException("no window"); }, manager, reply, 7).run();
        assertTrue(got.isEmpty());
        main().idle();
        // The supplier's value does not show up in the success call, which gets null; the thrown
        // message reaches `error` under the bridge's fixed error code.
        assertEquals(List.of("success null", "BrimelioFlutterException no window"), got);
    }

    @Test
    public void decorViewRecordedUntilListenersRemoved() throws Exception {
        var activity = Robolectric.setupActivity(Activity.class);
        View decor = activity.getWindow().getDecorView();
        // Starts the local server and a snapshot stream that sends each item as soon as it is
        // queued.
        stream(StreamType.SNAPSHOT);
        var replay = new ReplayIntegration(new support.ContextHolder(new android.os.Handler(Looper.getMainLooper())), session);
        new share.flutter.ShareRequest(replay, activity.getWindow(), 6).invoke(decor);
        var observer = decor.getViewTreeObserver();
        // One draw pass triggers a snapshot, which is posted on the main looper and then sent by
        // the stream's executor.
        observer.dispatchOnDraw();
        main().idle();
        String sent = received.poll(10, TimeUnit.SECONDS);
        // The body must name the decor's class at origin 0,0 with its laid-out size, followed by
        // further views.
        assertTrue(sent, sent.startsWith("POST /s/ {\"api_key\":\"key\",\"batch\":[{\"event\":\"$snapshot\",\"properties\":{\"$snapshot_data\":{\"timestamp\":")
                && sent.contains(",\"views\":[{\"class\":\"" + decor.getClass().getName() + "\",\"x\":0,\"y\":0,\"width\":" + decor.getWidth() + ",\"height\":" + decor.getHeight() + "},"));

        // Kind 5 with the decor's recording removes its draw listeners.
        new DispatchRunnable(decor, replay.recordings.get(decor), null, 5).run();
        // With the cache cleared, a snapshot taken on the next draw would set it again, so a null
        // cache after two seconds of looper time shows that nothing was recorded.
        session.cache = null;
        observer.dispatchOnDraw();
        main().idleFor(Duration.ofSeconds(2));
        assertNull(session.cache);
    }

    /**
     * A bare `View` subclass that the probe below finds in the hierarchy and returns as the same
     * instance.
     */
    static final class ComposeView extends View {
        ComposeView(Activity a) { super(a); }
    }

    @Test
    public void maskWalkComposeViewAndHiding() {
        var activity = Robolectric.setupActivity(Activity.class);
        var edit = new android.widget.EditText(activity);
        // Idling after setting the content lays the field out, so `getGlobalVisibleRect` gives its
        // real on-screen position for the mask.
        activity.setContentView(edit);
        main().idle();
        View decor = activity.getWindow().getDecorView();
        Rect at = new Rect();
        edit.getGlobalVisibleRect(at);
        // A walker that differs from the one at `flutter` only in the second argument of its
        // config; each run gets a fresh pending capture on the shared state.
        var walker = new ViewWalker(new SdkConfig(new Logger("replay"), "brimelio-android"));
        var state = new WalkState(false, false);
        List<Object> kept = new ArrayList<>();
        // Captures that masked the field where it is, and nothing.
        for (ArrayList masks : List.of(new ArrayList(List.of(at)), new ArrayList())) {
            PendingCapture capture = state.pending = new PendingCapture(new CaptureKey(), masks);
            new norlavo.DispatchTask(walker, decor, state, 3).invoke();
            // Probe kind 7 on the finished capture reports whether it is kept: true with the
            // field's mask, false with no masks.
            kept.add(new ProbeTask(new CaptureEnd(state, capture), walker, 7).invoke());
        }
        assertEquals(List.of(true, false), kept);
        var flutter = new ViewWalker(new SdkConfig(new Logger("replay"), "brimelio-flutter"));
        var fade = new android.view.animation.AlphaAnimation(0, 1);
        fade.setDuration(1000);
        var moving = new View(activity);
        // Transient state plus an attached animation make the view count as animating for the
        // second walker.
        moving.setHasTransientState(true);
        moving.setAnimation(fade);
        List<Boolean> deferred = new ArrayList<>();
        for (long time : new long[] {0, 2000}) { // running, then ended
            // Asking for a transformation at time 0 starts the animation as running; at 2000 ms it
            // is past its 1000 ms duration and has ended.
            fade.getTransformation(time, new android.view.animation.Transformation());
            // A fresh state for each pass, so `deferred` reflects only that walk.
            var drawn = new WalkState(false, true);
            new norlavo.DispatchTask(flutter, moving, drawn, 3).invoke();
            deferred.add(drawn.deferred);
        }
        assertEquals(List.of(true, false), deferred);
        var compose = new ComposeView(activity);
        ((ViewGroup) edit.getParent()).addView(compose);
        // Probe kind 6 searches from the decor down and returns the added view.
        assertSame(compose, new ProbeTask(walker, decor, 6).invoke());

        var field = new ViewState(edit, new ViewState.Owner("replay"));
        field.dirty = true;
        // Applying a session state for the same screen name clears the field's dirty flag and
        // hides the field.
        new DispatchRunnable(field, new push.SessionState(true, "checkout"), "checkout", 6).run();
        assertEquals(List.of(false, View.INVISIBLE), List.of(field.dirty, edit.getVisibility()));
    }

    @Test
    public void bufferedEventFlushedToServerOrQueued() throws Exception {
        // The client writes through a stream that posts to the local server, so a dispatched event
        // is sent at once.
        var buffer = buffer(new ReplayClient(config, true, true, (StreamPipeline) stream(StreamType.EVENTS)));
        new filepicker.DispatchRunnable(buffer, new BrimeLioEvent("$snapshot", Map.of("n", 1)), 3).run();
        assertEquals("POST /batch/ {\"api_key\":\"key\",\"batch\":[{\"event\":\"$snapshot\",\"properties\":{\"n\":1.0}}]}",
                received.poll(10, TimeUnit.SECONDS));
        // After a direct send nothing is left in the store, neither in memory nor as files.
        assertEquals(List.of(0, 0), List.of(buffer.store.depth(), buffer.store.directory.list().length));

        // Both buffers share the first buffer's store; one has a disabled client and the other has
        // no client holder at all.
        var disabled = new ReplayBuffer(new ValueHolder(new ReplayClient(config, false, false, null)), buffer.store, config);
        var noClient = new ReplayBuffer(null, buffer.store, config);
        for (ReplayBuffer b : List.of(disabled, noClient)) {
            new filepicker.DispatchRunnable(b, new BrimeLioEvent("$screen", null), 3).run();
        }
        // The disabled client drops the event, while with no client it is kept in the buffer's
        // queue.
        assertEquals(List.of(0, 1), List.of(disabled.queue.size(), noClient.queue.size()));
    }

    @Test
    public void migrationStopsAtUnreadableFileLaterOnesListed() {
        var client = new ReplayClient(config, true, true, null);
        client.flushing = true; // a flush under way: events stay listed
        var buffer = buffer(client);
        var names = buffer.store.fileNames;
        for (String event : List.of("$screen", "$tap", "$scroll")) {
            new filepicker.DispatchRunnable(buffer, new BrimeLioEvent(event, null), 3).run();
        }
        File first = new File(buffer.store.directory, (String) names.get(0)), later = new File(buffer.store.directory, (String) names.get(2));
        new File(buffer.store.directory, (String) names.get(1)).delete();
        // Kind 1 migrates the stored files into the buffer's queue for this client.
        new filepicker.DispatchRunnable(buffer, client, 1).run();
        assertEquals("$screen", ((BrimeLioEvent) buffer.queue.iterator().next()).event);
        assertEquals(List.of(1, false, later.getName(), true), List.of(buffer.queue.size(), first.exists(), names.get(1), later.exists()));
    }

    ReplayBuffer buffer(ReplayClient client) {
        // Every buffer made here uses the same cache subdirectory.
        var store = new storage.EventFileStore(new File(RuntimeEnvironment.getApplication().getCacheDir(), "replay"), config);
        return new ReplayBuffer(new ValueHolder(client), store, config);
    }

    @Test
    public void captureModeFromDart() {
        // After "never", a later "sometimes" leaves the mode at NEVER.
        new ReplyHandler(session, 1).invoke("never");
        new ReplyHandler(session, 1).invoke("sometimes");
        assertEquals(capture.CaptureMode.NEVER, session.captureMode);
    }

    Object arg(int i, String key) {
        return ((messaging.MethodRequest) dart.sent.get(i)[1]).argument(key);
    }

    // Main looper, snapshot worker, main looper.
    static void settle() throws Exception {
        main().idle();
        // Blocks until an empty task has run on the worker, for at most 10 seconds; otherwise
        // `get` throws `TimeoutException`, and the final idle then runs anything the worker posted
        // back.
        CompletableFuture.runAsync(() -> { }, ReplayManager.WORKER).get(10, TimeUnit.SECONDS);
        main().idle();
    }

    /**
     * Walks the main looper's pending messages through the private `mMessages` and `next` fields
     * and counts those whose callback is this same runnable instance.
     */
    static int queued(Runnable callback) {
        int n = 0;
        for (Object m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            n += ((android.os.Message) m).getCallback() == callback ? 1 : 0;
        }
        return n;
    }

    static org.robolectric.shadows.ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    static Bitmap bitmap(int width, int height, int color) {
        // An ARGB_8888 bitmap of the given size with every pixel set to the color.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
