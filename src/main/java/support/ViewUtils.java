/*
 * Reports whether the view is currently attached to a window.
 */
package support;

import android.view.View;

public final class ViewUtils {
    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }
}
