package app.util;

/** A camera frame held by the frame buffer: its info (capture metadata) and whether it was closed. */
public class ImageFrame implements AutoCloseable {
    private final Object frameInfo;
    public boolean closed;

    public ImageFrame(Object frameInfo) {
        this.frameInfo = frameInfo;
    }

    public Object getFrameInfo() {
        return frameInfo;
    }

    @Override
    public void close() {
        closed = true;
    }
}
