/*
 * Runs one deferred action chosen by the int kind, using two untyped constructor arguments that
 * each branch casts as it needs. Several branches return Unit after forwarding work: calling a
 * callback with a Ref's current element, queueing result runnables on an executor, or notifying a
 * session-id listener. Others return a computed value instead: package info or null, a detected
 * Compose view or null, and a boolean for whether a finished screenshot can be kept. Failures in
 * the listener, package lookup and view detection are caught and logged through the config's
 * logger, not thrown.
 */
package norlavo;

import A.ResultRunnable;

import M.ProviderCallback;
import M.ProviderException;

import R.EmptyResultRunnable;

import T.ProviderController;

import U0.SessionLog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import channel.ResultCallback;

import com.brimelio.internal.replay.BrimeLioNorlaVoHandler;

import helpers.Diagnostics;

import java.util.Arrays;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import r2.SessionClient;

import s2.SdkConfig;

import u2.CaptureEnd;
import u2.ViewWalker;

import v2.IntStack;

/**
 * Deferred action whose behaviour is selected by {@link #kind}.
 */
public final class ProbeTask implements Function0 {
    /**
     * Types vary by kind, such as a Function1, Executor, ProviderController, SdkConfig, Context,
     * ViewWalker or CaptureEnd; casts are checked only when invoke runs.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Values 0 to 7 pick a case; anything else reports the Throwable in secondary as an error.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The element is read when invoke runs, so the callback gets whatever the Ref
                // holds then, not at construction.
                Object value = ((Ref.ObjectRef) secondary).element;
                ((Function1) primary).invoke(value);
                return Unit.INSTANCE;
            }
            case 1: {
                Executor exec = (Executor) primary;
                // Mode 7 queues a runnable that carries only the callback, with no result value.
                Runnable r = new EmptyResultRunnable((ProviderCallback) secondary,
                        7);
                exec.execute(r);
                return Unit.INSTANCE;
            }
            case 2: {
                ProviderController holder = (ProviderController) primary;
                // The controller supplies its own executor; kinds 2 and 3 differ only in mode 8
                // versus 14.
                holder.getExecutor().execute(new ResultRunnable(holder,
                        ((ProviderException) secondary), 8));
                return Unit.INSTANCE;
            }
            case 3: {
                ProviderController holder = (ProviderController) primary;
                holder.getExecutor().execute(new ResultRunnable(holder,
                        ((ProviderException) secondary), 14));
                return Unit.INSTANCE;
            }
            case 4: {
                SdkConfig config = (SdkConfig) primary;
                SessionClient client = (SessionClient) secondary;
                // The change is logged before the handler is notified.
                SessionLog.sessionIdChanged(config);

                // A throwing listener is logged here, so the exception never reaches whoever
                // invoked this task.
                try {
                    BrimeLioNorlaVoHandler handler = client.handler;
                    if (handler != null) {
                        handler.onSessionIdChanged();
                    }
                } catch (Throwable e) {
                    Diagnostics.logError("onSessionIdChanged listener failed: ", e, '.', config.logger);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Context context = (Context) primary;
                SdkConfig config = (SdkConfig) secondary;
                // Stays null when the lookup throws, for example when the package is not found, so
                // callers must accept a null result.
                Object pkgInfo = null;
                try {
                    // API 33 and newer take a flags object; older releases use
                    // int flags 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pkgInfo = context.getPackageManager().getPackageInfo(
                                context.getPackageName(),
                                PackageManager.PackageInfoFlags.of(0L));
                    } else {
                        pkgInfo = context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0);
                    }
                } catch (Throwable e) {
                    Diagnostics.logError("Error getting package info: ", e, '.', config.logger);
                }
                return pkgInfo;
            }
            case 6: {
                View view = (View) secondary;
                ViewWalker walker = (ViewWalker) primary;
                IntStack buffer = walker.composeStack;
                Object detected = null;

                try {
                    // The shared stack is cleared before each detection so entries from a previous
                    // search cannot affect this one.
                    int[] values = buffer.values;
                    Arrays.fill(values, 0, values.length, 0);
                    buffer.size = 0;
                    buffer.overflowed = false;
                    detected = walker.findComposeView(view, buffer);
                } catch (Throwable e) {
                    Diagnostics.logError("Session Replay Compose view detection failed: ", e, '.', walker.config.logger);
                }
                return detected;
            }
            case 7: {
                // A true result from finish means the screen changed during capture.
                boolean screenChanged = (Boolean) ((CaptureEnd) primary).finish();
                if (screenChanged) {
                    ((ViewWalker) secondary).config.logger.log("Session Replay screenshot discarded due to screen changes.");
                }
                // Returns true only when the screenshot can be kept.
                return !screenChanged;
            }
            default: {
                // The message may be null; the error code is fixed and no details object is sent.
                String message = ((Throwable) secondary).getLocalizedMessage();
                ((ResultCallback) primary).error("BrimelioFlutterException", message, null);
                return Unit.INSTANCE;
            }
        }
    }

    public ProbeTask(final Object first, final Object second, final int kind) {
        super();
        this.kind = kind;
        primary = first;
        secondary = second;
    }
}
