// Stand-in for CameraX's ImageInfo as an image hands it out; c() is the timestamp.
package F;

public final class c_2 {
    public final N.h_2 a;

    public c_2(N.h_2 a) {
        this.a = a;
    }

    public long c() {
        return a.c;
    }
}
