// Stand-in for appcompat's ActionMenuView: its menu item click listener l0 and menu builder callback g0.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import m.G0_2;

public class ActionMenuView extends LinearLayout {
    public Object l0;
    public G0_2 g0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
