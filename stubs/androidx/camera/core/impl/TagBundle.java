// Stand-in for CameraX's TagBundle; b is the empty bundle.
package androidx.camera.core.impl;

public final class TagBundle {
    public static final TagBundle b = new TagBundle();

    private TagBundle() {
    }
}
