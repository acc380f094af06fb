// Stand-in for CameraX's ImageReaderProxy.
package androidx.camera.core.impl;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {
    /** acquireNextImage: the oldest queued image, or null. */
    A.f0_2 y();

    A.f0_2 acquireLatestImage();

    void close();

    int getHeight();

    int getWidth();

    Surface getSurface();

    /** The image format. */
    int w();

    /** The most images the reader holds. */
    int v();

    /** setOnImageAvailableListener. */
    void H(U_2 listener, Executor executor);

    /** clearOnImageAvailableListener. */
    void G();
}
