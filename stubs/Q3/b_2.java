// Stand-in for the WebView support library's boundary reflection and for Chromium's side of it:
// a(type, handler) views a Chromium object as a boundary interface; addWebMessageListener and
// postMessage carry a page's web message to the listener registered for that WebView.
package Q3;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

public final class b_2 {
    private static final Map<WebView, List<Registration>> LISTENERS = new WeakHashMap<>();

    private b_2() {
    }

    public static Object a(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** WebViewCompat.addWebMessageListener: origins are "scheme://host[:port]" rules. */
    public static void addWebMessageListener(WebView view, String jsObjectName, Set<String> allowedOrigins, WebMessageListenerBoundaryInterface listener) {
        // The origin rules are stored without any check, whereas
        // WebViewCompat.addWebMessageListener throws IllegalArgumentException for a malformed
        // rule.
        LISTENERS.computeIfAbsent(view, key -> new ArrayList<>()).add(new Registration(jsObjectName, allowedOrigins, listener));
    }

    /** The page at origin posts a string through jsObjectName; listeners whose rules allow the origin get it. */
    public static void postMessage(WebView view, String jsObjectName, Uri origin, boolean isMainFrame, String data) {
        List<Registration> registrations = LISTENERS.get(view);
        if (registrations == null) {
            return;
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            // An origin matches only a rule that is exactly its Uri string, whereas WebView's
            // rules also accept "*" and "*." subdomain wildcards.
            if (!registration.name.equals(jsObjectName) || !registration.origins.contains(origin.toString())) {
                continue;
            }
            WebMessagePayloadBoundaryInterface payload = new WebMessagePayloadBoundaryInterface() {
                public int getType() {
                    return 0;
                }

                public String getAsString() {
                    return data;
                }

                public byte[] getAsArrayBuffer() {
                    throw new IllegalStateException("Not an array buffer");
                }
            };
            WebMessageBoundaryInterface message = new WebMessageBoundaryInterface() {
                public String getData() {
                    return data;
                }

                public InvocationHandler getMessagePayload() {
                    return handlerFor(payload);
                }

                public InvocationHandler[] getPorts() {
                    return new InvocationHandler[0];
                }
            };
            JsReplyProxyBoundaryInterface reply = new JsReplyProxyBoundaryInterface() {
                private Object peer;

                public Object getOrCreatePeer(Callable<Object> creator) {
                    try {
                        if (peer == null) {
                            peer = creator.call();
                        }
                        return peer;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            // The listener runs synchronously on whatever thread called postMessage, whereas
            // WebView delivers onPostMessage on the app's UI thread.
            registration.listener.onPostMessage(view, handlerFor(message), origin, isMainFrame, handlerFor(reply));
        }
    }

    private static InvocationHandler handlerFor(Object delegate) {
        return (proxy, method, args) -> method.invoke(delegate, args);
    }

    private static final class Registration {
        final String name;
        final Set<String> origins;
        final WebMessageListenerBoundaryInterface listener;

        Registration(String name, Set<String> origins, WebMessageListenerBoundaryInterface listener) {
            this.name = name;
            this.origins = origins;
            this.listener = listener;
        }
    }
}
