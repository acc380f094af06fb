// Stand-in for the WebView support library's feature check for typed message payloads, which the
// boundary stand-in supports.
package B0;

public final class l_2 {
    public static final l_2 a = new l_2();

    /** isSupportedByWebView: the one WebView here is Chromium's stand-in (Q3.b_2), which always hands a typed payload. */
    public boolean b() {
        return true;
    }
}
