// Stand-in for the WebView support library's peer factory; kind 2 makes the reply proxy's peer.
package p2;

import java.util.concurrent.Callable;

public final class c_2 implements Callable<Object> {
    public c_2(int kind, Object boundary) {
    }

    @Override
    public Object call() {
        return new B0.g_2();
    }
}
