package views;

import android.view.View;

/** A view the replay may hide, with a dirty flag and the owner it is logged under. */
public final class ViewState {
    public final View view;
    public final Owner owner;
    public boolean dirty;

    public ViewState(View view, Owner owner) {
        this.view = view;
        this.owner = owner;
    }

    public boolean isEnabled() {
        return view.isEnabled();
    }

    /**
     * Only the flag changes; the view is left untouched.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the view keeps its space in layout.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static final class Owner {
        public final Object logTag;

        public Owner(Object logTag) {
            this.logTag = logTag;
        }
    }
}
