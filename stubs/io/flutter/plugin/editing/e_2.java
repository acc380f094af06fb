// Stand-in for Flutter's ListenableEditingState: the editing state's text and the plugins watching it.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public final List<i_2> listeners = new ArrayList<>();
    public String text = "";

    public e_2(g3.u_2 state, View view) {
        if (state != null) {
            f(state);
        }
    }

    /** addEditingStateListener. */
    public void a(i_2 listener) {
        listeners.add(listener);
    }

    /** removeEditingStateListener. */
    public void e(i_2 listener) {
        listeners.remove(listener);
    }

    /** setEditingState. */
    public void f(g3.u_2 state) {
        text = state.a;
    }
}
