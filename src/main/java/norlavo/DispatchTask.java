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

import u2.o_2;
import u2.q_2;

/**
 * Deferred action whose behaviour is selected by {@link #kind}.
 */
public final class DispatchTask implements Function0 {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int kind;

    @Override
    public final Object invoke() {
        // Each kind expects different types in the three fields; a mismatch fails with
        // ClassCastException here.
        switch (kind) {
            case 0: {
                // Kinds 0 to 2 only hand work to the executor and return at once without waiting
                // for it.
                Executor exec = (Executor) primary;
                Runnable t = new ResultRunnable(((ProviderCallback) secondary),
                        tertiary, 5);
                exec.execute(t);
                return Unit.INSTANCE;
            }
            case 1: {
                Executor exec = (Executor) primary;
                Runnable t = new ResultRunnable(((ProviderCallback) secondary),
                        ((ProviderException) tertiary), 6);
                exec.execute(t);
                return Unit.INSTANCE;
            }
            case 2: {
                Executor exec = (Executor) primary;
                Runnable t = new ResultDispatcher(((ProviderCallback) secondary),
                        ((ProviderResult) tertiary), 1);
                exec.execute(t);
                return Unit.INSTANCE;
            }
            case 3: {
                q_2 walker = (q_2) primary;
                View view = (View) secondary;
                v2.l_2 state = (v2.l_2) tertiary;
                // Flags and the counter are updated before the walk, and b is cleared so an
                // earlier deferral never carries over.
                state.a = true;
                state.n += 1L;
                boolean invalidated = false;
                state.b = false;
                // Deferral is only worked out when O rejects the view or state.d is already set.
                if (!walker.O(view, state) || state.d) {
                    s2.d_2 config = walker.l;
                    boolean deferred;
                    // Only the "brimelio-flutter" configuration can defer, and never once state.c
                    // is set.
                    if (Intrinsics.areEqual(config.H, "brimelio-flutter") && !state.c
                            && (view.hasTransientState() || walker.u(view))) {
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
                    state.b = deferred;
                }
                Pair snapshot = null;
                // The snapshot is taken under state.i; pending.e counts walks in flight, and a
                // pending entry without rects is closed instead.
                synchronized (state.i) {
                    v2.a_2 pending = state.k;
                    if (pending != null && !pending.d && !state.c) {
                        ArrayList rects = pending.c;
                        if (rects != null) {
                            pending.e++;
                            snapshot = new Pair(pending.a, rects);
                        } else {
                            pending.d = true;
                        }
                    }
                }
                if (snapshot != null) {
                    o_2 recorder = walker.L;
                    ArrayList baselineRects = (ArrayList) snapshot.getSecond();
                    // The recorder is reused, so all of its state is reset before each walk and
                    // the snapshot rects become the baseline.
                    recorder.c.clear();
                    recorder.d = false;
                    recorder.e = false;
                    recorder.f = baselineRects;
                    recorder.g = 0;
                    recorder.h = false;
                    v2.c_2 buffer = recorder.k;
                    int[] values = buffer.a;
                    Arrays.fill(values, 0, values.length, 0);
                    buffer.b = 0;
                    buffer.c = false;
                    try {
                        walker.n(view, recorder);
                        // recorder.d means the walk itself flagged the result as unusable.
                        if (!recorder.d) {
                            ArrayList rects = recorder.f;
                            boolean changed;
                            if (rects == null) {
                                changed = recorder.h;
                            } else {
                                // A count mismatch invalidates, e.g. a baseline of 3 rects with g
                                // ending at 2.
                                changed = recorder.h || recorder.g != rects.size();
                            }
                            if (changed) {
                                invalidated = true;
                            }
                        } else {
                            invalidated = true;
                        }
                    } catch (Throwable e) {
                        // Any failure is logged and counts as invalidation rather than
                        // propagating.
                        Diagnostics.logError("Session Replay draw-time mask walk failed: ", e, '.', walker.l.E);
                        invalidated = true;
                    }
                    v2.e_2 key = (v2.e_2) snapshot.getFirst();
                    // The lock is taken again; only a pending entry whose key still matches the
                    // snapshot is decremented, so a replacement is left untouched.
                    synchronized (state.i) {
                        v2.a_2 pending = state.k;
                        if (Intrinsics.areEqual(pending != null ? pending.a : null, key)) {
                            pending.e--;
                            if (invalidated) {
                                pending.d = true;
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
                MethodChannel channel = ReplayManager.K;
                // Without an attached channel the callback gets an error and nothing is sent.
                if (channel == null) {
                    Dispatcher.reportError("no Flutter engine attached", callback);
                } else {
                    try {
                        channel.invokeMethod("pushIdentityProvider",
                                MapsKt.mapOf(
                                        new Pair("distinctId", distinctId),
                                        new Pair("appId", appId)
                                ),
                                new PushIdentityResultHandler(callback));
                    } catch (Throwable e) {
                        String message = e.getMessage();
                        // A null exception message shows up as "null" in the text.
                        String text = "pushIdentityProvider dispatch failed: " + message;
                        Dispatcher.reportError(text, callback);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Bitmap bitmap = (Bitmap) secondary;
                y2.g_2 result = (y2.g_2) tertiary;
                ((ReplayManager) primary).g(bitmap, result);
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
