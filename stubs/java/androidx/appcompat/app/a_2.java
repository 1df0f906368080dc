package androidx.appcompat.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Executor;

/**
 * Stand-in for the state of appcompat's activity delegate (AppCompatDelegateImpl) under its shrunk
 * name, as the merged callbacks read it: the library keeps these fields private, so its real class
 * can't serve them. V is the context, g0 the action-mode bar, m0 the sub-decor, o0 the status-bar
 * guard, O0 and P0 the reused inset rects, t0 whether the decor applies the top inset itself.
 * Its statics, which it has from AppCompatDelegate (TaskRunner's locale step reads them under that name): a the
 * serial executor the application's locales are synced on (nothing here sets it), f whether they were checked
 * against the framework's, g() the locales the application asked for, whose e() tells they are none (nothing here
 * can ask for any).
 */
public class a_2 {
    public Context V;
    public View g0;
    public ViewGroup m0;
    public View o0;
    public Rect O0;
    public Rect P0;
    public boolean t0;

    public static Executor a;
    public static boolean f;

    public static Locales g() {
        return new Locales();
    }

    public static final class Locales {
        public boolean e() {
            return true;
        }
    }
}
