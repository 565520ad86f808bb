/*
 * Builds one snapshot of a decor view's visible tree each time it runs, provided replay is active
 * and the view is shown. It clears the shared FrameState's layoutChanged flag. When the config has
 * a snapshot stream, it adds a map holding a timestamp and a list of every shown view's class and
 * screen bounds.
 */
package norlavo;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import recorder.FrameState;
import replay.ReplayIntegration;
import snapshots.SnapshotStream;

/** Kind 3, the draw callback: a throttled draw of a shown decor view becomes one recorded frame, sent as a snapshot. */
public final class DecorViewCallback implements Runnable {
    public final ReplayIntegration replay;
    public final View decorView;
    public final FrameState state;
    public final int kind;

    public DecorViewCallback(ReplayIntegration replay, View decorView, FrameState state, int kind) {
        this.replay = replay;
        this.decorView = decorView;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!ReplayIntegration.ACTIVE.get() || !decorView.isShown()) {
            return;
        }
        // Cleared before the stream check, so the flag resets whether or not a snapshot is sent.
        state.layoutChanged = false;
        SnapshotStream stream = replay.config.snapshotStream;
        // With no stream configured, the run only resets the flag.
        if (stream != null) {
            Map snapshot = new LinkedHashMap();
            snapshot.put("timestamp", replay.config.dateProvider.currentTimeMillis());
            List views = new ArrayList();
            addShown(decorView, views);
            snapshot.put("views", views);
            stream.add(snapshot);
        }
    }

    // The view and the shown views under it, each as its class name and bounds on screen.
    static void addShown(View view, List views) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // The list is pre-order: a parent comes before its children, so the decor view itself is
        // at index 0.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Map shown = new LinkedHashMap();
        shown.put("class", view.getClass().getName());
        shown.put("x", at[0]);
        shown.put("y", at[1]);
        shown.put("width", view.getWidth());
        shown.put("height", view.getHeight());
        views.add(shown);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                addShown(group.getChildAt(i), views);
            }
        }
    }
}
