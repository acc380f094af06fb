// Stand-in for ContentInfoCompat's API 31 helpers, handing on to android.view.ContentInfo.Builder.
package O0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class n_2 {
    private n_2() {
    }

    public static ContentInfo.Builder h(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void p(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void q(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void r(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
