/*
 * Writes a file save callback's bytes to a content URI, then reports back on the main thread.
 * After writing, FileUtils resolves the saved URI from the callback's name and type, and a
 * CallbackRunnable with kind 28 carries it. An IOException is logged and posted with kind 29
 * instead. The body never suspends and always returns Unit.
 */
package filepicker;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

import app.callback.CallbackRunnable;

import checks.NullChecks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import results.ResultChecks;

import streams.CloseUtils;

public final class FileSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final FileSaveCallback owner;
  public final Uri uri;

  public FileSaveCoroutine(FileSaveCallback fileSaveCallback, Uri uri, Continuation completion) {
    super(2, completion);
    this.owner = fileSaveCallback;
    this.uri = uri;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Builds a fresh instance through create and runs its body directly, returning Unit rather
    // than a suspension marker.
    FileSaveCoroutine fileSaveCoroutine =
        (FileSaveCoroutine) create((CoroutineScope) scope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    fileSaveCoroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new FileSaveCoroutine(this.owner, this.uri, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    FileSaveCallback fileSaveCallback = this.owner;
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultChecks.throwOnFailure(result);
    try {
      Context context = fileSaveCallback.context;
      Uri uri = this.uri;
      byte[] bytes = fileSaveCallback.bytes;
      NullChecks.checkParameter(context, "context");
      OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri);
      // A null stream skips writing but still resolves the URI and reports it as saved. Null bytes
      // open and close the stream without writing.
      if (openOutputStream != null) {
        try {
          if (bytes != null) {
            openOutputStream.write(bytes);
          }
        } catch (Throwable th) {
          // Close the stream with the failure attached, then rethrow it.
          CloseUtils.closeFinally(openOutputStream, th);
          // An IOException rethrown here reaches the outer catch after the stream is closed, and
          // is reported as kind 29.
          throw th;
        }
        openOutputStream.close();
      }
      Uri savedUri =
          FileUtils.resolveSavedUri(
              fileSaveCallback.context, uri, fileSaveCallback.fileName, fileSaveCallback.fileType);
      new Handler(Looper.getMainLooper())
          .post(new CallbackRunnable(fileSaveCallback, savedUri, 28));
    } catch (IOException e) {
      Log.e("FilePickerDelegate", "Error while saving file", e);
      new Handler(Looper.getMainLooper())
          .post(new CallbackRunnable(fileSaveCallback, e, 29));
    }
    return Unit.INSTANCE;
  }
}
