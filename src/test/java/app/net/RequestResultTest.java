/*
 * Checks how RequestResult is built, either directly from a status, payload and elapsed time, or
 * from a start timestamp and an exception that it maps to a status and payload.
 */
package app.net;

import static org.junit.Assert.*;

import android.os.SystemClock;

import androidx.camera.core.impl.E_2;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import support.TimeoutException;
import support.WrappedException;

/** A request's outcome: status, payload and elapsed time. */
@RunWith(RobolectricTestRunner.class)
public class RequestResultTest {
    /**
     * The start time is read before the shadow clock moves 250 ms. So elapsedMillis being 250
     * shows the exception constructor measures elapsedRealtime minus start.
     */
    private static void check(Exception e, int status, Object payload) {
        long start = SystemClock.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        RequestResult result = new RequestResult(start, e);
        assertEquals(250, result.elapsedMillis);
        assertEquals(status, result.status);
        assertSame(payload, result.payload);
    }

    @Test
    public void classifies() throws Exception {
        URL url = new URL("https://staff.example.org/r");
        RequestResult ok = new RequestResult(200, url, 31);
        assertEquals(200, ok.status);
        assertSame(url, ok.payload);
        assertEquals(31, ok.elapsedMillis);

        // Status 2 for E_2 itself and for a wrapped TimeoutException, 1 for a wrapped
        // IllegalArgumentException, 0 for a wrapped IOException, a bare IOException and a wrapper
        // with no cause. The payload is the cause when there is one, otherwise the exception
        // passed in.
        E_2 camera = new E_2();
        check(camera, 2, camera);
        TimeoutException timeout = new TimeoutException();
        check(new WrappedException(timeout), 2, timeout);
        IllegalArgumentException bad = new IllegalArgumentException();
        check(new WrappedException(bad), 1, bad);
        IOException io = new IOException();
        check(new WrappedException(io), 0, io);
        WrappedException bare = new WrappedException(null);
        check(bare, 0, bare);
        check(io, 0, io);
    }
}
