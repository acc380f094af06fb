/*
 * On click, measures the printable paper element in the page and hands the fit ratio to
 * ZoomValueCallback, unless the page state is already done.
 */
package app.push;

import app.support.WebPageState;
import util.ReportDocumentHandler;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

public final class ScaleProbeClickListener implements View.OnClickListener {
	public final WebPageState state;
	public final WebView view;
	public final ReportDocumentHandler host;
	public final Dialog dialog;

	public ScaleProbeClickListener(final ReportDocumentHandler host, final WebPageState state, final Dialog dialog, final WebView view) {
		this.state = state;
		this.view = view;
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View current) {
		if (state.done) {
			return;
		}
		// The script yields viewport width over paper width, or 1 if either is missing or the
		// width is zero; a 360 wide viewport and 720 wide paper give 0.5.
		view.evaluateJavascript("(() => {\n                const paper = document.querySelector('[data-sflt-paper]');\n                const width = paper?.getBoundingClientRect().width;\n                return width && window.visualViewport ? window.visualViewport.width / width : 1;\n            })()",
				new ZoomValueCallback(host, state, dialog, view));
	}
}
