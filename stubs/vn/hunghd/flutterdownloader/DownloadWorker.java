// Stand-in for flutter_downloader's DownloadWorker: its background engine and channel, and the progress events it sends there.
package vn.hunghd.flutterdownloader;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import messaging.MethodChannel;

public class DownloadWorker {
    /** Events sent before the background channel exists, in order. */
    public final List<ArrayList> queue = new ArrayList<>();
    public FlutterEngine engine;
    public MethodChannel backgroundChannel;

    /** Starts the background isolate (the stand-in engine needs no context) and flushes the queued events. */
    public static void b(DownloadWorker worker, Context context) {
        worker.engine = new FlutterEngine();
        worker.backgroundChannel = new MethodChannel(worker.engine.getDartExecutor(), "vn.hunghd/downloader_background");
        for (ArrayList args : worker.queue) {
            worker.backgroundChannel.invokeMethod("", args, null);
        }
        worker.queue.clear();
    }

    /** Sends one progress event (callback handle, task id, status, progress), or queues it until the channel exists. */
    public static void c(DownloadWorker worker, ArrayList args) {
        if (worker.backgroundChannel == null) {
            worker.queue.add(args);
        } else {
            worker.backgroundChannel.invokeMethod("", args, null);
        }
    }
}
