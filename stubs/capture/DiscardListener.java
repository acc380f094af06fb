// Stand-in for CameraX's RingBuffer.OnRemoveCallback: while set, frames pushed out of the buffer are closed.
package capture;

public interface DiscardListener {
}
