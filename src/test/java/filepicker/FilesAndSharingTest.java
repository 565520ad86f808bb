/*
 * Exercises saving bytes through a content URI, handing picked files to an event sink, building
 * share intents, and forwarding download and external-tool data, all under Robolectric. One
 * Recorder type stands in for every callback, and each instance appends success values, "code:
 * message" errors and status flags to the shared `seen` list, so tests assert on that list's exact
 * order. The save and share helpers drive their coroutine to completion with runBlocking; the save
 * helper then idles the main looper so callbacks posted there land before assertions. Setting
 * tooBig makes the next success throw OutOfMemoryError, which drives the out-of-memory error path.
 */
package filepicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import J3.PluginDispatcher;
import L2.ShareCall;
import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import app.callback.CallbackRunnable;
import c1.ShareCallHandler;
import channel.ResultCallback;
import events.EventSinkHolder;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Pattern;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import lang.Outcome;
import n.SharePlugin;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import share.flutter.*;
import vn.hunghd.flutterdownloader.DownloadWorker;

@RunWith(RobolectricTestRunner.class)
public class FilesAndSharingTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every recorder in a test appends here, so entries appear in the order callbacks fire across
     * all of them.
     */
    final List<Object> seen = new ArrayList<>();
    /**
     * While true, success throws instead of recording, so a dispatcher that catches the error must
     * report it through error() instead.
     */
    boolean tooBig;

    /**
     * Implements three callback interfaces so one instance can serve as result callback, status
     * listener or event sink; error() joins code and message with ": ", the form the assertions
     * match.
     */
    class Recorder implements ResultCallback, events.StatusListener, EventSinkHolder.EventSink {
        public void success(Object v) { if (tooBig) throw new OutOfMemoryError(); seen.add(v); }
        public void error(String code, String message, Object d) { seen.add(code + ": " + message); }
        public void notImplemented() {}
        public void onStatus(boolean running) { seen.add(running); }
    }

    /** A documents provider that names its documents; "gone" has no stream, others fail. */
    public static class Docs extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor names = new MatrixCursor(p);
            names.addRow(new Object[] {uri.getLastPathSegment()});
            return names;
        }
        /**
         * Returning null for "gone" gives the saver no stream; every other name that reaches here
         * fails with "No space left", which then shows up in the reported error text.
         */
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (uri.getPath().contains("gone")) return null;
            throw new FileNotFoundException("No space left");
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Registers the provider under the "docs" authority, then saves the bytes of "clip" as
     * text/plain to a document URI named after the argument.
     */
    private void save(String name) throws Exception {
        Robolectric.setupContentProvider(Docs.class, "docs");
        Uri uri = Uri.parse("content://docs/document/" + name);
        if (name.startsWith("clip")) { // registered: closing a provider's file descriptor needs --add-opens java.io
            // The shadow resolver hands this real file out as the URI's output stream, so the test
            // can read back what was written.
            shadowOf(app.getContentResolver()).registerOutputStream(uri, new FileOutputStream(new File(app.getFilesDir(), name)));
        }
        FileSaveCallback save = new FileSaveCallback(app, "clip".getBytes(), "clip", "text/plain", new Recorder(), new Recorder());
        // runBlocking keeps the test thread here until the save coroutine finishes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new FileSaveCoroutine(save, uri, null));
        // Results posted to the main looper only reach the recorders once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesThroughContentUriAndReportsPath() throws Exception {
        save("clip.txt");
        assertEquals("clip", new String(Files.readAllBytes(new File(app.getFilesDir(), "clip.txt").toPath())));
        // The reported path is the external storage directory plus the document's display name,
        // not the files-folder file actually written; the false after it comes from onStatus.
        assertEquals(Arrays.asList(new File(Environment.getExternalStorageDirectory(), "clip.txt").getPath(), false), seen);
    }

    @Test
    public void saveEdges() throws Exception {
        save("gone.txt"); // no stream: nothing written, still reported
        assertFalse(new File(app.getFilesDir(), "gone.txt").exists());
        save("full.txt");
        // The failing save reports its error and then false, so both outcomes end with a false
        // status entry.
        assertEquals(Arrays.asList(new File(Environment.getExternalStorageDirectory(), "gone.txt").getPath(), false, "Error while saving file: No space left", false), seen);
    }

    @Test
    public void pickedFilesReachTheSink() throws Exception {
        File file = new File(app.getCacheDir(), "pick.png");
        // A real 4x4 PNG gives the picked file genuine bytes and a matching size.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        byte[] data = Files.readAllBytes(file.toPath());
        List<PickedFile> files = Collections.singletonList(new PickedFile("pick.png", file.getPath(), Uri.fromFile(file), data.length, data, null));
        EventSinkHolder sink = new EventSinkHolder(new Recorder());
        // This run puts true into `seen` ahead of the files, the first entry asserted below.
        new CallbackRunnable(sink, true, 24).run();
        new DispatchRunnable(sink, files, 0).run();
        // The sink receives the same list instance that was dispatched.
        assertEquals(Arrays.asList(true, files), seen);
        int[] formats = CompressFormatMap.$SwitchMap$android$graphics$Bitmap$CompressFormat;
        // PNG maps to 1 and WEBP to 2, while JPEG's slot stays 0, the value an int array holds for
        // an entry never set.
        assertArrayEquals(new int[] {1, 2, 0}, new int[] {formats[Bitmap.CompressFormat.PNG.ordinal()],
            formats[Bitmap.CompressFormat.WEBP.ordinal()], formats[Bitmap.CompressFormat.JPEG.ordinal()]});
        // The next success throws OutOfMemoryError; the dispatcher is expected to report it as an
        // out_of_memory error, which becomes the third entry.
        tooBig = true;
        new DispatchRunnable(sink, files, 0).run();
        assertTrue(((String) seen.get(2)).startsWith("out_of_memory: Selected files are too large"));
    }

    /**
     * Builds the plugin with the application, an optional activity and an IO-dispatcher plugin
     * dispatcher, runs one share call to completion, and returns the pending share so tests can
     * inspect whether it was answered.
     */
    private PendingShare share(Activity activity, Map<String, Object> arguments) throws Exception {
        PendingShare pending = new PendingShare("result");
        SharePlugin plugin = new SharePlugin(app, activity, new PluginDispatcher(Dispatchers.getIO()));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new ShareCoroutine(plugin, new ShareCall(new ShareCallHandler(pending), new Recorder()), arguments, null));
        return pending;
    }

    @Test
    public void sharesTextAndFiles() throws Exception {
        // With no activity the chooser must be started from the application, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK; the assertion checks that bit on the chooser, not on
        // the wrapped send intent.
        share(null, Map.of("text", "Watch this", "subject", "Film"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(List.of(Intent.ACTION_SEND, "Watch this", "Film", Intent.FLAG_ACTIVITY_NEW_TASK), List.of(sent.getAction(),
            sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_SUBJECT), chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK));

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        File clip = new File(app.getCacheDir(), "clip.png");
        clip.createNewFile();
        // With an activity given, the chooser is started from that activity instead of the
        // application.
        share(activity, Map.of("paths", List.of(clip.getPath()), "mimeTypes", List.of("image/png")));
        sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // A file in the cache folder is turned into a content URI under the share provider's
        // authority with a /cache/ prefix.
        assertEquals(Uri.parse("content://net.phonofilm.app.flutter.share_provider/cache/clip.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertEquals(List.of("image/png", Intent.FLAG_GRANT_READ_URI_PERMISSION), List.of(sent.getType(), sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // Successful shares report nothing to the recorder.
        assertTrue(seen.isEmpty());
    }

    @Test
    public void shareFailureMarksPendingAnswered() throws Exception {
        // A path outside every configured root cannot become a content URI, so the share fails,
        // the pending share is marked finished and cleared, and the error is prefixed "Share
        // failed: ".
        PendingShare pending = share(null, Map.of("paths", List.of("/elsewhere/x.png")));
        assertTrue(pending.finished.get());
        assertNull(pending.pending);
        assertEquals("Share failed: Failed to find configured root that contains /elsewhere/x.png", seen.get(0));

        pending = new PendingShare("result");
        // A successful outcome does not answer the pending share; only the failure below finishes
        // and clears it.
        new ShareRequest(new ShareCallHandler(pending), new Recorder(), 0).invoke(new Outcome("done"));
        assertFalse(pending.finished.get());
        new ShareRequest(new ShareCallHandler(pending), new Recorder(), 0).invoke(new Outcome(ResultKt.createFailure(new IOException("gone"))));
        assertTrue(pending.finished.get());
        assertNull(pending.pending);
        // Index 1 because the first failure in this test already occupies index 0.
        assertEquals("Share failed: gone", seen.get(1));
    }

    @Test
    public void downloadsAndExternalTools() throws Exception {
        DownloadWorker worker = new DownloadWorker();
        ArrayList queued = new ArrayList(List.of(7L, "task-1", 2, 40)), direct = new ArrayList(List.of(7L, "task-1", 3, 100));
        // Only the two argument lists produce messages; the run given the application sends none,
        // so `sent` ends with two entries.
        new DispatchRunnable(worker, queued, 5).run();
        new DispatchRunnable(worker, app, 6).run();
        new DispatchRunnable(worker, direct, 5).run();
        List<Object[]> sent = worker.engine.getDartExecutor().sent;
        assertEquals(List.of(2, "vn.hunghd/downloader_background"), List.of(sent.size(), sent.get(0)[0]));
        assertEquals(queued, ((messaging.MethodRequest) sent.get(0)[1]).arguments);
        assertEquals(direct, ((messaging.MethodRequest) sent.get(1)[1]).arguments);

        Process cat = new ProcessBuilder("cat").start(); // a tool that echoes what it is fed
        // Writes the two lines into the process's input so `cat` echoes them on its output for the
        // parser.
        new CallbackRunnable(cat, new ByteArrayInputStream("Duration: 12s\nCodec: aac\n".getBytes()), 25).run();
        Metadata metadata = new Metadata();
        // The first pattern stores group 1 under "duration"; the second has an empty name, and the
        // assertion shows its group 1 becoming the key, so "Codec: aac" yields Codec to aac.
        ExternalParser parser = new ExternalParser(Map.of(Pattern.compile("Duration: (\\w+)"), "duration", Pattern.compile("^(Codec): (\\w+)"), ""));
        new work.storage.DispatchRunnable(parser, cat.getInputStream(), metadata, 4).run();
        assertEquals(Map.of("duration", List.of("12s"), "Codec", List.of("aac")), metadata.values);

        AsyncProcessor processor = new AsyncProcessor();
        // Counting the three-item list sets totalCount to 3.
        new CallbackRunnable(processor, new TotalCounter(List.of("a", "b", "c")), 26).run();
        assertEquals(3, processor.totalCount);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the input stream's bytes into the output stream unchanged.
        new CallbackRunnable(new ByteArrayInputStream("frames".getBytes()), out, 27).run();
        assertEquals("frames", out.toString());
    }
}
