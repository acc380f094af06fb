/*
 * Acts on the result of an asynchronous check for a report URL, applying it to the WebView only
 * while the dialog it was created for is still the host's current dialog and the page state is not
 * done.
 */
package app.push;

import app.support.WebPageState;
import util.ReportDocumentHandler;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Loads the URL when the check reports true; otherwise shows the fallback. */
public final class UrlLoadCallback implements ValueCallback<Boolean> {
	public final WebPageState state;
	public final ReportDocumentHandler host;
	public final Dialog dialog;
	public final WebView webView;
	public final Uri uri;
	public final WebPageState fallbackState;
	public final ProgressBar progressBar;
	public final TextView textView;

	public UrlLoadCallback(final WebPageState state, final ReportDocumentHandler host, final Dialog dialog,
	                final WebView webView, final Uri uri, final WebPageState fallbackState,
	                final ProgressBar progressBar, final TextView textView) {
		this.state = state;
		this.host = host;
		this.dialog = dialog;
		this.webView = webView;
		this.uri = uri;
		this.fallbackState = fallbackState;
		this.progressBar = progressBar;
		this.textView = textView;
	}

	@Override
	public final void onReceiveValue(final Boolean value) {
		// WebViewDismissListener sets host.dialog to null, so a result arriving after dismissal is
		// dropped here.
		if (state.done || host.dialog != dialog) {
			return;
		}
		// The Boolean is unboxed, so a null value would throw here.
		if (value) {
			webView.loadUrl(uri.toString());
		} else {
			ReportDocumentHandler.showFallback(state, fallbackState, webView, progressBar, textView);
		}
	}
}
