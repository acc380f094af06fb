// Stand-in for the WebView support library's peer factory; kind 2 makes the reply proxy's peer.
package p2;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class c_2 implements Callable<Object> {
    public final int kind;
    public final Object boundary;

    public c_2(int kind, Object boundary) {
        this.kind = kind;
        this.boundary = boundary;
    }

    @Override
    public Object call() {
        return new B0.g_2((JsReplyProxyBoundaryInterface) boundary);
    }
}
