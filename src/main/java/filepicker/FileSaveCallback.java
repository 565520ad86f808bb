package filepicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import channel.ResultCallback;

import events.StatusListener;

/** One file save: what to write, and where its outcome goes. */
public final class FileSaveCallback {
  public final Context context;
  public final byte[] bytes;
  public final String fileName;
  public final String fileType;
  public final StatusListener statusListener;
  public final ResultCallback result;

  public FileSaveCallback(Context context, byte[] bytes, String fileName, String fileType,
      StatusListener statusListener, ResultCallback result) {
    this.context = context;
    this.bytes = bytes;
    this.fileName = fileName;
    this.fileType = fileType;
    this.statusListener = statusListener;
    this.result = result;
  }

  public void onSaved(String path) {
    finished();
    result.success(path);
  }

  public void onError(String code, String message) {
    finished();
    // No details object is sent; only code and message reach the caller.
    result.error(code, message, null);
  }

  // Either way the listener hears that the save is no longer running.
  private void finished() {
    // Posted to the main looper, not run here, so the listener may hear after the result.
    new Handler(Looper.getMainLooper()).post(new FlagRunnable(this, false));
  }
}
