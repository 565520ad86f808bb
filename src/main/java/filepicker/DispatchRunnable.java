/*
 * Runs one posted task on two untyped arguments, where kind picks both the task and how first and
 * second are cast. Kind 0 hands a value to an event sink, kinds 1 and 3 move or store replay
 * events, and kinds 2 and 4 drive update work. Kinds 7 to 9 forward to session bridges, and any
 * other kind updates the current session's id. Exceptions are caught only in kinds 0, 1 and 3.
 * Elsewhere they reach the thread running this runnable.
 */
package filepicker;

import android.content.Context;

import app.callback.Payload;
import app.sessions.bridge.SnapshotSender;
import app.sessions.bridge.SurveyPresenter;

import callbacks.Action;

import channels.EventSinkHolder;

import com.brimelio.BrimeLioEvent;

import ids.IdGenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.text.Charsets;

import logging.LogHelper;

import refs.ValueHolder;

import replay.EventTypeToken;
import replay.ReplayBuffer;
import replay.ReplayClient;

import session.Serializer;
import session.SessionInfo;
import session.SessionManager;
import session.SessionState;

import storage.EventFileStore;

import streams.CloseUtils;

import updates.UpdateDispatcher;
import updates.UpdateGate;

import vn.hunghd.flutterdownloader.DownloadWorker;

/** Runs one of several posted tasks, picked by kind, on its two arguments. */
public final class DispatchRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

  public DispatchRunnable(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Set to false only in the non-buffering branch of kind 3, where it decides whether the event
    // is queued. No other path reads it.
    boolean dropEvent = true;
    switch (this.kind) {
      case 0:
        EventSinkHolder eventSinkHolder = (EventSinkHolder) this.first;
        Object value = this.second;
        try {
          eventSinkHolder.sink.success(value);
          return;
        } catch (OutOfMemoryError e) {
          // A value too large for memory is reported to the sink as an out_of_memory error instead
          // of letting the error escape.
          eventSinkHolder.sink.error("out_of_memory", "Selected files are too large to return in memory. Disable withData or use withReadStream.", null);
          return;
        }
      case 1:
        ReplayBuffer migratingBuffer = (ReplayBuffer) this.first;
        try {
          migratingBuffer.migrateBufferToQueue();
          return;
        } catch (Throwable error) {
          // Migration failures are logged through the replay client's logger and swallowed, so
          // this branch returns normally.
          LogHelper.logFailure("Session Replay migrateBufferToQueue failed: ", error, '.', ((ReplayClient) this.second).config.logger);
          return;
        }
      case 2:
        Action action = (Action) this.first;
        UpdateGate gate = (UpdateGate) this.second;
        try {
          action.perform();
          return;
        } finally {
          // Runs even when perform throws, so the gate never stays busy after a failed action. The
          // exception still propagates.
          synchronized (gate.lock) {
            gate.busy = false;
          }
        }
      case 3:
        ReplayBuffer buffer = (ReplayBuffer) this.first;
        BrimeLioEvent brimeLioEvent = (BrimeLioEvent) this.second;
        ValueHolder clientRef = buffer.clientRef;
        // Events go to disk only while a client is attached and its settings ask for buffering.
        // Otherwise they take the in-memory queue branch below.
        if (clientRef != null && ((ReplayClient) clientRef.value).getSettings().buffering) {
          EventFileStore store = buffer.store;
          try {
            // Each event gets its own file, named by a fresh ID plus .event.
            String fileName = IdGenerator.next() + ".event";
            File file = new File((File) store.directory, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
              Serializer serializer = store.config.serializer();
              Charset charset = Charsets.UTF_8;
              Writer writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, charset), 8192);
              serializer.engine.write(brimeLioEvent, new EventTypeToken().type, writer);
              writer.flush();
            } catch (Throwable writeError) {
              // Close the file with the failure attached, then rethrow it.
              CloseUtils.closeFinally(fileOutputStream, writeError);
              throw writeError;
            }
            // The name joins the store's list, under its lock, only after the write and close
            // succeed. A failed write leaves no listed name and is logged by the catch below, not
            // thrown.
            fileOutputStream.close();
            synchronized (store.lock) {
              store.fileNames.add(fileName);
            }
          } catch (Throwable failure) {
            store.config.logger.log("Could not write replay buffer file: " + failure);
          }
          // Logged whether or not the file write succeeded.
          buffer.config.logger.log("Buffered replay event '" + brimeLioEvent.getEvent() + "'. Buffer depth: " + buffer.store.depth());
          ValueHolder flushRef = buffer.clientRef;
          if (flushRef != null) {
            ReplayClient client = (ReplayClient) flushRef.value;
            boolean flushing = false;
            // The flag is read under the client's lock, but flush runs outside it. A flush starts
            // only if none was in progress at the read and the client is enabled.
            synchronized (client.lock) {
              flushing = client.flushing;
            }
            if (!flushing && client.enabled) {
              client.flush(buffer);
              return;
            }
          }
        } else {
          ValueHolder queueRef = buffer.clientRef;
          // With no client the event is still queued. With a disabled client it is dropped.
          if (queueRef == null || ((ReplayClient) queueRef.value).enabled) {
            dropEvent = false;
          }
          if (!dropEvent) {
            buffer.queue.add(brimeLioEvent);
            return;
          }
        }
        return;
      case 4:
        UpdateDispatcher dispatcher = (UpdateDispatcher) this.first;
        // The flag is read and cleared in one call before processing. Only the run that saw it
        // true calls onFirstProcessed, after processing its own payload.
        boolean andSet = dispatcher.firstRun.getAndSet(false);
        Payload payload = (Payload) this.second;
        dispatcher.process(payload);
        if (andSet) {
          dispatcher.onFirstProcessed(payload);
          return;
        }
        return;
      case 5:
        DownloadWorker.c((DownloadWorker) this.first, (ArrayList) this.second);
        return;
      case 6:
        DownloadWorker.b((DownloadWorker) this.first, (Context) this.second);
        return;
      case 7:
        SurveyPresenter surveyPresenter = (SurveyPresenter) this.first;
        LinkedHashMap arguments = (LinkedHashMap) this.second;
        // The survey map is passed as the arguments of a showSurvey call, with no result callback.
        surveyPresenter.channel.invoke("showSurvey", arguments, null);
        return;
      case 8:
        ((SnapshotSender) this.first).sendBytes((byte[]) this.second);
        return;
      case 9:
        ((SessionManager) this.first).applyState((SessionState) this.second, true);
        return;
      default:
        SessionManager sessionManager = (SessionManager) this.first;
        SessionInfo sessionInfo = sessionManager.currentSession();
        // Without a current session nothing happens.
        if (sessionInfo != null) {
          String currentId = sessionManager.store.identity.currentId();
          String newId = (String) this.second;
          // A new id equal to the current one skips saving and applying. Otherwise a state keeping
          // the session's start and details is saved, then applied. refresh runs in both cases.
          if (!newId.equals(currentId)) {
            SessionState state = new SessionState(newId, sessionInfo.getStart(), sessionInfo.getDetails());
            sessionManager.saveState(state);
            sessionManager.applyState(state, false);
          }
          sessionManager.refresh(sessionInfo.getStart(), sessionInfo.getDetails());
          return;
        }
        return;
    }
  }
}
