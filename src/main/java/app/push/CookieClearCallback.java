package app.push;

import kotlin.ResultKt;
import app.storage.CookieStore;
import util.ReportDocumentHandler;

import android.webkit.ValueCallback;

public final class CookieClearCallback implements ValueCallback<Boolean> {
	public final CookieStore store;
	public final String cookieName;

	public CookieClearCallback(final ReportDocumentHandler host, final CookieStore store, final String cookieName) {
		this.store = store;
		this.cookieName = cookieName;
	}

	/**
	 * Runs whatever the clear result was. A failure to remove the named cookie is caught and
	 * passed to ResultKt.createFailure.
	 */
	@Override
	public final void onReceiveValue(final Boolean value) {
		try {
			store.removeCookie(cookieName);
		} catch (final Throwable error) {
			ResultKt.createFailure(error);
		}
	}
}
