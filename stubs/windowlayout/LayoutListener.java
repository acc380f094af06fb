// Stand-in for androidx.window's SidecarWindowBackend.WindowLayoutChangeCallbackWrapper: one activity's consumer and the last layout it got.
package windowlayout;

import android.app.Activity;

import java.util.function.Consumer;

import window.LayoutInfo;

public final class LayoutListener {
    public final Activity activity;
    public final Consumer<LayoutInfo> consumer;
    public LayoutInfo lastLayout;

    public LayoutListener(Activity activity, Consumer<LayoutInfo> consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
