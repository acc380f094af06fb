// Stand-in for Flutter's TextInputPlugin: the view a, input method manager b, autofill manager c,
// input target e, configuration f, autofill fields g, editing state h, pending restart i, last input
// connection j, cursor rect m, last framework state o and input connection lock p.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

public class TextInputPlugin {
    public final View a;
    public final InputMethodManager b;
    public final AutofillManager c;
    public A0.a_2 e = new A0.a_2(h_2.NO_TARGET, 0);
    public g3.r_2 f;
    public SparseArray<g3.r_2> g;
    public ListenableEditingState h;
    public boolean i;
    public InputConnectionAdaptor j;
    public Rect m;
    public g3.u_2 o;
    public boolean p;

    public TextInputPlugin(View a, InputMethodManager b, AutofillManager c) {
        this.a = a;
        this.b = b;
        this.c = c;
        h = new ListenableEditingState(null, a);
        h.a(this);
    }

    /** notifyViewExited: the autofill manager is told the current client's field was left. */
    public void c() {
        if (c != null && f != null && f.j != null) {
            c.notifyViewExited(a, f.j.K.hashCode());
        }
    }
}
