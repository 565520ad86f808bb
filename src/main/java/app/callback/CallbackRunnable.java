/*
 * Wraps one deferred call as a Runnable: the constructor stores a target, an argument and an
 * integer kind, and run() switches on the kind to cast both objects to the types that branch
 * expects and make a single call on them. Branches cover typeface delivery, request queue and pool
 * bookkeeping, success and error delivery to result, client and provider holders, listener
 * fan-out, work cancellation and future chaining, back-press registration, a guarded task, a
 * JavaScript channel message, event sink output, stream helpers and file-save reporting. Any lock
 * taken in run() is owned by the target, not by this object.
 */
package app.callback;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import backpress.OnBackPressedCallback;
import backpress.OnBackPressedDispatcher;

import bridge.ErrorFactory;

import collections.ListUtils;

import common.MessageChannel;
import common.TaskResult;

import config.ConfigHolder;

import filepicker.FileSaveCallback;

import futures.CancelledFuture;
import futures.FutureHandle;
import futures.ListenableFutureImpl;

import instances.InstanceManagerHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jobs.ListenerCallback;
import jobs.ListenerRegistry;
import jobs.TokenKey;
import jobs.WorkerHolder;

import listeners.ChangeListener;

import brimelio.surveys.mapping.SurveyValueMapper;

import messaging.Messenger;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import replies.ReplyHandler;

import runtime.ResponseWrapper;

import tasks.TaskGuard;
import tasks.WorkerCoordinator;

import tokens.TokenOwner;

import typeface.TypefaceReceiver;

import webview.InstanceCatalog;
import webview.InstanceManager;
import webview.JavaScriptChannelApi;

/**
 * Runnable that makes one deferred call, chosen by kind.
 * Pass the target and its argument via the constructor; the call happens in run().
 */

public final class CallbackRunnable implements Runnable
{
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case, and any other value
     * falls to the default, which expects a FileSaveCallback target and an IOException argument.
     */
    public final int kind;
    /**
     * Object that receives the call. Its real type is fixed by kind, and a mismatch throws
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object target;
    /**
     * Value passed to or inspected by the call. It must match the type that kind's branch casts it
     * to.
     */
    public final Object arg;

    /**
     * Parameter order is target, arg, kind, while the fields are declared kind first, so callers
     * must follow this signature.
     */
    public CallbackRunnable(Object target, Object arg, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                ((TypefaceReceiver) target).onTypefaceLoaded((Typeface) arg);

                break;
            }
            case 1:
            {
                final requests.RequestQueueItem that = (requests.RequestQueueItem) target;

                // getClass() throws NullPointerException for a null target before the result is
                // touched.
                that.getClass();
                final requests.ResultHolder result = (requests.ResultHolder) arg;
                // The result's own onReady hook runs first, then the result is stored on the item,
                // and only then does onDone fire, so onDone can read that.result.
                result.onReady.run();
                that.result = result;
                that.onDone.run();

                break;
            }
            case 2:
            {
                final requests.RequestPool that = (requests.RequestPool) target;

                final requests.RequestQueueItem request = (requests.RequestQueueItem) arg;

                // The move from waiting to running, the key cleanup and the rescheduling all
                // happen under the pool's monitor, so other threads see the sets and the key map
                // change together.
                synchronized (that)
                {
                    // The snapshot is taken before the request is added, so the loop below
                    // reschedules only requests that were already running and never schedules the
                    // new one twice.
                    final HashSet<requests.RequestQueueItem> otherRequests = new HashSet<>(that.running);

                    that.waiting.remove(request);

                    that.running.add(request);

                    // The key entry is dropped only when the result has a key and either has no
                    // token or the token owner's ConnectionState is not active. For example, a
                    // result with key K whose owner is inactive removes K, while a null result
                    // gives a null key and removes nothing.
                    if ((request.result == null || request.result.token == null ||
                         !((requests.ConnectionState) request.result.token.owner).isActive()) &&
                        ((request.result != null ? request.result.getKey() : null) != null))
                    {
                        that.resultsByKey.remove((request.result != null ? request.result.getKey() : null));
                    }

                    // The new request is scheduled before the earlier running ones.
                    that.schedule(request);

                    for (requests.RequestQueueItem otherRequest: otherRequests)
                    {
                        that.schedule(otherRequest);
                    }
                }

                break;
            }
            case 3:
            {
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I((results.ResultCallback) target, (Exception) arg);

                break;
            }
            case 4:
            {
                final results.ResultCallback callback = (results.ResultCallback) target;

                final ResponseWrapper error = (ResponseWrapper) arg;

                // Hands the callback and the wrapped error to a static helper of
                // CredentialProviderPlayServicesImpl.
                CredentialProviderPlayServicesImpl.$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(callback, error);

                break;
            }
            case 5:
            {
                ((results.ResultCallback) target).onError(arg);

                break;
            }
            case 6:
            {
                ((results.ResultCallback) target).onResult((results.ResultEvent) arg);

                break;
            }
            case 7:
            {
                ((clients.ClientHolder) target).getClient().onError((errors.StatusEvent) arg);

                break;
            }
            case 8:
            {
                ((clients.ClientHolder) target).getClient().onResult((results.ResultEvent) arg);

                break;
            }
            case 9:
            {
                ((clients.ClientHolder) target).getClient().onError(((ResponseWrapper) arg).value);

                break;
            }
            case 10:
            {
                final ListenerRegistry registry = (ListenerRegistry) target;

                final TaskResult task = (TaskResult) arg;

                // Listeners are notified while holding the registry's lock, and each one is called
                // with the flag false and the same task.
                synchronized (registry.lock)
                {
                    for (final ListenerCallback listenerCallback : registry.listeners)
                    {
                        listenerCallback.dispatch(task, false);
                    }
                }

                break;
            }
            case 11:
            {
                final WorkerHolder holder = (WorkerHolder) target;

                final FutureHandle innerFuture = (ListenableFutureImpl) arg;

                // The inner future is cancelled, with interruption allowed, only if the holder's
                // job has already moved to a CancelledFuture state; otherwise nothing happens.
                if (holder.job.state instanceof CancelledFuture)
                {
                    innerFuture.cancel(true);
                }

                break;
            }
            case 12:
            {
                final providers.ProviderHolder holder = (providers.ProviderHolder) target;
                holder.getProvider().onError((errors.StatusEvent) arg);

                break;
            }
            case 13:
            {
                ((providers.ProviderHolder) target).getProvider().onError(((ResponseWrapper) arg).value);

                break;
            }
            case 14:
            {
                ((providers.ProviderHolder) target).getProvider().onResult((results.ResultEvent) arg);

                break;
            }
            case 15:
            {
                final providers.ProviderHolder holder = (providers.ProviderHolder) target;
                holder.getProvider().onError((errors.DataEvent) arg);

                break;
            }
            case 16:
            {
                final TokenOwner owner = (TokenOwner) target;
                final TokenKey token = (TokenKey) arg;
                // Releases the token through the owner's registry, passing the fixed code 3.
                owner.registry.release(token, 3);

                break;
            }
            case 17:
            {
                // Raw types are used, so each element is cast to ChangeListener as it is read, and
                // every listener gets the same config object.
                final Iterable listeners = (List) target;

                final ConfigHolder configHolder = (ConfigHolder) arg;

                final Iterator iterator = listeners.iterator();

                while (iterator.hasNext())
                {
                    ((ChangeListener) iterator.next()).onChange(configHolder.config);
                }
                break;
            }
            case 18:
            {
                final ViewGroup container = (ViewGroup) target;

                final androidx.fragment.app.f_2 controller = (androidx.fragment.app.f_2) arg;

                container.endViewTransition(null);
                final androidx.fragment.app.g_2 effect = controller.b;

                throw null;
            }
            case 19:
            {
                final WorkerCoordinator coordinator = (WorkerCoordinator) this.target;
                final ListenableFutureImpl innerFuture = (ListenableFutureImpl) this.arg;
                // While the coordinator's job is not cancelled, the inner future is made to follow
                // the delegate's foreground-info future; otherwise the inner future is cancelled
                // so it cannot outlive the job.
                if (!(coordinator.job.state instanceof CancelledFuture))
                {
                    innerFuture.setFuture(coordinator.delegate.getForegroundInfoAsync());
                }
                else
                {
                    innerFuture.cancel(true);
                }

                break;
            }
            case 20:
            {
                final OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) target;
                final OnBackPressedCallback callback = (OnBackPressedCallback) arg;

                OnBackPressedDispatcher._access$addObserverForBackInvoker(dispatcher, callback);

                break;
            }
            case 21:
            {
                final ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                final concurrent.ResultHolderP resultFuture = (concurrent.ResultHolderP) this.arg;

                // The check of m and the update of n happen under the worker's l lock. When m is
                // set, n is completed with a new androidx.work.n_2 value; otherwise n is chained
                // to the given future.
                synchronized (worker.l)
                {
                    if (worker.m)
                    {
                        worker.n.setResult(new androidx.work.n_2());
                    }
                    else
                    {
                        worker.n.setFuture(resultFuture);
                    }
                }
                break;
            }
            case 22:
            {
                final Runnable task = (Runnable) arg;
                final TaskGuard guard = (TaskGuard) this.target;

                guard.getClass();

                // The finally block releases the guard even when the task throws, and the
                // exception still propagates out of run().
                try
                {
                    task.run();
                }
                finally
                {
                    guard.release();
                }
                break;
            }
            case 23:
            {
                // A fresh mapper is built for each message and handed only to the reply handler.
                final SurveyValueMapper mapper = new SurveyValueMapper(25);

                final JavaScriptChannelApi that = (JavaScriptChannelApi) this.target;
                final InstanceCatalog catalog = that.catalog;
                final String messageArg = (String) this.arg;

                final InstanceManagerHolder instanceManagerHolder = catalog.holder;

                final InstanceManager instanceManager = (InstanceManager) instanceManagerHolder.instances;

                // When the channel object is not registered in the instance manager, an error
                // object is built and nothing is sent over the channel.
                if (!instanceManager.containsInstance(that))
                {
                    ErrorFactory.createError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                }
                else
                {
                    // The channel is built from the holder's messenger and codec, using the fixed
                    // channel name for JavaScriptChannel.postMessage.
                    final MessageChannel channel = new MessageChannel((Messenger) instanceManagerHolder.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                                                                      instanceManagerHolder.codecArgs(), null);

                    // The payload list holds the channel instance first and the message string
                    // second.
                    channel.send(ListUtils.listOf(that, messageArg), new ReplyHandler(mapper, 29));
                }
                break;
            }
            case 24:
            {
                events.EventSinkHolder eventSinkHolder = (events.EventSinkHolder) target;

                // The argument is forwarded to the sink unchanged.
                eventSinkHolder.sink.success(arg);

                break;
            }
            case 25:
            {
                // Delegates the process and its input stream to a static helper on ExternalParser.
                ExternalParser.b((Process) target, (InputStream) arg);

                break;
            }
            case 26:
            {
                AsyncProcessor.b((AsyncProcessor) target, (TotalCounter) arg);

                break;
            }
            case 27:
            {
                // Hands the input and output streams to a static helper on ExternalEmbedder.
                ExternalEmbedder.a((InputStream) target, (OutputStream) arg);

                break;
            }
            case 28:
            {
                // Uri.getPath() can return null, and that value is passed on to onSaved as is.
                String result = ((Uri) arg).getPath();
                ((FileSaveCallback) target).onSaved(result);

                break;
            }

            default:
            {
                // Only the exception's message is reported, next to a fixed description. A null
                // message is passed through as is.
                String e = ((IOException) arg).getMessage();

                ((FileSaveCallback) target).onError("Error while saving file", e);
                break;
            }
        }
    }
}
