// Stand-in for androidx.window's extension callback owner: the backend whose listeners get layout changes.
package layout;

import windowlayout.LayoutRegistry;

public final class LayoutBackend {
    public final LayoutRegistry registry;

    public LayoutBackend(LayoutRegistry registry) {
        this.registry = registry;
    }
}
