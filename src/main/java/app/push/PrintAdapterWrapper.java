/*
 * Wraps a PrintDocumentAdapter so that each callback passes straight through, with the
 * PrintFinishedAction attached to the end of the print job.
 */
package app.push;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

/** Forwards to the wrapped adapter and runs the finish action once printing ends. */
public final class PrintAdapterWrapper extends PrintDocumentAdapter {
	public final PrintDocumentAdapter adapter;
	public final PrintFinishedAction finisher;

	public PrintAdapterWrapper(final PrintDocumentAdapter adapter, final PrintFinishedAction finisher) {
		this.adapter = adapter;
		this.finisher = finisher;
	}

	@Override
	public final void onFinish() {
		// The finisher runs in finally, so it still runs when the wrapped onFinish throws; that
		// exception then propagates after it.
		try { adapter.onFinish(); } finally { finisher.invoke(); }
	}

	@Override
	public final void onLayout(
		final PrintAttributes oldAttributes,
		final PrintAttributes newAttributes,
		final CancellationSignal cancellationSignal,
		final LayoutResultCallback callback,
		final Bundle metadata
	) {
		// Layout and write keep the wrapped adapter's own callbacks, so its results and
		// cancellation go straight to the print framework.
		adapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, metadata);
	}

	@Override public final void onStart() { adapter.onStart(); }

	@Override
	public final void onWrite(
		final PageRange[] pages,
		final ParcelFileDescriptor destination,
		final CancellationSignal cancellationSignal,
		final WriteResultCallback callback
	) {
		adapter.onWrite(pages, destination, cancellationSignal, callback);
	}
}
