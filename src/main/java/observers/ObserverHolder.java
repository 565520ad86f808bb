package observers;

import android.view.ViewTreeObserver;

import views.GlobalLayoutListener;

// Listeners added to a view's ViewTreeObserver; the layout listener may be null.
public class ObserverHolder {
    /**
     * The same instances must be passed to the remove calls to take them off.
     */
    public final ViewTreeObserver.OnDrawListener drawListener;
    public final GlobalLayoutListener layoutListener;

    public ObserverHolder(ViewTreeObserver.OnDrawListener drawListener, GlobalLayoutListener layoutListener) {
        this.drawListener = drawListener;
        this.layoutListener = layoutListener;
    }
}
