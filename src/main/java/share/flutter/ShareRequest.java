/*
 * Runs one of ten callback behaviours chosen by kind, using the untyped state and context fields
 * and the invoke argument, each cast to whatever that branch expects. The branches report share
 * failures, complete a completion, hand events to an executor, launch the hidden sign-in activity
 * with a pending intent, answer a JavaScript prompt, attach session replay listeners to a decor
 * view, close a survey, build and post a batch of log records, and stream JSON to an output
 * stream. Every branch except kind 5 returns UnitValue.INSTANCE. Any throwable, including a
 * ClassCastException from a mismatched kind and object, leaves invoke unchecked through
 * lazyInstrm.
 */
package share.flutter;

import api.ApiClient;
import api.DateProvider;
import api.EventListType;
import api.FlagsRequestType;
import api.JsonSerializer;

import channel.ResultCallback;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.JsPromptResult;

import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import collections.IterableHelpers;
import collections.MapHelpers;

import com.google.gson.Gson;
import com.brimelio.internal.BrimeLioFlagsRequest;
import com.brimelio.surveys.BrimeLioSurveysConfig;
import com.brimelio.surveys.Survey;

import common.BitmapRotator;
import common.Refinement;

import controllers.ClientHolder;

import events.EventData;

import functions.Predicate;

import helpers.CallResult;
import helpers.Diagnostics;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import lang.LazyValue;
import lang.NamedValue;
import lang.Outcome;
import lang.UnitValue;

import logs.LogRecord;
import logs.Severity;

import net.jalvovia.InstanceManagerHolder;

import observers.EventListener;

import providers.ProviderHolder;

import recorder.DecorViewDrawListener;
import recorder.FrameState;
import recorder.ViewRecording;

import reflection.TypeReference;

import replay.LayoutListener;
import replay.ReplayIntegration;
import replay.WindowCallback;

import semaphore.Completion;

import norlavo.DecorViewCallback;
import norlavo.IntentSetup;
import norlavo.ResultDispatcher;

import settings.SdkConfig;
import settings.SessionSource;

import signals.CancellationChecks;

import signin.BeginSignInResult;

import strings.Encodings;

import support.ContextHolder;
import support.ViewChecks;

import surveys.BodyWriter;
import surveys.SurveyCloseEvent;
import surveys.SurveyEvent;
import surveys.SurveyManager;

import tasks.TaskRunnable;

import telemetry.stream.ClientSession;

// Callback that runs one of several actions, selected by kind
public final class ShareRequest implements Predicate {

    /**
     * Branch selector fixed at construction; values 0 to 9 have their own branches and every other
     * value runs the flags-request serialization.
     */
    public final int kind;

    /**
     * Per-branch input: share holder, completion, executor, cancellation signal, replay
     * integration, survey close event or API client.
     */
    public final Object state;

    /**
     * Second per-branch input: result callback, event listener, client holder, provider holder, JS
     * prompt, window, survey manager, lazy resource attributes, event list or flags request.
     */
    public final Object context;

    /**
     * The parameter order (state, context, kind) differs from the field order, so callers must
     * pass the state first.
     */
    public ShareRequest(Object state, Object context, int kind) {
        this.kind = kind;
        this.state = state;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        Object result = ((Outcome) p1).value;
                        // A non-null throwable marks a failed outcome; a successful outcome does
                        // nothing in this branch.
                        Throwable exception = Outcome.failureOf(result);

                        ResultCallback callback = (ResultCallback) this.context;
                        ContextHolder cacheManager = (ContextHolder) this.state;

                        if (exception != null) {
                            // Share failed: mark the pending share finished and report the error
                            PendingShare loader = (PendingShare) cacheManager.value;
                            // The pending share is marked finished and released before the error
                            // is reported, so the callback sees the share already ended.
                            loader.finished.set(true);
                            loader.pending = null;

                            callback.error("Share failed", exception.getMessage(), exception);
                        }

                        return UnitValue.INSTANCE;
                    }
                case 1:
                    {
                        // Completes with null
                        ((Completion) this.state).complete(null);
                        return UnitValue.INSTANCE;
                    }
                case 2:
                    {
                        EventData event = (EventData) p1;

                        Executor exec = (Executor) this.state;

                        // The dispatcher pairs the listener with the event and is run by the
                        // executor, so the listener is not called on the invoking thread.
                        ResultDispatcher re = new ResultDispatcher((EventListener) this.context, event, 0);
                        exec.execute(re);

                        return UnitValue.INSTANCE;
                    }
                case 3:
                    {
                        BeginSignInResult signInResult = (BeginSignInResult) p1;

                        CancellationSignal cancellationSig = (CancellationSignal) this.state;
                        // Checked before building the intent so that a cancelled flow never starts
                        // the activity.
                        boolean isCancelled = CancellationChecks.isCancelled(cancellationSig);

                        if (!isCancelled) {
                            ClientHolder holder = (ClientHolder) this.context;
                            // Explicit intent to HiddenActivity, which receives the flow's pending
                            // intent below.
                            Intent intent = new Intent(holder.context, HiddenActivity.class);

                            // Attaches the result receiver and tags the intent with the
                            // BEGIN_SIGN_IN label.
                            IntentSetup.configure(holder.resultReceiver, intent, "BEGIN_SIGN_IN");
                            intent.putExtra("EXTRA_FLOW_PENDING_INTENT", signInResult.pendingIntent);

                            try {
                                // startActivity can throw, for example when the activity cannot be
                                // resolved; the failure is caught instead of escaping invoke.
                                holder.context.startActivity(intent);
                            } catch (Exception exc) {
                                // Cancellation is checked again because it may have been signalled
                                // while the start was being attempted.
                                boolean isCanceled = CancellationChecks.isCancelled(cancellationSig);

                                // Start failed: hand over to the executor unless cancelled
                                if (!isCanceled) {
                                    Executor executor = holder.getExecutor();
                                    // TaskRunnable kind 3 runs on the holder's executor to handle
                                    // the failed start.
                                    Runnable cancelFutureRunnable = new TaskRunnable(holder, 3);
                                    executor.execute(cancelFutureRunnable);
                                }
                            }
                        }

                        return UnitValue.INSTANCE;
                    }
                case 4:
                    {
                        // Same flow as kind 3, but with a ProviderHolder, the SIGN_IN_INTENT label
                        // and a raw PendingIntent argument.
                        PendingIntent pendingIntent = (PendingIntent) p1;

                        CancellationSignal signalSt = (CancellationSignal) this.state;

                        if (!CancellationChecks.isCancelled(signalSt)) {
                            Intent intent = new Intent(((ProviderHolder) this.context).context, HiddenActivity.class);
                            // Starts the hidden activity with the PendingIntent as an extra
                            IntentSetup.configure(((ProviderHolder) this.context).resultReceiver, intent, "SIGN_IN_INTENT");
                            intent.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent);

                            try {
                                ((ProviderHolder) this.context).context.startActivity(intent);
                            } catch (Exception exc2) {
                                if (!CancellationChecks.isCancelled(signalSt)) {
                                    Executor executor = ((ProviderHolder) this.context).getExecutor();
                                    // On a failed start outside cancellation, TaskRunnable kind 5
                                    // is queued on the provider's executor.
                                    TaskRunnable task = new TaskRunnable((ProviderHolder) this.context, 5);

                                    executor.execute(task);
                                }
                            }
                        }

                        return UnitValue.INSTANCE;
                    }
                case 5:
                    {
                        CallResult resp = (CallResult) p1;
                        JsPromptResult jsPromptResult;
                        // A failed call must carry an error; requireNonNull throws
                        // NullPointerException otherwise, before handleError runs.
                        if (resp.failed) {
                            Throwable error = resp.error;
                            Objects.requireNonNull(error);

                            InstanceManagerHolder.handleError(error);
                        } else {
                            // Answers the JavaScript prompt with the returned text, or cancels it
                            String response = (String) resp.value;
                            jsPromptResult = (JsPromptResult) this.context;

                            if (response != null) {
                                jsPromptResult.confirm(response);
                            } else {
                                jsPromptResult.cancel();
                            }
                        }

                        // This is the only branch that returns null instead of UnitValue.INSTANCE.
                        return null;
                    }
                case 6:
                    {
                        ReplayIntegration replay = (ReplayIntegration) this.state;

                        Window window = (Window) this.context;
                        View decorView = (View) p1;

                        try {
                            // One frame state is shared by the draw callback, window callback,
                            // layout listener and stored recording, so they all see the same frame
                            // data.
                            FrameState statusBarRenderer = new FrameState();
                            ContextHolder holder = replay.holder;

                            ClientSession session = replay.config;
                            DateProvider dateProvider = session.dateProvider;

                            // The draw callback is built with kind 3 and, together with the window
                            // callback, is passed to the draw listener.
                            DecorViewCallback drawCallback = new DecorViewCallback(replay, decorView, statusBarRenderer, 3);

                            WindowCallback windowCallback = new WindowCallback(replay, statusBarRenderer, decorView, window);
                            DecorViewDrawListener decorViewReadyHandler = new DecorViewDrawListener(decorView, holder, dateProvider, drawCallback, windowCallback);

                            // Registers the draw listener
                            if (ViewChecks.shouldObserveDraw(decorView)) {
                                ViewTreeObserver observer = decorView.getViewTreeObserver();

                                if (observer != null) {
                                    observer.addOnDrawListener(decorViewReadyHandler);
                                }
                            }

                            // The layout listener is registered regardless of the draw check,
                            // provided the observer is not null.
                            LayoutListener handler = new LayoutListener(statusBarRenderer);

                            ViewTreeObserver vto = decorView.getViewTreeObserver();
                            if (vto != null) {
                                vto.addOnGlobalLayoutListener(handler);
                            }

                            ViewRecording recording = new ViewRecording(decorViewReadyHandler, handler, statusBarRenderer);
                            // Keeps the listeners and frame state in replay.recordings keyed by
                            // the decor view; a second call for the same view replaces the earlier
                            // entry.
                            replay.recordings.put(decorView, recording);

                        } catch (Throwable t) {
                            // Any throwable while wiring the view is logged and swallowed, so the
                            // branch still returns normally.
                            Diagnostics.logError("Session Replay onDecorViewReady failed: ", t, '.', replay.config.logger);
                        }

                        return UnitValue.INSTANCE;
                    }
                case 7:
                    {
                        SurveyCloseEvent self = (SurveyCloseEvent) this.state;
                        SurveyManager secRng = (SurveyManager) this.context;

                        Survey survey = self.survey;
                        SessionSource session = secRng.sessionSource;
                        SurveyEvent response = null;
                        // The session id is read before taking the lock; with no session source it
                        // is null.
                        String sessionId = session != null ? session.getSessionId() : null;

                        BrimeLioSurveysConfig mutex = secRng.surveysConfig;
                        // Each break below leaves this block, skipping the event capture and the
                        // background thread as well.
                        closeSurvey:
                        {
                            // All checks and state changes on the survey manager happen while
                            // holding the surveys config lock.
                            synchronized (mutex) {
                                if (!secRng.isActiveSurvey(survey.getId(), self.instanceId)) {
                                    secRng.config.logger.log("[Surveys] Received a close event for a non-active survey");
                                    break closeSurvey;
                                }

                                // Closing goes ahead when the generation matches and the survey
                                // was submitted, or otherwise when canClose allows it; for example
                                // a stale generation with canClose false stops here.
                                if ((self.generation != secRng.display.generation || !secRng.submitted) && !secRng.canClose(self)) {
                                    break closeSurvey;
                                }

                                secRng.display.close(survey);

                                // The generation is checked again after closing; if it changed,
                                // the responses and submission state stay untouched.
                                if (self.generation != secRng.display.generation) {
                                    break closeSurvey;
                                }

                                // Responses are copied and the submitted flag saved before the
                                // reset below clears them, so the dismiss event still gets them.
                                Map responses = MapHelpers.copyOf(secRng.responses);
                                boolean wasSubmitted = secRng.submitted;

                                secRng.currentQuestion = null;
                                secRng.submitted = false;
                                secRng.responses.clear();

                                secRng.finishSurvey(survey);

                                // Only a survey closed without submitting gets a dismiss event
                                if (!wasSubmitted) {
                                    response = SurveyManager.buildDismissEvent(self, responses, sessionId);
                                }
                            }

                            if (response != null) {
                                // The event is captured outside the lock.
                                secRng.capture(response);
                            }

                            // Every close that passes the checks starts a thread running
                            // TaskRunnable kind 19, whether the survey was submitted or dismissed.
                            Thread surveyCall = new Thread(new TaskRunnable(secRng, 19));
                            surveyCall.start();
                        }

                        return UnitValue.INSTANCE;
                    }
                case 8:
                    {
                        List logRecords = (List) p1;

                        LazyValue rA = (LazyValue) this.context;
                        // The resource attributes are computed lazily on first access and then
                        // reused.
                        Map resourceAttributes = (Map) rA.getValue();

                        ApiClient client = (ApiClient) this.state;

                        SdkConfig opts = client.config;
                        String sdkName = opts.sdkName;
                        String sdkVersion = opts.sdkVersion;

                        // Resource attributes plus the SDK name and version
                        Map resource = new LinkedHashMap();

                        // The SDK name and version are put after the resource attributes, so they
                        // overwrite entries with those keys.
                        resource.putAll(resourceAttributes);
                        resource.put("telemetry.sdk.name", sdkName);
                        resource.put("telemetry.sdk.version", sdkVersion);

                        // Capacity comes from the size of the record list when one can be read.
                        ArrayList records = new ArrayList(IterableHelpers.sizeOrDefault(logRecords));
                        for (LogRecord record : (Iterable<LogRecord>) logRecords) {
                            LinkedHashMap attributes = new LinkedHashMap();

                            String brimelioDistinctId = record.distinctId;
                            if (brimelioDistinctId != null) {
                                // Null fields are left out of the attribute map instead of being
                                // written as null.
                                attributes.put("brimelioDistinctId", brimelioDistinctId);
                            }

                            String sessionId = record.sessionId;
                            if (sessionId != null) {
                                attributes.put("sessionId", sessionId);
                            }

                            String screenName = record.screenName;
                            if (screenName != null) {
                                attributes.put("screen.name", screenName);
                            }

                            String appState = record.appState;
                            if (appState != null) {
                                attributes.put("app.state", appState);
                            }

                            Collection featureFlags = record.featureFlags;
                            // featureFlags must not be null; an empty collection is left out.
                            if (!featureFlags.isEmpty()) {
                                attributes.put("feature_flags", featureFlags);
                            }

                            // Custom attributes of the record
                            Map cus = record.attributes;
                            // Custom attributes go in last and overwrite any built-in key of the
                            // same name, such as sessionId.
                            attributes.putAll(cus);

                            Map logReq = new LinkedHashMap();

                            logReq.put("timeUnixNano", record.timeUnixNano);
                            logReq.put("observedTimeUnixNano", record.observedTimeUnixNano);
                            Severity severity = record.severity;
                            // Severity is sent both as its number and as its text.
                            logReq.put("severityNumber", severity.number);
                            logReq.put("severityText", severity.text);

                            // The body is wrapped as a single stringValue entry.
                            Map entity = MapHelpers.mapOfPair(new NamedValue("stringValue", record.body));
                            logReq.put("body", entity);

                            // Attributes only when there are any
                            if (!attributes.isEmpty()) {
                                // The attribute map is converted to a list form; a record with no
                                // attributes gets no attributes key at all.
                                ArrayList list = Refinement.toAttributeList(attributes);
                                logReq.put("attributes", list);
                            }

                            // traceId and spanId if present
                            String traceId = record.traceId;
                            if (traceId != null) {
                                logReq.put("traceId", traceId);
                            }

                            String spanId = record.spanId;
                            if (spanId != null) {
                                logReq.put("spanId", spanId);
                            }

                            // flags if present
                            Number flags = record.flags;
                            if (flags != null) {
                                // The flags number is sent as an int.
                                logReq.put("flags", flags.intValue());
                            }

                            records.add(logReq);
                        }

                        // Builds resourceLogs as a one-item list holding the resource attributes
                        // and a single scopeLogs entry, whose scope names the SDK and whose
                        // logRecords holds every converted record.
                        NamedValue resAttrs = new NamedValue(
                            "resource",
                                MapHelpers.mapOfPair(
                                        new NamedValue("attributes", Refinement.toAttributeList(resource))
                                )
                        );

                        NamedValue scope2 = new NamedValue("scope", MapHelpers.mapOfPairs(
                                new NamedValue("name", sdkName),
                                new NamedValue("version", sdkVersion)
                        ));

                        NamedValue logRec2 = new NamedValue("logRecords", records);
                        NamedValue[] scopes = new NamedValue[]{scope2, logRec2};
                        List scope = BitmapRotator.wrapInList(MapHelpers.mapOfPairs(scopes));

                        NamedValue scopeLogs = new NamedValue("scopeLogs", scope);
                        NamedValue[] resourceLogs = new NamedValue[]{resAttrs, scopeLogs};
                        List resLog = BitmapRotator.wrapInList(MapHelpers.mapOfPairs(resourceLogs));

                        Map payload = MapHelpers.mapOfPair(new NamedValue("resourceLogs", resLog));

                        // Logs endpoint of the configured host
                        String httpApi = client.getHost();
                        StringBuilder cor = new StringBuilder(httpApi);
                        String path = "/i/v1/logs?token=";
                        cor.append(path);
                        cor.append(opts.apiKey);
                        String url = cor.toString();

                        String placeComplete = "POST";

                        // BodyWriter kind 1 writes the payload for this client and URL.
                        BodyWriter formatFile = new BodyWriter(client, payload, url, 1);

                        // The POST request is built and sent with false as the second execute
                        // argument.
                        client.execute(client.buildRequest(url, placeComplete, formatFile), false);
                        return UnitValue.INSTANCE;
                    }
                case 9:
                    {
                        OutputStream stream = (OutputStream) p1;

                        JsonSerializer serializer = ((ApiClient) this.state).config.getSerializer();

                        // The writer encodes with the default charset and buffers 8192 chars on
                        // top of the caller's stream.
                        Charset charset = Encodings.DEFAULT_CHARSET;
                        OutputStreamWriter writer = new OutputStreamWriter(stream, charset);

                        Writer responses = new BufferedWriter(writer, 8192);
                        Gson gjson = serializer.gson;

                        // The type token gives Gson the element type of the event list, which a
                        // bare List would not carry.
                        Type listType = new EventListType().type;
                        gjson.toJson((List) this.context, listType, responses);

                        // Flushing pushes the buffered JSON into the stream; the stream is not
                        // closed here and stays with the caller.
                        responses.flush();

                        return UnitValue.INSTANCE;
                    }
                default:
                    {
                        OutputStream stream = (OutputStream) p1;

                        JsonSerializer serializer = ((ApiClient) this.state).config.getSerializer();

                        Charset defaultCharset = Encodings.DEFAULT_CHARSET;
                        OutputStreamWriter writer = new OutputStreamWriter(stream, defaultCharset);

                        Writer writer2 = new BufferedWriter(writer, 8192);
                        Gson gson = serializer.gson;

                        // Same as kind 9, but serializes a BrimeLioFlagsRequest with its own type
                        // token.
                        TypeReference listType2 = new FlagsRequestType();
                        gson.toJson((BrimeLioFlagsRequest) this.context, listType2.type, writer2);

                        // Flushed for the same reason as kind 9; the stream is left open.
                        writer2.flush();
                        return UnitValue.INSTANCE;
                    }
            }
        } catch (Throwable undeclared) {
            throw lazyInstrm(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException lazyInstrm(Throwable instrm) throws T {
        // Because T is erased, the cast is not checked at runtime, so the original throwable is
        // thrown unchanged even when it is a checked exception.
        throw (T) instrm;
    }
}
