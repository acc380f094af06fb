// Stand-in for androidx's ExifInterface: hands on to Android's own for the file at path.
package o0;

import android.media.ExifInterface;

import java.io.IOException;

public final class h_2 {
    public final ExifInterface exif;

    public h_2(String path) throws IOException {
        this.exif = new ExifInterface(path);
    }
}
