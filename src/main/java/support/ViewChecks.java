package support;

import android.view.View;

public final class ViewChecks {
    // Only an attached view with a live ViewTreeObserver will report draws.
    public static boolean shouldObserveDraw(View view) {
        // Listener calls on a dead observer throw, so its liveness is checked first.
        return view.isAttachedToWindow() && view.getViewTreeObserver().isAlive();
    }
}
