/*
 * Covers background-work plumbing: broadcast-driven constraint trackers, registries that drop
 * finished workers and notify listeners, stop and cancel chaining, a task guard that runs queued
 * tasks one at a time, dependency lookups, the no-backup folder, and config and service-restart
 * handling. The shared state is the application and the `seen` list that listeners append to, so
 * assertions check both content and order of notifications. broadcast() sends and then idles the
 * main looper, so registered receivers run before the next assertion.
 */
package work.storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.work.*;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import app.callback.CallbackRunnable;
import app.plugin.ReceiverDispatcher;
import concurrent.ResultHolderP;
import config.ConfigHolder;
import constraints.BatteryMonitor;
import futures.ListenableFutureImpl;
import java.io.File;
import java.util.*;
import java.util.concurrent.ExecutionException;
import jobs.TokenKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import service.ServiceController;
import tasks.TaskGuard;
import tasks.WorkerCoordinator;
import tokens.TokenOwner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> seen = new ArrayList<>();

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void b1TrackersTurnTheirBroadcastsIntoState() {
        // tag, then pairs of (action giving false, action giving true)
        String[][] cases = {
            {"WM-BatteryChrgTracker", Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_POWER_CONNECTED,
                "android.os.action.DISCHARGING", "android.os.action.CHARGING"},
            {"WM-BatteryNotLowTracker", Intent.ACTION_BATTERY_LOW, Intent.ACTION_BATTERY_OKAY},
            {"WM-StorageNotLowTracker", Intent.ACTION_DEVICE_STORAGE_LOW, Intent.ACTION_DEVICE_STORAGE_OK}};
        // The loop index picks both the row of cases and the tracker kind passed to
        // BatteryMonitor.
        for (int type = 0; type < 3; type++) {
            BatteryMonitor m = new BatteryMonitor(app, type);
            // A broadcast before startTracking must leave the state null.
            broadcast(cases[type][2]);
            assertNull("not tracking yet", m.state);
            m.startTracking();
            // Pairs start at index 1; the charging tracker has two pairs, power connect and
            // disconnect, then charging and discharging.
            for (int i = 1; i < cases[type].length; i += 2) {
                broadcast(cases[type][i]);
                assertEquals(Boolean.FALSE, m.state);
                broadcast(cases[type][i + 1]);
                assertEquals(Boolean.TRUE, m.state);
            }
            // Each tracker logs under its tag when it receives its first false-giving action.
            String received = "Received " + cases[type][1];
            assertTrue(ShadowLog.getLogsForTag(cases[type][0]).stream().anyMatch(l -> l.msg.equals(received)));
            m.stopTracking();
        }
    }

    @Test
    public void b1ActionsATrackerDoesNotListLeaveItsState() {
        // Each tracker gets an action it does not list; that action and an empty intent both leave
        // the preset TRUE alone.
        String[] foreign = {Intent.ACTION_BATTERY_LOW, Intent.ACTION_DEVICE_STORAGE_LOW, Intent.ACTION_POWER_DISCONNECTED};
        for (int type = 0; type < 3; type++) {
            BatteryMonitor m = new BatteryMonitor(app, type);
            m.setCharging(Boolean.TRUE);
            ReceiverDispatcher r = new ReceiverDispatcher(m, 1);
            r.onReceive(app, new Intent(foreign[type]));
            r.onReceive(app, new Intent());
            assertEquals(Boolean.TRUE, m.state);
        }
    }

    /**
     * Registers holder under "a" and two listeners that record prefix, worker id and flag, so
     * notification order shows as 1 then 2.
     */
    private ListenerRegistry registry(WorkerHolder holder) {
        ListenerRegistry reg = new ListenerRegistry(new WorkDatabase());
        reg.workers.put("a", holder);
        for (String n : List.of("1:", "2:")) reg.listeners.add((t, r) -> seen.add(n + t.id + r));
        return reg;
    }

    @Test
    public void b2FinishedWorkerIsRemovedAndListenersTold() {
        WorkerHolder holder = new WorkerHolder("a");
        ListenerRegistry reg = registry(holder);
        ListenableFutureImpl done = new ListenableFutureImpl();
        done.setResult(false);
        // A future completed with false removes the worker and tells both listeners false.
        new DispatchRunnable(reg, done, holder, 0).run();
        assertNull(reg.getWorker("a"));
        assertEquals(List.of("1:afalse", "2:afalse"), seen);
    }

    @Test
    public void b2NewerWorkerStaysAndFailedOrInterruptedFutureMeansReschedule() {
        WorkerHolder old = new WorkerHolder("a"), newer = new WorkerHolder("a");
        ListenerRegistry reg = registry(newer);
        ListenableFutureImpl failed = new ListenableFutureImpl();
        failed.setException(new IllegalStateException());
        // The failed future belongs to the old holder, so the newer one registered under "a"
        // stays, yet listeners are still told true.
        new DispatchRunnable(reg, failed, old, 0).run();
        assertSame(newer, reg.getWorker("a"));
        // With the interrupt flag set, waiting on the unfinished future is interrupted, which also
        // reports true and removes the newer worker; Thread.interrupted() clears the flag so it
        // does not leak into later tests.
        Thread.currentThread().interrupt();
        new DispatchRunnable(reg, new ListenableFutureImpl(), newer, 0).run();
        Thread.interrupted();
        assertNull(reg.getWorker("a"));
        assertEquals(List.of("1:atrue", "2:atrue", "1:atrue", "2:atrue"), seen);
    }

    @Test
    public void b2ListenersTokensAndCancelledJobs() {
        jobs.ListenerRegistry reg = new jobs.ListenerRegistry();
        for (String n : List.of("1:", "2:")) reg.listeners.add((t, r) -> seen.add(n + t.id + r));
        // The task result for "w" reaches both listeners in order with false.
        new CallbackRunnable(reg, new common.TaskResult("w"), 10).run();
        assertEquals(List.of("1:wfalse", "2:wfalse"), seen);

        jobs.WorkerHolder running = new jobs.WorkerHolder(new ListenableFutureImpl());
        jobs.WorkerHolder stopped = new jobs.WorkerHolder(new ListenableFutureImpl());
        reg.workers.put("w", stopped);
        // Stopping by token removes "w" from the registry and records stop reason 3 on its holder.
        new CallbackRunnable(new TokenOwner(reg), new TokenKey("w"), 16).run();
        assertFalse(reg.workers.containsKey("w"));
        assertEquals(3, stopped.stopReason);

        ListenableFutureImpl inner = new ListenableFutureImpl(), inner2 = new ListenableFutureImpl();
        // Chaining a future onto the stopped holder cancels it, while the running holder leaves
        // its future pending.
        new CallbackRunnable(stopped, inner, 11).run();
        new CallbackRunnable(running, inner2, 11).run();
        assertTrue(inner.isCancelled());
        assertFalse(inner2.isDone());
    }

    @Test
    public void b2ForegroundInfoAndConstraintTrackingFlag() throws Exception {
        ListenableFutureImpl job = new ListenableFutureImpl(), inner = new ListenableFutureImpl(), inner2 = new ListenableFutureImpl();
        WorkerCoordinator coordinator = new WorkerCoordinator(job, new ConstraintTrackingWorker());
        new CallbackRunnable(coordinator, inner, 19).run();
        // the delegate's foreground-info future (failing by default) is chained into inner
        assertTrue(assertThrows(ExecutionException.class, inner::get).getCause() instanceof IllegalStateException);
        // Once the job is cancelled, the next chained future is cancelled as well.
        job.cancel(true);
        new CallbackRunnable(coordinator, inner2, 19).run();
        assertTrue(inner2.isCancelled());

        ConstraintTrackingWorker chained = new ConstraintTrackingWorker(), flagged = new ConstraintTrackingWorker();
        flagged.m = true;
        ResultHolderP r1 = new ResultHolderP(), r2 = new ResultHolderP();
        new CallbackRunnable(chained, r1, 21).run();
        new CallbackRunnable(flagged, r2, 21).run();
        assertFalse(chained.n.isDone());
        r1.setResult("ok");
        r2.setResult("ok");
        assertEquals("ok", chained.n.get());
        assertEquals(new n_2(), flagged.n.get());
    }

    @Test
    public void b2GuardedTaskThatThrowsStillReleasesTheGuard() {
        ArrayDeque<Runnable> backing = new ArrayDeque<>();
        TaskGuard guard = new TaskGuard(backing::add);
        guard.execute(() -> { throw new IllegalStateException("boom"); });
        guard.execute(() -> seen.add("second"));
        // The guard hands on only one task at a time, so the second waits until the first has run.
        assertEquals(1, backing.size());
        // The first task's exception propagates, but the guard still hands on the second, which
        // then runs.
        assertThrows(IllegalStateException.class, () -> backing.poll().run());
        backing.poll().run();
        assertEquals(List.of("second"), seen);
    }

    @Test
    public void b3DependentsNoBackupDirAndClock() throws Exception {
        WorkDatabase db = new WorkDatabase();
        // Records b and c as depending on a.
        db.workSpecDao().insertDependency("b", "a");
        db.workSpecDao().insertDependency("c", "a");
        ArrayList<String> results = new ArrayList<>(List.of("x"));
        ListenerRegistry reg = new ListenerRegistry(db);
        // "a" has dependents, so the call returns true and appends b and c after the existing "x";
        // "b" has none, returns false and adds nothing.
        assertEquals(true, new WorkSpecDependencyCallable(reg, results, "a").call());
        assertEquals(false, new WorkSpecDependencyCallable(reg, results, "b").call());
        assertEquals(List.of("x", "b", "c"), results);

        // The folder is created if absent and sits under the app's data directory.
        File dir = NoBackupDirProvider.INSTANCE.getNoBackupDir(app);
        assertTrue(dir.isDirectory());
        assertEquals(new File(app.getDataDir(), "no_backup"), dir);

        // The constructor rejects a null argument.
        assertThrows(NullPointerException.class, () -> new WorkClock(null));
    }

    @Test
    public void b4ConfigListenersInOrderAndServiceRestartOnBroadcast() {
        List<listeners.ChangeListener> ls = List.of(c -> seen.add("1" + c), c -> seen.add("2" + c));
        // Listeners are called in list order with the config value.
        new CallbackRunnable(ls, new ConfigHolder("cfg"), 17).run();
        assertEquals(List.of("1cfg", "2cfg"), seen);

        Intent service = new Intent().setClassName(app, "net.phonofilm.app.Sync");
        // The receiver starts the given service intent when "restart" arrives; filterEquals
        // compares action, data, type, component and categories.
        app.registerReceiver(new ReceiverDispatcher(new ServiceController(app, service), 3),
            new android.content.IntentFilter("restart"));
        broadcast("restart");
        assertTrue(service.filterEquals(shadowOf(app).getNextStartedService()));
    }
}
