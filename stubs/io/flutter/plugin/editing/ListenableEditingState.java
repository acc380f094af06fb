// Stand-in for Flutter's ListenableEditingState: the editing state's text and the plugins watching it.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ListenableEditingState {
    public final List<TextInputPlugin> listeners = new ArrayList<>();
    public String text = "";

    public ListenableEditingState(g3.u_2 state, View view) {
        if (state != null) {
            f(state);
        }
    }

    /** addEditingStateListener. */
    public void a(TextInputPlugin listener) {
        listeners.add(listener);
    }

    /** removeEditingStateListener. */
    public void e(TextInputPlugin listener) {
        listeners.remove(listener);
    }

    /** setEditingState. */
    public void f(g3.u_2 state) {
        text = state.a;
    }
}
