/*
 * Holds in final fields what one opened report page's web message listener acts on: the handler
 * that opened it, its dialog, URI and web view, two views, and the closed, ready and printing
 * flags. The flag objects are mutable and shared, so a change made through them is seen by the
 * page's other callbacks.
 */
package app.push;

import app.support.WebPageState;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import util.ReportDocumentHandler;

/** What a report page's web message acts on: the viewer, its dialog and views, and its flags. */
public final class ReportMessageContext {
	public final ReportDocumentHandler viewer;
	public final Dialog dialog;
	public final Uri reportUri;
	public final WebView webView;
	/**
	 * open passes its progress bar here, and its fallback text view as statusView.
	 */
	public final View fallbackView;
	public final TextView statusView;
	public final WebPageState closed;
	public final WebPageState ready;
	public final WebPageState printing;

	public ReportMessageContext(final ReportDocumentHandler viewer, final Dialog dialog, final Uri reportUri, final WebView webView,
	                final View fallbackView, final TextView statusView,
	                final WebPageState closed, final WebPageState ready, final WebPageState printing) {
		this.viewer = viewer;
		this.dialog = dialog;
		this.reportUri = reportUri;
		this.webView = webView;
		this.fallbackView = fallbackView;
		this.statusView = statusView;
		this.closed = closed;
		this.ready = ready;
		this.printing = printing;
	}
}
