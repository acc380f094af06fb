/*
 * Runs after printing ends: resets the page's done flag and, if the host still shows this dialog,
 * fires a page event.
 */
package app.push;

import app.core.Done;
import app.lang.Action;
import app.support.WebPageState;
import util.ReportDocumentHandler;

import android.app.Dialog;
import android.webkit.WebView;

public final class PrintFinishedAction implements Action {
	public final WebPageState state;
	public final ReportDocumentHandler host;
	public final Dialog dialog;
	public final WebView view;

	public PrintFinishedAction(final ReportDocumentHandler host, final WebPageState state, final Dialog dialog, final WebView view) {
		this.state = state;
		this.host = host;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public final Object invoke() {
		state.done = false;
		// A dismissed or replaced dialog gets no event, since dismissal sets host.dialog to null.
		if (host.dialog == dialog) {
			view.evaluateJavascript("window.dispatchEvent(new Event('sflt-report-print-finished'))", null);
		}
		return Done.INSTANCE;
	}
}
