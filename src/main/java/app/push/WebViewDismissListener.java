package app.push;

import app.storage.CookieStore;
import util.ReportDocumentHandler;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.async.Completion;

/**
 * Tears down the report WebView when its dialog is dismissed, then clears cookies and completes
 * the waiting Completion.
 */
public final class WebViewDismissListener implements DialogInterface.OnDismissListener {
	public final ReportDocumentHandler host;
	public final WebView webView;
	public final LinearLayout container;
	public final CookieManager cookies;
	public final Completion onDone;
	public final CookieStore store;
	public final String cookieName;

	public WebViewDismissListener(final ReportDocumentHandler host, final WebView webView, final LinearLayout container,
	                final CookieManager cookies, final Completion onDone,
	                final CookieStore store, final String cookieName) {
		this.host = host;
		this.webView = webView;
		this.container = container;
		this.cookies = cookies;
		this.onDone = onDone;
		this.store = store;
		this.cookieName = cookieName;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		// Cleared first so pending page callbacks comparing against the host's dialog stop acting.
		host.dialog = null;
		// Loading stops before the view leaves the container, and destroy comes last, once the
		// WebView is detached.
		webView.stopLoading();
		container.removeView(webView);
		webView.destroy();
		// Cookie removal is asynchronous; when it reports, CookieClearCallback also removes the
		// named cookie from the store, whatever the result.
		cookies.removeAllCookies(new CookieClearCallback(host, store, cookieName));
		// Completes at once, without waiting for the cookie removal above.
		onDone.complete(null);
	}
}
