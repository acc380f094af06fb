/*
 * Opens a report page in a dialog only for an https URL whose encoded path and query match one of
 * the printable patterns, and only with a string cookie name and value. open creates fresh closed,
 * ready and printing flags and shares them with the web client, the fit button, the page message
 * listener and the cookie callback, and gives the pending reply and a cookie store to the dialog's
 * dismiss listener. Only one dialog is tracked at a time: a new open while one is shown dismisses
 * it and retries later on the main executor.
 */
package util;

import app.biometric.BiometricBridge;
import app.push.ConsumeLongClickListener;
import app.push.DismissDialogListener;
import app.push.PrintUrlPatterns;
import app.push.ReportMessageContext;
import app.push.SandboxWebViewClient;
import app.push.ScaleProbeClickListener;
import app.push.UrlLoadCallback;
import app.push.WebViewDismissListener;
import app.storage.CookieStore;
import app.support.UrlPattern;
import app.support.WebPageState;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.core.impl.A0_2;

import handlers.MethodCallHandler;

import java.util.Collections;

import org.lanbenor.staff.MainActivity;

import results.Reply;

/**
 * Handles the report-document channel. "open" shows one printable report page in a dialog, confined
 * to its URL and signed in with the session cookie; the call is answered when the dialog closes.
 */
public final class ReportDocumentHandler implements MethodCallHandler {
    /** The name under which the page posts its messages ("print", "print-landscape", "unavailable"). */
    public static final String MESSAGE_OBJECT = "sfltReport";
    /**
     * Tried in this order by isPrintable, which stops at the first pattern that matches the whole
     * path and query.
     */
    private static final UrlPattern[] PRINTABLE = {
            PrintUrlPatterns.slipPattern, PrintUrlPatterns.receiptPattern, PrintUrlPatterns.reportPattern,
            PrintUrlPatterns.admissionSlipPattern, PrintUrlPatterns.printPattern,
            PrintUrlPatterns.reportRangePattern, PrintUrlPatterns.dischargeCashPattern
    };

    public final MainActivity activity;
    /** The open report's dialog, or null. */
    public Dialog dialog;

    public ReportDocumentHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(final A0_2 call, final Reply result) {
        if (!"open".equals(call.K)) {
            result.notImplemented();
            return;
        }
        final Object url = call.j("url");
        final Object cookieName = call.j("cookieName");
        final Object cookieValue = call.j("cookieValue");
        // Uri.parse returns a Uri for any string, so uri is null only when url is missing or not a
        // String; every one of these failures gets the same invalid_argument error.
        final Uri uri = url instanceof String ? Uri.parse((String) url) : null;
        if (uri == null || !isPrintable(uri) || !(cookieName instanceof String) || !(cookieValue instanceof String)) {
            result.error("invalid_argument", "Only a printable report URL with its session cookie can be opened.", null);
            return;
        }
        if (dialog != null) {
            // The shown report's dismiss listener clears dialog when the looper delivers it, so the call
            // is taken again after that.
            dialog.dismiss();
            // The retry runs the whole call again, validation included; if dialog has not been
            // cleared by then, it dismisses and posts once more.
            activity.getMainExecutor().execute(() -> onMethodCall(call, result));
            return;
        }
        open(uri, (String) cookieName, (String) cookieValue, result);
    }

    private void open(final Uri uri, final String cookieName, final String cookieValue, final Reply result) {
        final WebPageState closed = new WebPageState();
        final WebPageState ready = new WebPageState();
        final WebPageState printing = new WebPageState();
        final Dialog shown = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new DismissDialogListener(shown));
        final Button fit = new Button(activity);
        fit.setText("Fit to width");
        final ProgressBar progress = new ProgressBar(activity);
        final WebView webView = new WebView(activity);
        final TextView fallback = new TextView(activity);
        fit.setOnClickListener(new ScaleProbeClickListener(this, closed, shown, webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new ConsumeLongClickListener());
        webView.setWebViewClient(new SandboxWebViewClient(uri, closed, ready, webView, progress, fallback));
        Q3.b_2.addWebMessageListener(webView, MESSAGE_OBJECT, Collections.singleton(origin(uri)),
                new BiometricBridge(0, new ReportMessageContext(this, shown, uri, webView, progress, fallback, closed, ready, printing)));
        layout.addView(close);
        layout.addView(fit);
        layout.addView(progress);
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(fallback);
        final CookieManager cookies = CookieManager.getInstance();
        shown.setContentView(layout);
        // The cookie store is built on the page's URL, so its removeCookie expires the named
        // cookie for that same URL.
        shown.setOnDismissListener(new WebViewDismissListener(this, webView, layout, cookies, result, new CookieStore(cookies, uri.toString()), cookieName));
        // Set before show() so a later open, run directly or re-posted, finds this dialog and
        // dismisses it instead of opening a second one.
        dialog = shown;
        shown.show();
        // Secure and HttpOnly keep the cookie to https and out of page scripts; the setCookie
        // callback runs once the cookie write finishes and is given the flags, views, dialog and
        // URI.
        cookies.setCookie(uri.toString(), cookieName + "=" + cookieValue + "; Secure; HttpOnly",
                new UrlLoadCallback(closed, this, shown, webView, uri, ready, progress, fallback));
    }

    /** An https URL whose path, with its query, is one of the printable pages. */
    public static boolean isPrintable(final Uri uri) {
        final String query = uri.getEncodedQuery();
        final String pathAndQuery = uri.getEncodedPath() + (query != null ? "?" + query : "");
        // The scheme test ignores case, so HTTPS also passes; any other scheme, no host or no path
        // gives false before any pattern is tried.
        if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null || uri.getEncodedPath() == null) {
            return false;
        }
        for (final UrlPattern pattern : PRINTABLE) {
            if (pattern.matches(pathAndQuery)) {
                return true;
            }
        }
        return false;
    }

    /** Same https origin: scheme, host and port, with 443 standing for no port. */
    public static boolean isSameOrigin(final Uri first, final Uri second) {
        return first.getHost() != null && "https".equalsIgnoreCase(first.getScheme()) && "https".equalsIgnoreCase(second.getScheme())
                && first.getHost().equalsIgnoreCase(second.getHost()) && port(first) == port(second);
    }

    /** The page is given up: no further page callbacks act, and the fallback text shows instead. */
    public static void showFallback(final WebPageState closed, final WebPageState ready, final WebView webView, final View progress, final TextView fallback) {
        closed.done = true;
        // ready is cleared as well as closed set, so a page that had loaded no longer counts as
        // ready.
        ready.done = false;
        webView.stopLoading();
        webView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        // The fallback view sits in the layout from open onward with no text, so setting the text
        // here is what makes it appear.
        fallback.setText("This report is unavailable. Check the issued copy.");
    }

    private static int port(final Uri uri) {
        // An absent port (-1) becomes 443, so no port and an explicit :443 compare equal.
        return uri.getPort() == -1 ? 443 : uri.getPort();
    }

    private static String origin(final Uri uri) {
        return "https://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }
}
