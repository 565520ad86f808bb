/*
 * Bundles one of several deferred jobs into a Runnable: kind selects the branch in run, and
 * target, arg1 and arg2 are cast to whatever that branch expects. The jobs cover: finishing a
 * worker and notifying listeners; starting a font load on an executor; forwarding two web view
 * client callbacks over a message channel; a parser step; removing view tree listeners; hiding a
 * view state; posting supplier and bitmap results through a handler; and saving or re-registering
 * a push subscription. Kinds 0 through 9 have their own branches, and any other value runs the
 * push re-registration branch.
 */
package work.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.work.Logger;

import webview.ReplyCallback;
import webview.WebViewClientWrapper;
import webview.InstanceCatalog;
import webview.InstanceManager;
import webview.Diagnostics;

import net.jalvovia.InstanceManagerHolder;

import helpers.BitmapRotator;
import helpers.Refinement;

import support.PigeonChannel;
import support.TaskResult;
import support.ViewUtils;

import fonts.FontRequestWorker;
import fonts.LoaderCallback;
import fonts.ProviderHolder;

import futures.ListenableFutureImpl;

import parcelable.FontLoader;

import app.sessions.bridge.DispatchTask;
import app.sessions.bridge.ReplayManager;
import replay.SnapshotReply;
import app.sessions.bridge.SnapshotReplyTask;

import share.flutter.ProviderLambda;
import norlavo.ProbeTask;
import brimelio.surveys.mapping.SurveyValueMapper;
import channels.ResultCallback;
import functions.Supplier;
import messaging.BinaryMessenger;
import messaging.MessageCodecArgs;
import kotlin.collections.CollectionsKt;
import reporting.ErrorReporter;
import views.GlobalLayoutListener;
import views.ViewState;
import observers.ObserverHolder;
import push.JsonSerializer;
import push.PushSubscription;
import push.PushSubscriptionStore;
import push.SessionState;
import push.WriteOptions;
import locks.Releaser;
import io.Closeables;
import text.Charsets;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Nothing is checked here. A mismatch between kind and the argument types shows up only as a
     * ClassCastException when run executes.
     */
    public DispatchRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenerRegistry registry = (ListenerRegistry) this.target;
                ListenableFutureImpl futureWorker = (ListenableFutureImpl) this.arg1;
                WorkerHolder workerWrapper = (WorkerHolder) this.arg2;
                // reschedule stays true when the wait is interrupted or the future failed.
                // Listeners then hear that the work should be rescheduled.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) futureWorker.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused) {
                }
                // Removal and notification happen under registry.lock. The entry is removed only
                // if the registry still maps this id to this same wrapper, so a different wrapper
                // registered later under the id is kept.
                synchronized (registry.lock) {
                    TaskResult task = Refinement.toTaskResult(workerWrapper.workSpec);
                    String workSpecId = task.id;
                    if (registry.getWorker(workSpecId) == workerWrapper) {
                        registry.removeWorker(workSpecId);
                    }
                    Logger.get().debug(ListenerRegistry.TAG, ListenerRegistry.class.getSimpleName() + ' ' + workSpecId + " executed; reschedule = " + reschedule);
                    // Listeners are called in registry.listeners order while the lock is still
                    // held. Each one gets the task result and the reschedule flag.
                    Iterator it = registry.listeners.iterator();
                    while (it.hasNext()) {
                        ((ListenerCallback) it.next()).onExecuted(task, reschedule);
                    }
                    return;
                }
            case 1:
                FontLoader fontLoader = (FontLoader) this.target;
                BitmapRotator callback = (BitmapRotator) this.arg1;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.arg2;
                // getClass here serves only as a null check on fontLoader.
                fontLoader.getClass();
                try {
                    Context context = fontLoader.context;
                    ProviderHolder provider = Refinement.findProvider(context);
                    // A missing provider is turned into an exception, so the catch below reports
                    // it through callback.fail like any other failure.
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestWorker fontRequestWorker = (FontRequestWorker) provider.worker;
                    // The executor is stored on the request worker under that worker's lock before
                    // load is called.
                    synchronized (fontRequestWorker.lock) {
                        fontRequestWorker.executor = executor;
                    }
                    provider.worker.load(new LoaderCallback(callback, executor));
                    return;
                } catch (Throwable th) {
                    // Any failure, including a missing provider, is passed to the callback, and
                    // the executor is then shut down.
                    callback.fail(th);
                    executor.shutdown();
                    return;
                }
            case 2:
                // Cases 2 and 3 follow one pattern. They check that the wrapper is still held by
                // the instance manager, and report and stop if it is not. Otherwise they send the
                // wrapper, web view and request as a list on a named channel, with a ReplyCallback
                // built around a fresh SurveyValueMapper(27).
                SurveyValueMapper surveyValueMapper = new SurveyValueMapper(27);
                WebViewClientWrapper webViewClientWrapper = (WebViewClientWrapper) this.target;
                InstanceCatalog instanceCatalog = webViewClientWrapper.catalog;
                instanceCatalog.getClass();
                WebView viewArg = (WebView) this.arg1;
                Intrinsics.checkNotNullParameter(viewArg, "viewArg");
                ClientCertRequest requestArg = (ClientCertRequest) this.arg2;
                Intrinsics.checkNotNullParameter(requestArg, "requestArg");
                InstanceManagerHolder instanceManagerHolder = instanceCatalog.instanceManagerHolder;
                instanceManagerHolder.getClass();
                // An untracked wrapper produces a missing-instance error report with an empty
                // detail string, and no message is sent.
                if (!((InstanceManager) instanceManagerHolder.instanceManager).containsInstance(webViewClientWrapper)) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageCodecArgs createArgs = instanceManagerHolder.createArgs();
                // The three arguments go as a list in the order wrapper, view, request. The reply
                // is handled by a ReplyCallback built with 19.
                new PigeonChannel((BinaryMessenger) instanceManagerHolder.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", createArgs, null).send(CollectionsKt.listOf(webViewClientWrapper, viewArg, requestArg), new ReplyCallback(surveyValueMapper, 19));
                return;
            case 3:
                SurveyValueMapper surveyValueMapper2 = new SurveyValueMapper(27);
                WebViewClientWrapper webViewClientWrapper2 = (WebViewClientWrapper) this.target;
                InstanceCatalog instanceCatalog2 = webViewClientWrapper2.catalog;
                instanceCatalog2.getClass();
                WebView webViewArg = (WebView) this.arg1;
                Intrinsics.checkNotNullParameter(webViewArg, "webViewArg");
                WebResourceRequest requestArg2 = (WebResourceRequest) this.arg2;
                Intrinsics.checkNotNullParameter(requestArg2, "requestArg");
                InstanceManagerHolder instanceManagerHolder2 = instanceCatalog2.instanceManagerHolder;
                instanceManagerHolder2.getClass();
                // Same check as case 2, this time for a WebResourceRequest on the request-loading
                // channel. Its ReplyCallback is built with 20.
                if (!((InstanceManager) instanceManagerHolder2.instanceManager).containsInstance(webViewClientWrapper2)) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageCodecArgs createArgs2 = instanceManagerHolder2.createArgs();
                new PigeonChannel((BinaryMessenger) instanceManagerHolder2.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", createArgs2, null).send(CollectionsKt.listOf(webViewClientWrapper2, webViewArg, requestArg2), new ReplyCallback(surveyValueMapper2, 20));
                return;
            case 4:
                // Hands the stream and metadata straight to the static ExternalParser.c.
                ExternalParser.c((ExternalParser) this.target, (InputStream) this.arg1, (Metadata) this.arg2);
                return;
            case 5:
                View view = (View) this.target;
                // Listeners are removed only while the view is attached. A detached view is left
                // untouched.
                if (ViewUtils.isAttached(view)) {
                    ObserverHolder observerHolder = (ObserverHolder) this.arg1;
                    try {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            // The draw listener is removed whenever the view has an observer. The
                            // global layout listener is removed only when the holder stored one.
                            viewTreeObserver.removeOnDrawListener(observerHolder.drawListener);
                        }
                        GlobalLayoutListener globalLayoutListener = observerHolder.layoutListener;
                        ViewTreeObserver layoutObserver;
                        if (globalLayoutListener == null || (layoutObserver = view.getViewTreeObserver()) == null) {
                            return;
                        }
                        layoutObserver.removeOnGlobalLayoutListener(globalLayoutListener);
                        return;
                    } catch (Throwable th2) {
                        // A failure during removal is logged with the owning view state's log tag
                        // and is not propagated.
                        Diagnostics.logError("Removing the viewTreeObserver failed: ", th2, '.', ((ViewState) this.arg2).owner.logTag);
                        return;
                    }
                }
                return;
            case 6:
                ViewState viewState = (ViewState) this.target;
                SessionState sessionState = (SessionState) this.arg1;
                String logTag = (String) this.arg2;
                // Three early exits only clear the dirty flag: a disabled state, a missing or
                // inactive session, and a session that does not match logTag. Only when every
                // check passes is the state also hidden. For example, an enabled state with an
                // active, matching session ends with dirty false and visible false.
                if (!viewState.isEnabled()) {
                    if (viewState.dirty) {
                        viewState.setDirty(false);
                        return;
                    }
                    return;
                }
                if (sessionState == null || !sessionState.active) {
                    if (viewState.dirty) {
                        viewState.setDirty(false);
                        return;
                    }
                    return;
                }
                if (!sessionState.matches(logTag)) {
                    if (viewState.dirty) {
                        viewState.setDirty(false);
                        return;
                    }
                    return;
                }
                if (viewState.dirty) {
                    viewState.setDirty(false);
                }
                viewState.setVisible(false);
                return;
            case 7:
                Supplier supplier = (Supplier) this.target;
                ReplayManager replayManager = (ReplayManager) this.arg1;
                ResultCallback callback2 = (ResultCallback) this.arg2;
                try {
                    // The supplier's value is discarded, and only success or failure is reported.
                    // On success a ProviderLambda around the callback is posted; on failure a
                    // ProbeTask carrying the throwable is posted. Either way the result reaches
                    // the callback through replayManager.handler.
                    supplier.get();
                    ProviderLambda providerLambda = new ProviderLambda(callback2, 10);
                    replayManager.handler.post(new SnapshotReplyTask(providerLambda::invoke, 0));
                    return;
                } catch (Throwable th3) {
                    ProbeTask failure = new ProbeTask(callback2, th3, 8);
                    replayManager.handler.post(new SnapshotReplyTask(failure, 0));
                    return;
                }
            case 8:
                ReplayManager manager = (ReplayManager) this.target;
                Bitmap activityBitmap = (Bitmap) this.arg1;
                SnapshotReply callback3 = (SnapshotReply) this.arg2;
                try {
                    manager.getClass();
                    // A 100×50 bitmap gives 5000 ints and 20000 output bytes.
                    int count = activityBitmap.getWidth() * activityBitmap.getHeight();
                    int[] pixels = new int[count];
                    activityBitmap.getPixels(pixels, 0, activityBitmap.getWidth(), 0, 0, activityBitmap.getWidth(), activityBitmap.getHeight());
                    // The bitmap is recycled right after its pixels are copied, because only the
                    // int array is used from here on.
                    activityBitmap.recycle();
                    // ARGB pixels are repacked as RGBA bytes
                    byte[] bytes = new byte[count * 4];
                    for (int i = 0; i < count; i++) {
                        int pixel = pixels[i];
                        // For a pixel 0x80FF4020 this writes FF, 40, 20 and then 80, so alpha
                        // moves from the top byte to the last position.
                        bytes[i * 4] = (byte) ((pixel >> 16) & 255);
                        bytes[(i * 4) + 1] = (byte) ((pixel >> 8) & 255);
                        bytes[(i * 4) + 2] = (byte) (pixel & 255);
                        bytes[(i * 4) + 3] = (byte) ((pixel >> 24) & 255);
                    }
                    // The packed bytes are posted to callback3 inside a
                    // filepicker.DispatchRunnable built with 8.
                    manager.handler.post(new filepicker.DispatchRunnable(callback3, bytes, 8));
                    return;
                } catch (Throwable unused2) {
                    // The bitmap is recycled only if the failure came before the recycle above. A
                    // DispatchTask around callback3 is then posted in place of the bytes.
                    if (!activityBitmap.isRecycled()) {
                        activityBitmap.recycle();
                    }
                    manager.handler.post(new DispatchTask(callback3, 1));
                    return;
                }
            // arg1 and arg2 are passed to saveIdentity in that order.
            case 9:
                ((PushSubscriptionStore) this.target).saveIdentity((String) this.arg1, (String) this.arg2);
                return;
            default:
                // Every other kind ends up here. It re-registers the stored push subscription when
                // its app id is one of appIds, and it releases releaser on every path.
                PushSubscriptionStore store = (PushSubscriptionStore) this.target;
                Set appIds = (Set) this.arg1;
                Releaser releaser = (Releaser) this.arg2;
                try {
                    PushSubscription subscriptionValue = store.subscriptionValue();
                    // The code goes on only for a stored subscription whose app id is in appIds.
                    // Otherwise nothing changes apart from the release in finally.
                    if (subscriptionValue != null && appIds.contains(subscriptionValue.getAppId())) {
                        if (subscriptionValue.getToken() != null) {
                            // When a token exists, a copy made with null replaces the in-memory
                            // subscription. That copy is then written as UTF-8 JSON to the lazily
                            // resolved file, and a null file skips the write.
                            PushSubscription subscription = PushSubscription.copyWith(subscriptionValue, null);
                            store.subscription = subscription;
                            File file = (File) store.fileLazy.getValue();
                            if (file != null) {
                                try {
                                    File parentFile = file.getParentFile();
                                    if (parentFile != null) {
                                        // The result of mkdirs is ignored. A directory that still
                                        // does not exist shows up as a FileOutputStream failure,
                                        // which the outer catch logs.
                                        parentFile.mkdirs();
                                    }
                                    FileOutputStream stream = new FileOutputStream(file);
                                    try {
                                        JsonSerializer serializer = store.env.serializer();
                                        Writer writer = new BufferedWriter(new OutputStreamWriter(stream, Charsets.UTF_8), 8192);
                                        serializer.encoder.encode(subscription, new WriteOptions().options, writer);
                                        writer.flush();
                                    } catch (Throwable th5) {
                                        Closeables.closeSuppressed(stream, th5);
                                        // The stream is closed with the error recorded as
                                        // suppressed, and the error is rethrown to the outer
                                        // catch. That catch only logs it, so a failed write does
                                        // not stop re-registration.
                                        throw th5;
                                    }
                                    stream.close();
                                } catch (Throwable th4) {
                                    store.env.logger.log("Failed to persist push subscription: " + th4 + '.');
                                }
                            }
                        }
                        // The retry count, retry delay and both flags are reset before
                        // register(true), whether or not a token existed or the write succeeded.
                        store.retryCount = 0;
                        store.retryDelay = 0L;
                        store.registered = false;
                        store.pending = false;
                        store.env.logger.log("Push app_id " + subscriptionValue.getAppId() + " became registerable; re-registering.");
                        store.register(true);
                    }
                    return;
                } finally {
                    // The release also runs when subscriptionValue, the write or register throws.
                    releaser.release();
                }
        }
    }
}
