package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import dart.Runner;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenor.staff.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The report viewer through org.example.staff/report-document. */
@RunWith(RobolectricTestRunner.class)
public class ReportDocumentHandlerTest {
    private static final String REPORT = "https://staff.example.org/lab/orders/12/report/print";
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Runner.Answer open(String url) {
        Runner.Answer answer = activity.engine.executor.call("org.example.staff/report-document", "open",
                Map.of("url", url, "cookieName", "session", "cookieValue", "s3cret"));
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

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
        assertFalse(answer.done);

        layout().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(CookieManager.getInstance().getCookie(REPORT));
        assertTrue(answer.done);
        assertNull(activity.reportDocumentChannel.dialog);
    }

    @Test
    public void onlyPrintableHttpsPagesOpen() {
        assertTrue(open("https://staff.example.org/reports/my-cash?from=2026-01-01&to=2026-01-31").value == null);
        assertTrue(activity.reportDocumentChannel.dialog.isShowing());
        activity.reportDocumentChannel.dialog.dismiss();
        for (String url : new String[]{"https://staff.example.org/lab/orders/0/report/print",
                "https://staff.example.org/lab/orders/12/report", "http://staff.example.org/lab/orders/12/report/print"}) {
            assertEquals("invalid_argument", open(url).code);
            assertNull(activity.reportDocumentChannel.dialog);
        }
    }

    @Test
    public void pageMessagesPrintOrShowTheFallback() {
        open(REPORT);
        WebView webView = (WebView) layout().getChildAt(3);
        Uri origin = Uri.parse("https://staff.example.org");
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, origin, true, "print");
        assertEquals("window.dispatchEvent(new Event('sflt-report-print-finished'))", shadowOf(webView).getLastEvaluatedJavascript());

        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, Uri.parse("https://evil.example.org"), true, "unavailable");
        assertEquals(View.VISIBLE, webView.getVisibility());
        Q3.b_2.postMessage(webView, ReportDocumentHandler.MESSAGE_OBJECT, origin, true, "unavailable");
        assertEquals(View.GONE, webView.getVisibility());
        assertFalse(((TextView) layout().getChildAt(4)).getText().toString().isEmpty());
    }
}
