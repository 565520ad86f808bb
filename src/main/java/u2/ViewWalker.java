package u2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import s2.SdkConfig;
import v2.IntStack;
import v2.WalkState;

/** Walks a window's views: masked views (text inputs, or tagged "no-capture"), animations, Compose views. */
public final class ViewWalker {
    public final SdkConfig config;
    /**
     * Each stack has room for 64 levels of depth. Deeper children are skipped and overflowed is
     * set.
     */
    public final MaskRecorder recorder = new MaskRecorder(new IntStack(64));
    public final IntStack composeStack = new IntStack(64);

    public ViewWalker(SdkConfig config) {
        this.config = config;
    }

    // The view can be walked now: attached and laid out.
    public boolean canWalk(View view, WalkState state) {
        // A pending layout means positions may still change.
        return view.isAttachedToWindow() && !view.isLayoutRequested();
    }

    // Some view in the tree runs an animation.
    public boolean hasRunningAnimation(View view) {
        Animation animation = view.getAnimation();
        // Only a started, unfinished animation counts. An ended one still attached to the view
        // does not.
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            return true;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasRunningAnimation(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // Records the masked views' rects in order, comparing each with the baseline.
    public void recordMasks(View root, MaskRecorder recorder) {
        for (View view = root; view != null; view = next(view, root, recorder.stack)) {
            // A fresh Rect per view, because every masked one is kept in rects.
            Rect rect = new Rect();
            // Only views with some area visible on screen are recorded; getGlobalVisibleRect fills
            // rect.
            if ((view instanceof EditText || "no-capture".equals(view.getTag())) && view.getGlobalVisibleRect(rect)) {
                // Moved is set when there are more masked views than baseline rects, or when the
                // rect at this position differs. Fewer views than the baseline never sets it.
                if (recorder.baseline != null && (recorder.count >= recorder.baseline.size() || !rect.equals(recorder.baseline.get(recorder.count)))) {
                    recorder.moved = true;
                }
                recorder.count++;
                recorder.found = true;
                recorder.rects.add(rect);
            }
        }
        // Overflow means subtrees were skipped, so some masked views may be missing.
        if (recorder.stack.overflowed) {
            recorder.incomplete = true;
        }
    }

    // The first Compose view in the tree, or null.
    public Object findComposeView(View root, IntStack buffer) {
        for (View view = root; view != null; view = next(view, root, buffer)) {
            // Matched by class-name suffix, so no Compose class is referenced here.
            if (view.getClass().getName().endsWith("ComposeView")) {
                return view;
            }
        }
        return null;
    }

    // The view after view in a depth-first walk under root; a tree deeper than the stack is cut there.
    static View next(View view, View root, IntStack stack) {
        // Expects stack.size to be 0 at root. A full walk pops it back to 0.
        if (view instanceof ViewGroup group && group.getChildCount() > 0) {
            // Descends only while there is room; values[size] holds the child index at the new
            // depth.
            if (stack.size < stack.values.length) {
                stack.values[stack.size++] = 0;
                return group.getChildAt(0);
            }
            // This group's children are skipped and the walk goes on with its siblings.
            stack.overflowed = true;
        }
        // Stopping at root means root's own siblings are never visited.
        while (view != root && stack.size > 0) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // Advances the index at the parent's depth. For example, with 3 children, index 2
            // gives the last child, and the next step reaches 3 and pops.
            int index = ++stack.values[stack.size - 1];
            if (index < parent.getChildCount()) {
                return parent.getChildAt(index);
            }
            stack.size--;
            view = parent;
        }
        return null;
    }
}
