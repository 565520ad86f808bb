/*
 * Keeps ReplayManager's activity counter and stopped flag in step with Android activity lifecycle
 * callbacks. Resumes and pauses of activities other than owner.currentActivity raise and lower
 * owner.activityCount, while starts and stops of the current activity set owner.stopped. Every
 * change is followed by owner.refresh(), so the manager re-evaluates after each update.
 */
package app.sessions.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final ReplayManager owner;

    public ActivityTracker(ReplayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The count is lowered only while it is positive, so a pause with no counted resume before
        // it leaves the count at 0 instead of -1.
        if (activity != this.owner.currentActivity && this.owner.activityCount > 0) {
            this.owner.activityCount--;
            this.owner.refresh();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity != this.owner.currentActivity) {
            this.owner.activityCount++;
            this.owner.refresh();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity == this.owner.currentActivity) {
            this.owner.stopped = false;
            this.owner.refresh();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity == this.owner.currentActivity) {
            this.owner.stopped = true;
            this.owner.refresh();
        }
    }
}
