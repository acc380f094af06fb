// Stand-in for the WebView support library's JavaScriptReplyProxy, the peer of the page's reply proxy;
// the app never answers a page through it.
package B0;

public final class g_2 {
}
