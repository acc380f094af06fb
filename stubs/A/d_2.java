// Stand-in for CameraX's AndroidImageReaderProxy, a plain device stand-in that queues the images the
// camera offers; the same class also serves as Flutter's TextInputPlugin MinMax helper (d).
package A;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.impl.U_2;
import androidx.camera.core.impl.ImageReaderProxy;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class d_2 implements ImageReaderProxy {
    private final boolean affine;
    private final double[] matrix;
    private final double[] bounds;

    private final int width;
    private final int height;
    private final int format;
    private final int maxImages;
    private final ArrayDeque<f0_2> images = new ArrayDeque<>();
    private Surface surface;
    private U_2 listener;
    private Executor executor;

    /** bounds holds left, right, top and bottom; matrix is a column-major 4x4 transform. */
    public d_2(boolean affine, double[] matrix, double[] bounds) {
        this(affine, matrix, bounds, 0, 0, 0, 0);
    }

    public d_2(int width, int height, int format, int maxImages) {
        this(false, null, null, width, height, format, maxImages);
    }

    private d_2(boolean affine, double[] matrix, double[] bounds, int width, int height, int format, int maxImages) {
        this.affine = affine;
        this.matrix = matrix;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.format = format;
        this.maxImages = maxImages;
    }

    /** Extends the bounds by the point (x, y) under the matrix, divided by w unless affine. */
    public void d(double x, double y) {
        double tx = matrix[0] * x + matrix[4] * y + matrix[12];
        double ty = matrix[1] * x + matrix[5] * y + matrix[13];
        if (!affine) {
            double w = matrix[3] * x + matrix[7] * y + matrix[15];
            tx /= w;
            ty /= w;
        }
        bounds[0] = Math.min(bounds[0], tx);
        bounds[1] = Math.max(bounds[1], tx);
        bounds[2] = Math.min(bounds[2], ty);
        bounds[3] = Math.max(bounds[3], ty);
    }

    /** The camera delivers an image: queued (the oldest dropped when full) and the listener told. */
    public void offer(f0_2 image) {
        U_2 currentListener;
        Executor currentExecutor;
        synchronized (this) {
            if (images.size() >= maxImages) {
                images.pollFirst();
            }
            images.addLast(image);
            currentListener = listener;
            currentExecutor = executor;
        }
        if (currentListener != null) {
            currentExecutor.execute(() -> currentListener.a(this));
        }
    }

    @Override
    public synchronized f0_2 y() {
        return images.pollFirst();
    }

    @Override
    public synchronized f0_2 acquireLatestImage() {
        f0_2 latest = images.pollLast();
        images.clear();
        return latest;
    }

    @Override
    public synchronized void close() {
        // Clears the queue and listener without closing any image; CameraX's
        // AndroidImageReaderProxy closes the ImageReader it wraps.
        images.clear();
        listener = null;
        executor = null;
        if (surface != null) {
            surface.release();
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public synchronized Surface getSurface() {
        // Makes its own Surface over a detached SurfaceTexture on first use, whereas CameraX's
        // AndroidImageReaderProxy returns the wrapped ImageReader's surface.
        if (surface == null) {
            surface = new Surface(new SurfaceTexture(false));
        }
        return surface;
    }

    @Override
    public int w() {
        return format;
    }

    @Override
    public int v() {
        return maxImages;
    }

    @Override
    public synchronized void H(U_2 listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public synchronized void G() {
        listener = null;
        executor = null;
    }
}
