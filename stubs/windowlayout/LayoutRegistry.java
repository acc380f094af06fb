// Stand-in for androidx.window's SidecarWindowBackend: the registered layout listeners.
package windowlayout;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LayoutRegistry {
    public final CopyOnWriteArrayList<LayoutListener> listeners = new CopyOnWriteArrayList<>();
}
