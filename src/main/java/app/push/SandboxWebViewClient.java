package app.push;

import app.io.Headers;
import app.support.WebPageState;
import util.ReportDocumentHandler;

import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.Objects;

/**
 * Confines a WebView to one allowed document: subresources load only from the same origin or as
 * data: and blob: URLs, main-frame navigation is allowed only to allowedUrl, and main-frame load,
 * HTTP and TLS errors switch to the native fallback through ReportDocumentHandler.showFallback.
 * Both WebPageState objects are passed to showFallback and are read or set here.
 */
public final class SandboxWebViewClient extends WebViewClient {
	public final Uri allowedUrl;
	public final WebPageState state;
	public final WebPageState fallbackState;
	public final WebView webView;
	public final ProgressBar progressBar;
	public final TextView textView;

	public SandboxWebViewClient(
		final Uri allowedUrl,
		final WebPageState state,
		final WebPageState fallbackState,
		final WebView webView,
		final ProgressBar progressBar,
		final TextView textView
	) {
		this.allowedUrl = allowedUrl;
		this.state = state;
		this.fallbackState = fallbackState;
		this.webView = webView;
		this.progressBar = progressBar;
		this.textView = textView;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		// Only a finish for allowedUrl counts, compared as parsed Uri, and only while state.done
		// is false; it then marks fallbackState done and hides the progress bar.
		if (!state.done && Objects.equals(Uri.parse(url), allowedUrl)) {
			fallbackState.done = true;
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onReceivedError(
		final WebView view,
		final WebResourceRequest request,
		final WebResourceError error
	) {
		// Failed subresources are ignored; only a failed main-frame document shows the fallback.
		if (request.isForMainFrame()) {
			ReportDocumentHandler.showFallback(state, fallbackState, webView, progressBar, textView);
		}
	}

	@Override
	public final void onReceivedHttpError(
		final WebView view,
		final WebResourceRequest request,
		final WebResourceResponse error
	) {
		if (request.isForMainFrame()) {
			ReportDocumentHandler.showFallback(state, fallbackState, webView, progressBar, textView);
		}
	}

	/** Preserve TLS validation before showing the native fallback page. */
	@Override
	public final void onReceivedSslError(
		final WebView view,
		final SslErrorHandler handler,
		final SslError error
	) {
		// Cancelling refuses the certificate, so the page never loads over the failed connection.
		handler.cancel();
		ReportDocumentHandler.showFallback(state, fallbackState, webView, progressBar, textView);
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(
		final WebView view,
		final WebResourceRequest request
	) {
		final var uri = request.getUrl();
		// Requests passing isSameOrigin, plus data: and blob: URLs, load normally by returning
		// null. Everything else gets an empty 403 response.
		if (ReportDocumentHandler.isSameOrigin(allowedUrl, uri)
			|| Objects.equals(uri.getScheme(), "data")
			|| Objects.equals(uri.getScheme(), "blob")
		) {
			return null;
		}
		return new WebResourceResponse(
			"text/plain",
			"utf-8",
			403,
			"Blocked",
			Headers.EMPTY,
			new ByteArrayInputStream(new byte[0])
		);
	}

	/** Only the allowed URL may be loaded as the main-frame document. */
	@Override
	public final boolean shouldOverrideUrlLoading(
		final WebView view,
		final WebResourceRequest request
	) {
		// Navigation uses exact Uri equality with allowedUrl, not isSameOrigin.
		final var allowed = request.isForMainFrame()
			&& Objects.equals(request.getUrl(), allowedUrl);
		// Subframe navigations are blocked silently, even to allowedUrl, since allowed needs
		// isForMainFrame; for example an iframe opening allowedUrl returns true here without the
		// fallback, while a main-frame link elsewhere shows the fallback and is also blocked.
		if (!allowed && request.isForMainFrame()) {
			ReportDocumentHandler.showFallback(state, fallbackState, webView, progressBar, textView);
		}
		return !allowed;
	}
}
