/*
 * Turns the fit ratio returned by the page script into a zoom step on the WebView, ignoring
 * results that arrive after the dialog closed or the page was marked done.
 */
package app.push;

import app.support.WebPageState;
import app.text.Numbers;
import util.ReportDocumentHandler;

import android.app.Dialog;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class ZoomValueCallback implements ValueCallback<String> {
	public final WebPageState state;
	public final ReportDocumentHandler host;
	public final Dialog dialog;
	public final WebView view;

	public ZoomValueCallback(final ReportDocumentHandler host, final WebPageState state, final Dialog dialog, final WebView view) {
		this.state = state;
		this.host = host;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public final void onReceiveValue(final String encoded) {
		final Float boxedValue;
		// The script result arrives as a string; anything Numbers.isDecimal refuses or
		// Float.parseFloat rejects becomes null and is ignored below.
		if (encoded != null && Numbers.isDecimal(encoded)) {
			Float parsed;
			try {
				parsed = Float.parseFloat(encoded);
			} catch (NumberFormatException cause) {
				parsed = null;
			}
			boxedValue = parsed;
		} else {
			boxedValue = null;
		}
		// Infinite, NaN, zero or negative ratios are dropped as well.
		if (state.done || host.dialog != dialog || boxedValue == null || !Float.isFinite(boxedValue) || boxedValue <= 0) {
			return;
		}
		final float value = boxedValue;
		// Clamped to [0.01, 100], the lower bound being the first float zoomBy accepts (0.01f is below 0.01).
		// For example, 0.5 halves the zoom and 250 becomes 100.
		view.zoomBy(value < Math.nextUp(0.01f) ? Math.nextUp(0.01f) : value > 100 ? 100 : value);
	}
}
