// Stand-in for appcompat's Toolbar: s0 is its menu host, whose K lists the menu providers.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import A.T_2;
import q0.C_2;

public class Toolbar extends FrameLayout {
    public final T_2 s0 = new T_2(0);

    public Toolbar(Context context) {
        super(context);
        s0.K = new CopyOnWriteArrayList<C_2>();
    }
}
