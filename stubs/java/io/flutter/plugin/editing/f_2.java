package io.flutter.plugin.editing;

import android.view.View;

import app.layout.StyleSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flutter engine's listenable editing state under its shrunk name: it holds the
 * current editing state, a adds and e removes a listener, f sets a new state.
 */
public class f_2 {
    public final View view;
    public StyleSpec state;
    public final List<i_2> listeners = new ArrayList<>();

    public f_2(StyleSpec state, View view) {
        this.state = state;
        this.view = view;
    }

    public void a(i_2 listener) {
        listeners.add(listener);
    }

    public void e(i_2 listener) {
        listeners.remove(listener);
    }

    public void f(StyleSpec newState) {
        state = newState;
    }
}
