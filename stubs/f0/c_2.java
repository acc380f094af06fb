// Stand-in for ContentInfoCompat.BuilderCompat: b builds; L, s and t set flags, extras and link URI.
package f0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 b();

    void L(int flags);

    void s(Bundle extras);

    void t(Uri linkUri);
}
