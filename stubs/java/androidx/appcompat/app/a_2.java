package androidx.appcompat.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the state of appcompat's activity delegate (AppCompatDelegateImpl) under its shrunk
 * name, as the merged callbacks read it: the library keeps these fields private, so its real class
 * can't serve them. V is the context, g0 the action-mode bar, m0 the sub-decor, o0 the status-bar
 * guard, O0 and P0 the reused inset rects, t0 whether the decor applies the top inset itself.
 */
public class a_2 {
    public Context V;
    public View g0;
    public ViewGroup m0;
    public View o0;
    public Rect O0;
    public Rect P0;
    public boolean t0;
}
