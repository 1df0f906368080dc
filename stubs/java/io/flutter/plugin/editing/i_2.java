package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.input.ClientTarget;
import app.layout.LayoutNode;
import app.layout.StyleSpec;

/**
 * Stand-in for the Flutter engine's text input plugin state under its shrunk name, as the merged
 * callbacks read it: a the view, b the input method manager, e the input target (and e(...) the
 * autofill update), f the client's configuration, h the editable, i a pending input restart, m the
 * caret clip rect, o the last editing state, p whether input restarts; d() clears the client.
 */
public abstract class i_2 {
    public View a;
    public InputMethodManager b;
    public ClientTarget e;
    public LayoutNode f;
    public f_2 h;
    public boolean i;
    public Rect m;
    public StyleSpec o;
    public boolean p;

    public abstract void d();

    public abstract void e(LayoutNode configuration);
}
