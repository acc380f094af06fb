// Stand-in for the image picker's host activity as the resizer sees it: where its cache lies.
package q0;

import java.io.File;

public interface x_2 {
    File getCacheDir();
}
