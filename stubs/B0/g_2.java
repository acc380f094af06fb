// Stand-in for the WebView support library's JavaScriptReplyProxy over the boundary's reply proxy.
package B0;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class g_2 {
    public final JsReplyProxyBoundaryInterface boundary;

    public g_2(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
