package u2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import v2.c_2;
import v2.l_2;

/** Walks a window's views: masked views (text inputs, or tagged "no-capture"), animations, Compose views. */
public final class q_2 {
    public final s2.d_2 l;
    public final o_2 L = new o_2(new c_2(64));
    public final c_2 O = new c_2(64);

    public q_2(s2.d_2 l) {
        this.l = l;
    }

    // The view can be walked now: attached and laid out.
    public boolean O(View view, l_2 state) {
        return view.isAttachedToWindow() && !view.isLayoutRequested();
    }

    // Some view in the tree runs an animation.
    public boolean u(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            return true;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (u(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // Records the masked views' rects in order, comparing each with the baseline.
    public void n(View root, o_2 recorder) {
        for (View view = root; view != null; view = next(view, root, recorder.k)) {
            Rect rect = new Rect();
            if ((view instanceof EditText || "no-capture".equals(view.getTag())) && view.getGlobalVisibleRect(rect)) {
                if (recorder.f != null && (recorder.g >= recorder.f.size() || !rect.equals(recorder.f.get(recorder.g)))) {
                    recorder.h = true;
                }
                recorder.g++;
                recorder.e = true;
                recorder.c.add(rect);
            }
        }
        if (recorder.k.c) {
            recorder.d = true;
        }
    }

    // The first Compose view in the tree, or null.
    public Object k(View root, c_2 buffer) {
        for (View view = root; view != null; view = next(view, root, buffer)) {
            if (view.getClass().getName().endsWith("ComposeView")) {
                return view;
            }
        }
        return null;
    }

    // The view after view in a depth-first walk under root; a tree deeper than the stack is cut there.
    static View next(View view, View root, c_2 stack) {
        if (view instanceof ViewGroup group && group.getChildCount() > 0) {
            if (stack.b < stack.a.length) {
                stack.a[stack.b++] = 0;
                return group.getChildAt(0);
            }
            stack.c = true;
        }
        while (view != root && stack.b > 0) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = ++stack.a[stack.b - 1];
            if (index < parent.getChildCount()) {
                return parent.getChildAt(index);
            }
            stack.b--;
            view = parent;
        }
        return null;
    }
}
