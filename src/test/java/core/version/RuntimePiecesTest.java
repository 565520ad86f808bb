/*
 * Independent tests of small runtime pieces. They cover kotlinx semaphore segments sized by a
 * system property and unlinked on cancellation, a main-thread handler that sends asynchronous
 * messages, and a flow collected into a rendezvous channel across threads. They also cover
 * semantic version ordering, checked values that log or throw, numbered factory, mapper, adapter
 * and provider kinds, and dispatch runnables with the back-press dispatcher. `NONE` is the empty
 * context passed to every `runBlocking`.
 */
package core.version;

import static org.junit.Assert.*;

import M3.FlowSource;
import O0.ChannelSink;
import R3.CreateSegment;
import R3.SemaphoreKt;
import R3.SemaphoreSegment;
import U0.DeferredAction;
import android.content.pm.PackageInfo;
import android.os.*;
import app.callback.*;
import async.flow.CollectCoroutine;
import backpress.*;
import brimelio.surveys.mapping.*;
import callbacks.*;
import collections.SelfReferenceCollection;
import common.Refinement;
import events.SourceEvent;
import filepicker.DispatchRunnable;
import handler.main.MainHandler;
import info.Envelope;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.*;
import kotlinx.coroutines.flow.FlowKt;
import norlavo.ProbeTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import semaphore.Completion;
import share.flutter.*;
import text.*;
import time.Clock;
import unnamed.Option;
import updates.*;
import x0.LifecycleObserver;
import x0.SimpleLifecycleOwner;

@RunWith(RobolectricTestRunner.class)
public class RuntimePiecesTest {
    static final kotlin.coroutines.CoroutineContext NONE = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    @Test
    public void segmentsTakeTheirSizeAndUnlinkWhenAllSlotsAreCancelled() {
        // SemaphoreKt is first loaded here and reads the property.
        System.setProperty("kotlinx.coroutines.semaphore.segmentSize", "2");
        // The property is cleared in `finally` so the size setting does not leak into other tests,
        // even when an assertion fails.
        try {
            // Each segment is created from its id and the previous segment.
            SemaphoreSegment first = (SemaphoreSegment) CreateSegment.INSTANCE.invoke(0L, null);
            SemaphoreSegment second = (SemaphoreSegment) CreateSegment.INSTANCE.invoke(1, first);
            SemaphoreSegment third = (SemaphoreSegment) CreateSegment.INSTANCE.invoke(2L, second);
            assertEquals(1L, second.id);
            // The property makes each segment hold exactly 2 slots.
            assertEquals(2, second.acquirers.length());
            assertSame(first, second.prev);
            // With one of its two slots cancelled, the segment stays linked between its
            // neighbours.
            second.onCancellation(1, null);
            assertSame(SemaphoreKt.CANCELLED, second.acquirers.get(1));
            assertSame(second, first.next);
            // Once both slots are cancelled the segment is unlinked: `first` and `third` now point
            // at each other.
            second.onCancellation(0, null);
            assertSame(third, first.next);
            assertSame(first, third.prev);
            third.onCancellation(0, null);
            third.onCancellation(1, null);
            assertSame(third, first.next); // the tail stays
        } finally {
            System.clearProperty("kotlinx.coroutines.semaphore.segmentSize");
        }
    }

    @Test
    public void mainHandlerSendsAsynchronousMessages() {
        Handler handler = MainHandler.createHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler, () -> {});
        handler.sendMessage(message);
        // The handler marks sent messages asynchronous, so they are not held back by sync barriers
        // in the queue.
        assertTrue(message.isAsynchronous());
        assertSame(Looper.getMainLooper(), handler.getLooper());
    }

    /**
     * Runs the job on a daemon thread so that a job stuck in a suspended send or receive cannot
     * keep the JVM alive.
     */
    static <T> Future<T> start(Callable<T> job) {
        FutureTask<T> task = new FutureTask<>(job);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    @Test
    public void flowIsCollectedIntoItsSink() throws Exception {
        // A rendezvous channel: each send waits for the reader, so the collection suspends.
        Channel sink = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // The reader takes three values, each through its own blocking receive on a separate
        // thread.
        Future<List<Object>> reader = start(() -> {
            List<Object> got = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                got.add(BuildersKt.runBlocking(NONE, (s, c) -> sink.receive(c)));
            }
            return got;
        });
        Function2 collect = new CollectCoroutine(new FlowSource(FlowKt.flowOf(1, 2, 3)), new ChannelSink(sink), null);
        // The collector also blocks, so it runs on its own thread; it finishes with Unit only if
        // every send met a receive within 10 seconds.
        assertSame(kotlin.Unit.INSTANCE, start(() -> BuildersKt.runBlocking(NONE, collect)).get(10, TimeUnit.SECONDS));
        assertEquals(List.of(1, 2, 3), reader.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void versionsOrderEqualAndPrint() {
        SemanticVersion rc = new SemanticVersion(1, 2, 3, "rc1");
        SemanticVersion blank = new SemanticVersion(1, 2, 3, " ");
        SemanticVersion later = new SemanticVersion(1, 10, 0, "");
        // Parts are compared as numbers, so minor 2 sorts before minor 10.
        assertTrue(rc.compareTo(later) < 0);
        assertTrue(later.compareTo(rc) > 0);
        // A higher major version wins whatever the other parts are, even at their largest values.
        assertTrue(new SemanticVersion(1, 0, 0, "").compareTo(new SemanticVersion(0, Integer.MAX_VALUE, Integer.MAX_VALUE, "")) > 0);
        // Equality and ordering do not depend on the suffix here, yet `toString` prints "rc1" and
        // leaves out a blank one.
        assertEquals(0, rc.compareTo(blank));
        assertEquals(rc, blank);
        assertEquals(rc.hashCode(), blank.hashCode());
        assertEquals("1.2.3-rc1", rc.toString());
        assertEquals("1.2.3", blank.toString());
        assertEquals("0.1.0", SemanticVersion.ZERO_ONE_ZERO.toString());
    }

    @Test
    public void checksKeepTheValueOrFail() {
        Logger logger = new Logger("verify");
        // The second argument chooses what a failed check does: 1 logs "name value: v", 2 stays
        // silent and 0 throws `IllegalStateException` with that message when the value is read.
        VerifiedValue value = new VerifiedValue("abc", 1, logger);
        assertSame(value, value.check("too long", s -> ((String) s).length() < 5));
        Refinement failed = value.check("too short", s -> ((String) s).length() > 5);
        // A failed refinement returns itself for any later check and holds a null value.
        assertSame(failed, failed.check("any", s -> true));
        assertNull(failed.getValue());
        assertEquals("too short value: abc", ShadowLog.getLogsForTag("verify").get(0).msg);
        assertNull(new VerifiedValue("abc", 2, logger).check("quiet", s -> false).getValue());
        // The silent mode added no log, so only the first failure is logged.
        assertEquals(1, ShadowLog.getLogsForTag("verify").size());
        assertEquals("strict value: abc", assertThrows(IllegalStateException.class,
                () -> new VerifiedValue("abc", 0, logger).check("strict", s -> false).getValue()).getMessage());
    }

    @Test
    public void valueFactoriesAndMappers() throws Exception {
        assertEquals(33554432, new ValueFactory(0).create());
        int[] codes = {0, 1, 3, 2, 4};
        for (int kind = 1; kind <= 5; kind++) {
            // Kinds 1 to 5 give options whose codes follow `codes`, for example kind 3 gives code
            // 3 and kind 4 gives code 2.
            assertEquals(codes[kind - 1], ((Option) new ValueFactory(kind).create()).code);
        }
        assertEquals(Boolean.TRUE, new ValueFactory(6).create());

        Clock real = Clock.instance;
        // A fixed clock for the time-based mapper, restored in `finally` so later tests see the
        // real clock.
        Clock.instance = new Clock() {
            @Override public long now() { return 1000; }
        };
        try {
            assertEquals(66536L, new SurveyValueMapper(23).invoke("any"));
        } finally {
            Clock.instance = real;
        }
        CallbackEvent event = new CallbackEvent(this);
        assertSame(event, new SurveyValueMapper(24).invoke(event));
        // Kind 24 passes a `CallbackEvent` through unchanged and gives null for any other event
        // type.
        assertNull(new SurveyValueMapper(24).invoke(new SourceEvent(this)));
        UUID id = UUID.randomUUID();
        // A kind with no mapping returns its argument as it is.
        assertSame(id, new SurveyValueMapper(99).invoke(id));

        Completion done = new Completion();
        // Kind 1 completes the `Completion` with a null result.
        new ShareRequest(done, null, 1).invoke(null);
        assertTrue(done.isDone());
        assertNull(done.get());

        List<Object> told = new ArrayList<>();
        Ref.ObjectRef<Object> value = new Ref.ObjectRef<>();
        value.element = "v";
        // Kind 0 passes the ref's current element to the function and returns Unit.
        assertSame(Unit.INSTANCE, new ProbeTask((Function1) told::add, value, 0).invoke());
        assertEquals(List.of("v"), told);
    }

    @Test
    public void functionAdaptersAndProviders() {
        Matcher matcher = Pattern.compile("(a)|(b)").matcher("xb");
        assertTrue(matcher.find());
        SurveyFunctionAdapter groups = new SurveyFunctionAdapter(new MatchSource(new matching.MatcherState(matcher)), 1);
        // Group 1 is null because the "(a)" branch did not match.
        assertNull(groups.invoke(1)); // took no part in the match
        MatchGroup group = (MatchGroup) groups.invoke(2);
        assertEquals("b", group.value);
        // "b" starts at index 1 of "xb".
        assertEquals(1, group.range.start);

        List<Object> got = new ArrayList<>();
        // Kind 4 hands the wrapped value to the function inside an `Envelope`.
        new SurveyFunctionAdapter((functions.Function1) got::add, 4).invoke(new core.Wrapper("w"));
        assertEquals("w", ((Envelope) got.get(0)).value);
        SelfReferenceCollection self = new SelfReferenceCollection();
        // The collection itself prints as "(this Collection)", while any other element is
        // converted with its string form.
        assertEquals("(this Collection)", new SurveyFunctionAdapter(self, 5).invoke(self));
        assertEquals("3", new SurveyFunctionAdapter(self, 5).invoke(3));

        PackageInfo info = new PackageInfo();
        // Kind 3 reads the lazy value, kind 4 gives the application's cache directory, kind 5 runs
        // the deferred action and kind 7 adds an observer to the owner's lifecycle.
        assertSame(info, new ProviderLambda(LazyKt.lazy(() -> info), 3).invoke());
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), new ProviderLambda(RuntimeEnvironment.getApplication(), 4).invoke());
        new ProviderLambda(new DeferredAction(() -> got.add("run")), 5).invoke();
        assertEquals("run", got.get(1));
        SimpleLifecycleOwner lifecycleOwner = new SimpleLifecycleOwner();
        new ProviderLambda(lifecycleOwner, 7).invoke();
        assertTrue(lifecycleOwner.getLifecycle().observers.get(0) instanceof LifecycleObserver);
    }

    @Test
    public void dispatchRunnablesAndBackPress() {
        UpdateGate gate = new UpdateGate();
        assertTrue(gate.enter());
        List<Object> seen = new ArrayList<>();
        Action failing = () -> {
            seen.add("performed");
            throw new IllegalStateException("failed");
        };
        // The action runs and its exception propagates out of `run`.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(failing, gate, 2).run());
        assertTrue(gate.enter()); // freed even though the action failed

        Payload a = new Payload("a"), b = new Payload("b");
        List<Object> first = new ArrayList<>();
        UpdateDispatcher dispatcher = new UpdateDispatcher(seen::add, first::add);
        new DispatchRunnable(dispatcher, a, 4).run();
        new DispatchRunnable(dispatcher, b, 4).run();
        // Every payload reaches the first consumer, while the second consumer gets only the first
        // payload.
        assertEquals(List.of("performed", a, b), seen);
        assertEquals(List.of(a), first);

        OnBackPressedDispatcher back = new OnBackPressedDispatcher();
        // With no callbacks registered, back press is not handled.
        assertFalse(back.onBackPressed());
        // Kind 20 registers the callback, so the next back press runs it and counts as handled.
        new CallbackRunnable(back, new OnBackPressedCallback(() -> seen.add("back")), 20).run();
        assertTrue(back.onBackPressed());
        assertEquals("back", seen.get(3));
    }
}
