/*
 * Tests the report viewer opened through the report-document channel. open sets a session cookie
 * and shows a dialog whose layout holds the WebView at child 3 and a fallback text at child 4. The
 * Dart call is answered only when that dialog goes away. Pages report back through messages posted
 * to ReportDocumentHandler.MESSAGE_OBJECT with an origin and a text. Two Robolectric shadows
 * replace platform behaviour: one records print requests, the other lets the WebView zoom and
 * return a print adapter.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import dart.Runner;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenor.staff.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The report viewer through org.example.staff/report-document. */
@RunWith(RobolectricTestRunner.class)
public class ReportDocumentHandlerTest {
    /**
     * Script the handler evaluates in the page to tell it printing has ended; seeing it as the
     * last evaluated script marks a finished or refused print.
     */
    private static final String FINISHED = "window.dispatchEvent(new Event('sflt-report-print-finished'))";
    private static final String REPORT = "https://staff.example.org/lab/orders/12/report/print";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Sends the URL with a cookie name and value, then runs queued main-thread work so the dialog
     * and page load are in place before the test looks.
     */
    private Runner.Answer open(String url) {
        Runner.Answer answer = activity.engine.executor.call("org.example.staff/report-document", "open",
                Map.of("url", url, "cookieName", "session", "cookieValue", "s3cret"));
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /**
     * The dialog's content view holds one layout whose children are found by position: 0 closes, 1
     * fits the page to width, 3 is the WebView and 4 is the fallback text.
     */
    private ViewGroup layout() {
        return (ViewGroup) ((ViewGroup) activity.reportDocumentChannel.dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void opensThePrintableReportAndCleansUpOnClose() {
        Runner.Answer answer = open(REPORT);
        Dialog dialog = activity.reportDocumentChannel.dialog;
        assertTrue(dialog.isShowing());
        WebView webView = (WebView) layout().getChildAt(3);
        assertEquals(REPORT, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(REPORT).contains("session=s3cret"));
        // The call stays unanswered while the report is shown.
        assertFalse(answer.done);

        layout().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // Closing also removes the session cookie, answers the call and clears the dialog field.
        assertNull(CookieManager.getInstance().getCookie(REPORT));
        assertTrue(answer.done);
        assertNull(activity.reportDocumentChannel.dialog);
    }

    @Test
    public void aSecondReportReplacesTheShownOne() {
        Runner.Answer first = open(REPORT);
        Dialog shownFirst = activity.reportDocumentChannel.dialog;
        String second = "https://staff.example.org/lab/orders/13/report/print";
        Runner.Answer answer = open(second);
        // Opening a second report closes the first dialog and answers its call with null.
        assertTrue(first.done && first.value == null);
        assertFalse(shownFirst.isShowing());
        Dialog dialog = activity.reportDocumentChannel.dialog;
        assertTrue(dialog.isShowing());
        assertTrue(CookieManager.getInstance().getCookie(second).contains("session=s3cret"));
        WebView webView = (WebView) layout().getChildAt(3);
        // An "unavailable" message from the report origin fills the fallback text of the new
        // dialog, so messages reach the replacing WebView.
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, Uri.parse("https://staff.example.org"), true, "unavailable");
        assertFalse(((TextView) layout().getChildAt(4)).getText().toString().isEmpty());

        // Destroying the activity closes the dialog and answers the pending call just as the close
        // button does.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(answer.done && answer.value == null);
        assertNull(CookieManager.getInstance().getCookie(second));
    }

    @Test
    public void onlyPrintableHttpsPagesOpen() {
        assertTrue(open("https://staff.example.org/reports/my-cash?from=2026-01-01&to=2026-01-31").value == null);
        assertTrue(activity.reportDocumentChannel.dialog.isShowing());
        activity.reportDocumentChannel.dialog.dismiss();
        // Each of these is rejected with invalid_argument and leaves no dialog: order id 0, a
        // report path without /print, and plain http.
        for (String url : new String[]{"https://staff.example.org/lab/orders/0/report/print",
                "https://staff.example.org/lab/orders/12/report", "http://staff.example.org/lab/orders/12/report/print"}) {
            assertEquals("invalid_argument", open(url).code);
            assertNull(activity.reportDocumentChannel.dialog);
        }
    }

    @Test
    @Config(shadows = {PrintableWebView.class, RecordingPrintManager.class})
    public void pageMessagesPrintOrShowTheFallback() {
        open(REPORT);
        WebView webView = (WebView) layout().getChildAt(3);
        Uri origin = Uri.parse("https://staff.example.org");
        // Before onPageFinished no adapter is created; the page gets FINISHED straight away
        // instead.
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, origin, true, "print");
        assertNull(RecordingPrintManager.adapter);
        assertEquals(FINISHED, shadowOf(webView).getLastEvaluatedJavascript());

        // Once the page has finished loading, print-landscape asks the print service for ISO A4 in
        // landscape.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, REPORT);
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, origin, true, "print-landscape");
        PrintDocumentAdapter adapter = RecordingPrintManager.adapter;
        assertEquals(PrintAttributes.MediaSize.ISO_A4.asLandscape(), RecordingPrintManager.attributes.getMediaSize());
        // A print request while another is running is not passed on, so the recorded adapter stays
        // the same.
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, origin, true, "print");
        assertEquals(adapter, RecordingPrintManager.adapter);
        // The adapter's onFinish sends FINISHED to the page once a print has run.
        adapter.onFinish();
        assertEquals(FINISHED, shadowOf(webView).getLastEvaluatedJavascript());

        // A message from another origin is ignored and the WebView stays visible; the same message
        // from the report origin hides it and fills the fallback text.
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, Uri.parse("https://evil.example.org"), true, "unavailable");
        assertEquals(View.VISIBLE, webView.getVisibility());
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, origin, true, "unavailable");
        assertEquals(View.GONE, webView.getVisibility());
        assertFalse(((TextView) layout().getChildAt(4)).getText().toString().isEmpty());
    }

    @Test
    @Config(shadows = PrintableWebView.class)
    public void confinesThePageAndFitsItToWidth() {
        open(REPORT);
        WebView webView = (WebView) layout().getChildAt(3);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A request to the report host returns null, so the WebView loads it itself; a request to
        // another host gets a 403 response.
        assertNull(client.shouldInterceptRequest(webView, request("https://staff.example.org/app.js", false)));
        assertEquals(403, client.shouldInterceptRequest(webView, request("https://cdn.example.net/app.js", false)).getStatusCode());

        layout().getChildAt(1).performClick();
        // The fit button evaluates script whose result becomes the zoom factor. The callback
        // clamps it to the 0.01 to 100 range zoomBy accepts and ignores non-numbers: 250 gives
        // 100, NaN keeps 100 and 0.004 gives 0.01.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("250");
        assertEquals(100f, PrintableWebView.zoom, 0f);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("NaN");
        assertEquals(100f, PrintableWebView.zoom, 0f);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("0.004");
        assertEquals(0.01f, PrintableWebView.zoom, 1e-6f);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("0.5");
        assertEquals(0.5f, PrintableWebView.zoom, 0f);

        // Navigation to the report URL stays in the WebView; a main-frame navigation elsewhere is
        // stopped and hides the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(REPORT, true)));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://staff.example.org/home", true)));
        assertEquals(View.GONE, webView.getVisibility());
    }

    /**
     * A request carrying only the URL and the main-frame flag; the other fields are fixed GET
     * values.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The print service: records what it is asked to print. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static so the test can read the last print request directly; print returns null because
         * no job is needed.
         */
        static PrintDocumentAdapter adapter;
        static PrintAttributes attributes;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes printAttributes) {
            adapter = documentAdapter;
            attributes = printAttributes;
            return null;
        }
    }

    /** A WebView that, as on a phone, gives a print adapter for its page and zooms. */
    @Implements(WebView.class)
    public static class PrintableWebView extends ShadowWebView {
        /**
         * Last factor passed to zoomBy, static so the test can read it.
         */
        static float zoom;

        @Implementation
        protected boolean zoomBy(float factor) {
            // Same range and exception as WebView.zoomBy, so the handler's clamping is checked
            // against the real limits.
            if (factor < 0.01 || factor > 100.0) {
                throw new IllegalArgumentException("zoomFactor must be greater than 0.01 and less than 100.");
            }
            zoom = factor;
            return true;
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            // This adapter lays out and writes nothing; the tests only check which adapter reached
            // the print service.
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes next, CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, WriteResultCallback callback) {
                }
            };
        }
    }
}
