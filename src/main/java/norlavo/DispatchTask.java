/*
 * Runs one deferred action, chosen by the int kind given at construction, using up to three
 * untyped constructor arguments that each branch casts to the types it needs. Kinds 0 to 2 hand a
 * provider callback and a value or error to an executor as a runnable, so the callback runs on
 * that executor rather than on the caller's thread. Kind 3 does a draw-time mask walk of a view
 * and coordinates with the walk state's pending capture under the state's lock, marking that
 * capture invalid when the walk shows a change. Kind 4 pushes an identity pair over the last
 * recorded method channel, and any other kind passes a bitmap and callback to a ReplayManager.
 * Every branch returns Unit.
 */
package norlavo;

import A.ResultRunnable;

import M.ProviderCallback;
import M.ProviderException;

import N.ProviderResult;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import app.sessions.bridge.PushIdentityResultHandler;
import app.sessions.bridge.ReplayManager;

import dispatch.Dispatcher;

import helpers.Diagnostics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import messaging.MethodChannel;

import s2.SdkConfig;

import u2.MaskRecorder;
import u2.ViewWalker;

import v2.CaptureKey;
import v2.IntStack;
import v2.PendingCapture;
import v2.WalkState;

import y2.SnapshotCallback;

/**
 * Deferred action whose behaviour is selected by {@link #kind}.
 */
public final class DispatchTask implements Function0 {
    /**
     * The runtime type depends on kind: an Executor for kinds 0 to 2, a ViewWalker for 3, a
     * Function1 callback for 4, and a ReplayManager otherwise; a mismatch fails with
     * ClassCastException only when invoke runs.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Any value other than 0 to 4 falls through to the default frame-sending branch.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Executor exec = (Executor) primary;
                // Tertiary is passed untyped with mode 5; the runnable is only queued here, so the
                // callback fires later on the executor's thread.
                Runnable t = new ResultRunnable(((ProviderCallback) secondary),
                        tertiary, 5);
                exec.execute(t);
                return Unit.INSTANCE;
            }
            case 1: {
                Executor exec = (Executor) primary;
                // Same as kind 0 but carries a ProviderException with mode 6.
                Runnable t = new ResultRunnable(((ProviderCallback) secondary),
                        ((ProviderException) tertiary), 6);
                exec.execute(t);
                return Unit.INSTANCE;
            }
            case 2: {
                Executor exec = (Executor) primary;
                // ResultDispatcher with kind 1 turns a null result into a ProviderError, so the
                // callback never receives null from this path.
                Runnable t = new ResultDispatcher(((ProviderCallback) secondary),
                        ((ProviderResult) tertiary), 1);
                exec.execute(t);
                return Unit.INSTANCE;
            }
            case 3: {
                ViewWalker walker = (ViewWalker) primary;
                View view = (View) secondary;
                WalkState state = (WalkState) tertiary;
                // Flags and the counter are updated before the walk, and deferred is cleared so an
                // earlier deferral never carries over.
                state.walked = true;
                state.walkCount += 1L;
                // Collects every reason found below to mark the pending capture invalid.
                boolean invalidated = false;
                state.deferred = false;
                // Deferral is worked out only when canWalk rejects the view or alwaysCheck is set.
                if (!walker.canWalk(view, state) || state.alwaysCheck) {
                    SdkConfig config = walker.config;
                    boolean deferred;
                    // Only the "brimelio-flutter" configuration can defer, never once state.closed
                    // is set.
                    if (Intrinsics.areEqual(config.sdkName, "brimelio-flutter") && !state.closed
                            && (view.hasTransientState() || walker.hasRunningAnimation(view))) {
                        // A started animation that has not ended defers; a started and ended one
                        // does not; with no started animation, transient state or a running
                        // animation alone is enough to defer.
                        Animation animation = view.getAnimation();
                        if (animation != null && animation.hasStarted()) {
                            // A running animation defers the capture until it has ended.
                            Animation current = view.getAnimation();
                            deferred = current == null || !current.hasEnded();
                        } else {
                            deferred = true;
                        }
                    } else {
                        deferred = false;
                    }
                    // Without this branch deferred stays false from the reset above.
                    state.deferred = deferred;
                }
                // Pairs the pending capture's key with its rect list; stays null when there is no
                // usable capture, and then the walk is skipped.
                Pair snapshot = null;
                // The snapshot is taken under state.lock; pending.walksInFlight counts walks, and a
                // pending entry without rects is closed instead.
                synchronized (state.lock) {
                    PendingCapture pending = state.pending;
                    if (pending != null && !pending.invalidated && !state.closed) {
                        ArrayList rects = pending.rects;
                        if (rects != null) {
                            // Each increment here is matched by the decrement after the walk, as
                            // long as the same capture is still pending.
                            pending.walksInFlight++;
                            snapshot = new Pair(pending.key, rects);
                        } else {
                            pending.invalidated = true;
                        }
                    }
                }
                if (snapshot != null) {
                    MaskRecorder recorder = walker.recorder;
                    ArrayList baselineRects = (ArrayList) snapshot.getSecond();
                    // The recorder and its stack are reused, so each field is reset to keep
                    // results from a previous walk out of this one.
                    recorder.rects.clear();
                    recorder.incomplete = false;
                    recorder.found = false;
                    recorder.baseline = baselineRects;
                    recorder.count = 0;
                    recorder.moved = false;
                    IntStack buffer = recorder.stack;
                    int[] values = buffer.values;
                    Arrays.fill(values, 0, values.length, 0);
                    buffer.size = 0;
                    buffer.overflowed = false;
                    try {
                        walker.recordMasks(view, recorder);
                        // recorder.incomplete means the walk itself flagged the result as unusable.
                        if (!recorder.incomplete) {
                            ArrayList rects = recorder.baseline;
                            boolean changed;
                            // With no baseline list only the moved flag decides.
                            if (rects == null) {
                                changed = recorder.moved;
                            } else {
                                // A count mismatch invalidates, e.g. 3 baseline rects with count
                                // ending at 2.
                                changed = recorder.moved || recorder.count != rects.size();
                            }
                            if (changed) {
                                invalidated = true;
                            }
                        } else {
                            invalidated = true;
                        }
                    } catch (Throwable e) {
                        // Any throwable from the walk is logged and treated as invalidating, and
                        // execution still reaches the decrement below so walksInFlight stays
                        // balanced.
                        Diagnostics.logError("Session Replay draw-time mask walk failed: ", e, '.', walker.config.logger);
                        invalidated = true;
                    }
                    CaptureKey key = (CaptureKey) snapshot.getFirst();
                    synchronized (state.lock) {
                        PendingCapture pending = state.pending;
                        // If pending is now null or a capture with another key, the newer
                        // capture's counter and flag are left untouched.
                        if (Intrinsics.areEqual(pending != null ? pending.key : null, key)) {
                            pending.walksInFlight--;
                            if (invalidated) {
                                pending.invalidated = true;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 callback = (Function1) primary;
                String distinctId = (String) secondary;
                String appId = (String) tertiary;
                // The static channel is read once into a local, so the null check and the call use
                // the same instance.
                MethodChannel channel = ReplayManager.lastChannel;
                if (channel == null) {
                    Dispatcher.reportError("no Flutter engine attached", callback);
                } else {
                    try {
                        // The map carries distinctId and appId; the reply goes to
                        // PushIdentityResultHandler, which is given the caller's callback.
                        channel.invokeMethod("pushIdentityProvider",
                                MapsKt.mapOf(
                                        new Pair("distinctId", distinctId),
                                        new Pair("appId", appId)
                                ),
                                new PushIdentityResultHandler(callback));
                    } catch (Throwable e) {
                        // A null message is concatenated as the text "null".
                        String message = e.getMessage();
                        String text = "pushIdentityProvider dispatch failed: " + message;
                        Dispatcher.reportError(text, callback);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Both casts happen before sendFrame, so a wrong argument type fails before the
                // manager is reached.
                Bitmap bitmap = (Bitmap) secondary;
                SnapshotCallback result = (SnapshotCallback) tertiary;
                ((ReplayManager) primary).sendFrame(bitmap, result);
                return Unit.INSTANCE;
            }
        }
    }

    public DispatchTask(final Object first, final Object second, final Object third, final int kind) {
        super();
        this.kind = kind;
        primary = first;
        secondary = second;
        tertiary = third;
    }
}
