/*
 * Covers telemetry handling: parsing log records sent from Dart as JSON, building the log export
 * payload and event and flags bodies, batching streams that post over HTTP, and reading response
 * bodies with their charsets. A real HttpServer on a free loopback port records each request as
 * one "METHOD uri body" string in a blocking queue, and next() waits up to ten seconds for the
 * next one, so assertions see requests in arrival order. api() starts that server and points an
 * ApiClient at it; stop() shuts it down after each test.
 */
package telemetry.stream;

import static java.nio.charset.StandardCharsets.*;
import static org.junit.Assert.*;

import api.ApiClient;
import app.sessions.bridge.ReplyHandler;
import com.brimelio.BrimeLioEvent;
import com.brimelio.internal.BrimeLioFlagsRequest;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import lang.LazyValue;
import logs.LogRecord;
import logs.Severity;
import net.jalvovia.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import properties.ObservableProperties;
import settings.SdkConfig;
import share.flutter.ShareRequest;
import share.flutter.ValueFactory;
import snapshots.SnapshotStream;
import stream.BufferSource;
import stream.FileSource;
import streams.StreamContext;
import streams.StreamPipeline;
import streams.StreamType;

@RunWith(RobolectricTestRunner.class)
public class LogsTelemetryTest {
    /**
     * One session per test; tests change its flush settings and observable properties before use.
     */
    private final ClientSession session = new ClientSession("app", "phc_key", new ClientStreamFactory());
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    /**
     * Must be called before any request is expected, since it starts the server and builds the
     * client from its port.
     */
    private ApiClient api() throws IOException {
        server = serve(received);
        return new ApiClient(new SdkConfig("phc_key", "http://127.0.0.1:" + server.getAddress().getPort(), "sdk", "9"));
    }

    // A local host that records "METHOD uri body" of each request and answers 200.
    public static HttpServer serve(BlockingQueue<String> received) throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                    + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            // Length -1 tells HttpServer the 200 response has no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        return server;
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private String next() throws InterruptedException {
        // Returns null on timeout, so a missing request fails the assertion instead of hanging the
        // test.
        return received.poll(10, TimeUnit.SECONDS);
    }

    private LogRecord record(String json) {
        // Parses a JSON record the way one arriving from Dart is parsed; the result is null when
        // no record can be built.
        return (LogRecord) new ReplyHandler(session, 2).invoke(new ByteArrayInputStream(json.getBytes(UTF_8)));
    }

    /**
     * Builds one key/value attribute in the JSON form the export payload uses.
     */
    private static String attr(String key, String value) {
        return "{\"key\":\"" + key + "\",\"value\":{\"stringValue\":\"" + value + "\"}}";
    }

    @Test
    public void logRecordFromDartKeepsEveryField() {
        // Every field survives: "warn" becomes Severity.WARN, traceFlags becomes flags,
        // featureFlagKeys becomes featureFlags, and both times stay strings.
        LogRecord r = record("{\"body\":\"low disk\",\"level\":\"warn\",\"attributes\":{\"free\":\"5%\"},"
                + "\"timeUnixNano\":\"100\",\"observedTimeUnixNano\":\"101\",\"featureFlagKeys\":[\"beta\"],\"traceFlags\":1,"
                + "\"traceId\":\"t1\",\"spanId\":\"s9\",\"distinctId\":\"d1\",\"sessionId\":\"se1\",\"screenName\":\"Home\",\"appState\":\"foreground\"}");
        assertEquals(Arrays.asList("low disk", Severity.WARN, Map.of("free", "5%"), "t1", "s9", 1, "d1", "se1", "Home",
                List.of("beta"), "foreground", "100", "101"), Arrays.asList(r.body, r.severity, r.attributes, r.traceId,
                r.spanId, r.flags, r.distinctId, r.sessionId, r.screenName, r.featureFlags, r.appState, r.timeUnixNano,
                r.observedTimeUnixNano));
    }

    @Test
    public void logRecordDefaults() {
        // A record without a body yields null.
        assertNull(record("{\"level\":\"error\"}"));
        // Milliseconds times 1,000,000 gives a nanosecond lower bound for the default timestamp.
        long before = System.currentTimeMillis() * 1_000_000L;
        LogRecord r = record("{\"body\":\"b\"}");
        assertTrue(Long.parseLong(r.timeUnixNano) >= before);
        // Defaults: INFO severity, empty attributes and flags list, observed time copied from the
        // record time, and no trace flags.
        assertEquals(Arrays.asList(Severity.INFO, Map.of(), List.of(), r.timeUnixNano, null),
                Arrays.asList(r.severity, r.attributes, r.featureFlags, r.observedTimeUnixNano, r.flags));
    }

    @Test
    public void logsExportPostsPayloadWithResourceAttributes() throws Exception {
        // Without observable properties the service name falls back to "unknown_service".
        assertEquals(Map.of("service.name", "unknown_service"), new ServiceAttributesProvider(session, 1).get());
        // These properties become resource attributes: $os_name to os.name, $app_namespace to
        // service.name, $app_version to service.version; SDK name and version come from SdkConfig.
        session.observableProperties = new ObservableProperties(() -> Map.of("$os_name", "Android",
                "$app_namespace", "net.phonofilm.app", "$app_version", "2.0"));
        ServiceAttributesProvider attributes = new ServiceAttributesProvider(session, 1);
        List<LogRecord> logs = List.of(record("{\"body\":\"low disk\",\"level\":\"warn\",\"timeUnixNano\":\"100\",\"sessionId\":\"se1\"}"));
        // Posts the record list to the logs endpoint with the key as a token query parameter.
        new ShareRequest(api(), new LazyValue(attributes::get), 8).invoke(logs);
        // The expected payload shows severity WARN numbered 13, the observed time filled from
        // timeUnixNano (100), and sessionId moved into the record's attributes.
        assertEquals("POST /i/v1/logs?token=phc_key {\"resourceLogs\":[{\"resource\":{\"attributes\":["
                + attr("os.name", "Android") + "," + attr("service.name", "net.phonofilm.app") + ","
                + attr("service.version", "2.0") + "," + attr("telemetry.sdk.name", "sdk") + ","
                + attr("telemetry.sdk.version", "9") + "]},\"scopeLogs\":[{\"scope\":{\"name\":\"sdk\",\"version\":\"9\"},"
                + "\"logRecords\":[{\"timeUnixNano\":\"100\",\"observedTimeUnixNano\":\"100\",\"severityNumber\":13,"
                + "\"severityText\":\"WARN\",\"body\":{\"stringValue\":\"low disk\"},\"attributes\":[" + attr("sessionId", "se1")
                + "]}]}]}]}", next());
    }

    @Test
    public void eventListAndFlagsRequestBodies() throws Exception {
        ApiClient api = new ApiClient(new SdkConfig("k", "http://h", "sdk", "9"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An event list serialises as a JSON array of event and properties objects.
        new ShareRequest(api, List.of(new BrimeLioEvent("opened", Map.of("n", 1))), 9).invoke(out);
        assertEquals("[{\"event\":\"opened\",\"properties\":{\"n\":1}}]", out.toString("UTF-8"));
        out.reset();
        // The flags request serialises its key, distinct id and groups under api_key, distinct_id
        // and $groups.
        new ShareRequest(api, new BrimeLioFlagsRequest("k", "d1", Map.of("company", "c1")), 10).invoke(out);
        assertEquals("{\"api_key\":\"k\",\"distinct_id\":\"d1\",\"$groups\":{\"company\":\"c1\"}}", out.toString("UTF-8"));
    }

    @Test
    public void streamsSendEventsAndKeepLatestSnapshot() throws Exception {
        StreamContext context = new StreamContext(api());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ClientStreamFactory factory = new ClientStreamFactory();
        // A flush threshold of 1 makes a single event go out at once.
        session.flushAt = 1;
        ((StreamPipeline) factory.createStream(session, context, StreamType.EVENTS, "Events", executor)).add(Map.of("event", "opened"));
        SnapshotStream snapshots = (SnapshotStream) factory.createStream(session, context, StreamType.SNAPSHOT, "Snapshots", executor);
        // Creating the snapshot stream also registers it on the session.
        assertSame(snapshots, session.snapshotStream);
        snapshots.add(Map.of("w", 1));
        // A provider built with 0 reads back the snapshot just added.
        assertEquals(Map.of("w", 1), new ServiceAttributesProvider(session, 0).get());
        assertEquals("POST /batch/ {\"api_key\":\"phc_key\",\"batch\":[{\"event\":\"opened\"}]}", next());
        // Each snapshot is wrapped as a $snapshot event and posted to /s/, after the event batch
        // on /batch/.
        assertEquals("POST /s/ {\"api_key\":\"phc_key\",\"batch\":[{\"event\":\"$snapshot\",\"properties\":{\"$snapshot_data\":{\"w\":1}}}]}",
                next());
        executor.shutdown();
    }

    @Test
    public void loneEventSentOnceIntervalPassed() throws Exception {
        // With no flushAt change, one event stays below the threshold, so only the one-second
        // interval sends it: nothing within 500 ms, then a request within the next two seconds.
        session.flushIntervalSeconds = 1;
        ((StreamPipeline) session.stream(new StreamContext(api()), StreamType.EVENTS, Executors.newSingleThreadExecutor())).add(Map.of("event", "alone"));
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
        assertEquals("POST /batch/ {\"api_key\":\"phc_key\",\"batch\":[{\"event\":\"alone\"}]}", received.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void bodiesReadInDeclaredCharset() throws Exception {
        File file = File.createTempFile("body", ".txt");
        file.deleteOnExit();
        // "café" is four bytes in ISO-8859-1, matching the declared length of 4.
        java.nio.file.Files.write(file.toPath(), "café".getBytes(ISO_8859_1));
        // The parameter is written "Charset", and body.charset() still finds it.
        ResponseBody body = new ResponseBody(new MediaType("text/plain; Charset=ISO-8859-1"), 4, new FileSource(file), 0);
        assertEquals(ISO_8859_1, body.charset());
        assertEquals("café", body.string());
        char[] chars = new char[8];
        // "żółw" is 8 bytes in UTF-16BE, 4 chars, so read returns 4.
        SourceReader reader = new SourceReader(new BufferSource(new ByteArrayInputStream("żółw".getBytes(UTF_16BE))), UTF_16BE);
        assertEquals("żółw", new String(chars, 0, reader.read(chars, 0, 8)));
        // The factory built with 7 yields application/json with charset utf-8 as its only
        // parameter pair.
        ContentType json = (ContentType) new ValueFactory(7).create();
        assertEquals(Arrays.asList("application", "json", "charset", "utf-8"), Arrays.asList(json.type, json.subtype, json.namesAndValues[0], json.namesAndValues[1]));
        InetSocketAddress socket = InetSocketAddress.createUnresolved("h", 80);
        Route route = new Route(new Address("h", 80), Proxy.NO_PROXY, socket), same = new Route(new Address("h", 80), Proxy.NO_PROXY, socket);
        // Routes with equal address, proxy and socket are equal with equal hashes; changing only
        // the port makes them unequal.
        assertTrue(route.equals(same) && route.hashCode() == same.hashCode() && !route.equals(new Route(new Address("h", 81), Proxy.NO_PROXY, socket)));
    }

    @Test
    public void unparseableTypeIsNullAndClosedReadsRefused() throws Exception {
        // An unparseable type string gives a null content type, and the charset then falls back to
        // UTF-8.
        ResponseBody body = new ResponseBody("not a type", 1, new BufferSource(new ByteArrayInputStream(new byte[] {65})), 1);
        assertNull(body.contentType());
        assertEquals(UTF_8, body.charset());
        body.close();
        // After close, reads through the source's stream throw IOException; the reader below
        // refuses reads the same way.
        assertThrows(IOException.class, () -> body.source().inputStream().read());
        SourceReader reader = new SourceReader(new BufferSource(new ByteArrayInputStream(new byte[] {65})), UTF_8);
        reader.close();
        assertThrows(IOException.class, () -> reader.read(new char[1], 0, 1));
    }
}
