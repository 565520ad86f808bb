/*
 * Checks byte-buffer media reads, bitmap decoding with rotation and mirroring, emoji font loading
 * from a content provider, and rich-text paste into an EditText, all under Robolectric. Decoded
 * bitmaps are inspected through Robolectric's bitmap shadow: the matrix a bitmap was made with and
 * the bitmap it was made from show which transforms ran, and in what order. The font tests
 * register a fake provider package, run a loader on a one-thread executor and read the outcome
 * from the callback object. The paste helper builds the same text, selection and two-item clip for
 * each case.
 */
package app.decode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.EditText;
import codec.BaseBitmapDecoder.DecodeOptions;
import content.*;
import helpers.BitmapRotator;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import parcelable.FontLoader;
import render.RenderTarget;
import text.receive.TextContentReceiver;
import work.storage.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class ImagesFontsTextTest {
    // 3x2 PNG: red at (0,0), blue at (2,1).
    static byte[] png() {
        // Two marked pixels let the tests tell a plain copy from a flipped or rotated one.
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(2, 1, Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static Bitmap decode(int mode, ByteBuffer buffer, int rotation, boolean mirror) {
        // The RenderTarget id 7 comes back first in each size report, as {7, width, height}.
        return new WrappedBitmapDecoder(new RenderTarget(7), mode).decode(buffer, new DecodeOptions(rotation, mirror));
    }

    // Where the bitmap's making matrix sends (1, 0). Legacy graphics size transformed bitmaps
    // but leave their pixels blank.
    static float[] movedX(Bitmap b) {
        float[] p = {1, 0};
        // A horizontal mirror maps the point to (-1, 0); a 90 degree rotation maps it to (0, 1).
        shadowOf(b).getCreatedFromMatrix().mapPoints(p);
        return p;
    }

    @Test
    public void mediaSourceReadsAndCutsAtTheEnd() {
        ByteArrayMediaSource source = new ByteArrayMediaSource(new byte[] {1, 2, 3, 4, 5});
        byte[] buf = new byte[6];
        assertEquals(5, source.getSize());
        // readAt(position, buffer, offset, size): bytes 2 and 3 from position 1 land at buf[3] and
        // buf[4], and the number copied is returned.
        assertEquals(2, source.readAt(1, buf, 3, 2));
        assertArrayEquals(new byte[] {0, 0, 0, 2, 3, 0}, buf);
        // Asking for 6 bytes from position 3 copies only the 2 bytes left, 4 and 5, so reads stop
        // at the end of the source.
        assertEquals(2, source.readAt(3, buf, 0, 6));
        assertArrayEquals(new byte[] {4, 5, 0, 2, 3, 0}, buf);
        // At or past the end (position 5 of 5, or 9) the result is -1 rather than 0.
        assertEquals(-1, source.readAt(5, buf, 0, 1));
        assertEquals(-1, source.readAt(9, buf, 0, 1));
    }

    @Test
    public void decodeReportsSizeAndMirrors() {
        FlutterJNI.reported.clear();
        // Mode 0 with a working ImageDecoder ignores the 90 degree rotation, so the pixels stay
        // where png() put them.
        Bitmap plain = decode(0, ByteBuffer.wrap(png()), 90, false);
        assertEquals(3, plain.getWidth()); // only the fallback rotates
        assertEquals(Color.RED, plain.getPixel(0, 0));
        assertEquals(Color.BLUE, plain.getPixel(2, 1));
        // The only report so far is target 7 with width 3 and height 2.
        assertArrayEquals(new long[] {7, 3, 2}, FlutterJNI.reported.get(0));
        // This mirrored decode adds the second report; the flip shows as (1, 0) mapped to (-1, 0).
        assertArrayEquals(new float[] {-1, 0}, movedX(decode(0, ByteBuffer.wrap(png()), 0, true)), 0.001f);

        // Mode 1 with no RenderTarget still mirrors, and the flipped bitmap is made from the
        // unflipped decode, whose blue pixel is still at (2, 1).
        Bitmap mirrored = new WrappedBitmapDecoder(null, 1).decode(ByteBuffer.wrap(png()), new DecodeOptions(0, true));
        assertEquals(3, mirrored.getWidth());
        assertArrayEquals(new float[] {-1, 0}, movedX(mirrored), 0.001f);
        assertEquals(Color.BLUE, shadowOf(mirrored).getCreatedFromBitmap().getPixel(2, 1));
        assertEquals(2, FlutterJNI.reported.size()); // no target, no report
    }

    /**
     * Makes every ImageDecoder.decodeBitmap call throw, which sends decoding down the fallback
     * path.
     */
    @Implements(ImageDecoder.class)
    public static class UnreadableDecoder {
        @Implementation
        protected static Bitmap decodeBitmap(ImageDecoder.Source s, ImageDecoder.OnHeaderDecodedListener l) throws IOException {
            throw new IOException("unsupported");
        }
    }

    @Test
    @Config(shadows = UnreadableDecoder.class)
    public void fallbackRotatesThenMirrors() {
        ByteBuffer buffer = ByteBuffer.wrap(png());
        Bitmap b = decode(0, buffer, 90, true);
        // The fallback leaves the buffer's position at 0 after reading it.
        assertEquals(0, buffer.position());
        // The 90 degree turn swaps 3x2 into 2x3 before the mirror is applied, so the outer bitmap
        // is the mirrored one.
        assertEquals(2, b.getWidth());
        assertEquals(3, b.getHeight());
        assertArrayEquals(new float[] {-1, 0}, movedX(b), 0.001f);
        Bitmap rotated = shadowOf(b).getCreatedFromBitmap();
        // The rotated intermediate is recycled once the mirrored copy exists, and it was itself
        // made from the bitmap decoded from the buffer's bytes.
        assertTrue(rotated.isRecycled());
        assertArrayEquals(new float[] {0, 1}, movedX(rotated), 0.001f);
        assertArrayEquals(buffer.array(), shadowOf(shadowOf(rotated).getCreatedFromBitmap()).getCreatedFromBytes());

        // With no rotation and no mirror, the fallback returns the decoded pixels unchanged.
        Bitmap same = decode(0, ByteBuffer.wrap(png()), 0, false);
        assertEquals(3, same.getWidth());
        assertEquals(Color.RED, same.getPixel(0, 0));
        // On the fallback path, mode 1 gives null instead of a bitmap.
        assertNull(decode(1, ByteBuffer.wrap(png()), 90, true));
        // Stops Robolectric from accepting any bytes as an image, so three junk bytes fail to
        // decode and the result is null.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertNull(decode(0, ByteBuffer.wrap(new byte[] {1, 2, 3}), 90, false));
    }

    /**
     * Fake font provider that records the first selection argument of each query, answers with one
     * row whose last value is resultCode, and serves the font file from openFile. Its static
     * fields let installProvider set the outcome before the provider is created.
     */
    public static class EmojiProvider extends ContentProvider {
        static final List<String> queries = new CopyOnWriteArrayList<>();
        static int resultCode;
        static File font;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            queries.add(args[0]);
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {1, 1, 0, null, 400, 0, resultCode});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void installProvider(int resultCode, int flags) throws IOException {
        EmojiProvider.resultCode = resultCode;
        // Copies a bundled test font into the cache directory so openFile has a real file to open.
        EmojiProvider.font = new File(RuntimeEnvironment.getApplication().getCacheDir(), "emoji.ttf");
        try (InputStream in = ImagesFontsTextTest.class.getClassLoader().getResourceAsStream("fonts/AndroidClock.ttf")) {
            Files.write(EmojiProvider.font.toPath(), in.readAllBytes());
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = info.packageName = "emoji.fonts";
        info.name = EmojiProvider.class.getName();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = info.packageName;
        pkg.applicationInfo = info.applicationInfo = new ApplicationInfo();
        // These flags decide trust: without FLAG_SYSTEM the loader reports the provider as
        // unavailable.
        info.applicationInfo.flags = flags;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(pkg);
        shadowOf(pm).addOrUpdateProvider(info);
        // The package, the provider and its intent filter are all registered before the provider
        // object is created on the next line.
        shadowOf(pm).addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Robolectric.buildContentProvider(EmojiProvider.class).create(info);
    }

    static BitmapRotator loadFont() throws Exception {
        // One core thread; the loader's work runs here and the code under test is expected to shut
        // the executor down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        BitmapRotator callback = new BitmapRotator();
        new DispatchRunnable(new FontLoader(RuntimeEnvironment.getApplication()), callback, executor, 1).run();
        // awaitTermination returns true only after shutdown, so this also checks that the loader
        // shut the executor down.
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS)); // shut down either way
        return callback;
    }

    @Test
    public void emojiFontLoadsFromItsProvider() throws Exception {
        installProvider(Columns.RESULT_CODE_OK, ApplicationInfo.FLAG_SYSTEM);
        EmojiProvider.queries.clear();
        // CallbackRunnable kind 0 handed LoaderCallback a Typeface built from the provider's font, and the callback keeps it.
        BitmapRotator loaded = loadFont();
        assertNull(loaded.failure);
        assertNotNull(loaded.typeface);
        // The provider was queried once, with "emojicompat-emoji-font" as the selection argument.
        assertEquals(List.of("emojicompat-emoji-font"), EmojiProvider.queries);
    }

    @Test
    public void emojiFontFailuresReachTheCallback() throws Exception {
        String missing = "EmojiCompat font provider not available on this device.";
        // No provider is installed yet in this test, which gives the "not available" failure.
        assertEquals(missing, loadFont().failure.getMessage());
        installProvider(Columns.RESULT_CODE_OK, 0); // not a system app: not trusted
        assertEquals(missing, loadFont().failure.getMessage());
        installProvider(Columns.RESULT_CODE_FONT_NOT_FOUND, ApplicationInfo.FLAG_SYSTEM);
        // The provider is found and trusted but answers RESULT_CODE_FONT_NOT_FOUND, which gives a
        // different message.
        assertEquals("Unable to load the emoji font", loadFont().failure.getMessage());
    }

    // "Hello world" with "world" selected backwards, and a paste of bold "there" and "again".
    static String paste(int source, int flags, CharSequence first, int spans) {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText("Hello world");
        // Start 11 and end 6 select "world" with the anchor after it.
        view.setSelection(11, 6);
        ClipData clip = new ClipData("paste", new String[] {"text/plain"}, new ClipData.Item(first));
        clip.addItem(new ClipData.Item("again"));
        // source and flags go into the ContentInfoParams; as the cases below show, source 2 is
        // handed back and flags 1 strips styling.
        ContentInfoWrapper wrapper = new ContentInfoWrapper(new ContentInfoParams(clip, source, flags));
        ContentInfoWrapper back = TextContentReceiver.receiveContent(view, wrapper);
        // Only source 2 returns the wrapper; other sources return null once the text is inserted.
        assertSame(source == 2 ? wrapper : null, back);
        // Counts StyleSpans over the whole text to see whether the bold styling survived.
        assertEquals(spans, view.getText().getSpans(0, view.length(), StyleSpan.class).length);
        return view.getText().toString();
    }

    @Test
    public void pasteReplacesSelectionThenAddsLines() {
        SpannableString bold = new SpannableString("there");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        // "there" replaces "world" and keeps its bold span, and "again" follows on a new line.
        assertEquals("Hello there\nagain", paste(0, 0, bold, 1));
        assertEquals("Hello there\nagain", paste(0, 1, bold, 0)); // plain text
        assertEquals("Hello world", paste(2, 0, bold, 0)); // source 2 handed back
        // An item with no text gives "" on the platform: it empties the selection.
        assertEquals("Hello \nagain", paste(0, 0, null, 0));
    }
}
