package app.storage;

import android.webkit.CookieManager;

/** The report page's session cookie, set for its URL and expired when the viewer closes. */
public final class CookieStore {
    public final CookieManager cookies;
    public final String url;

    public CookieStore(final CookieManager cookies, final String url) {
        this.cookies = cookies;
        this.url = url;
    }

    public final void removeCookie(final String name) {
        cookies.setCookie(url, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Secure; HttpOnly");
        cookies.flush();
    }
}
