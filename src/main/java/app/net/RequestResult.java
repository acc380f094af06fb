/*
 * Holds the outcome of one request as a status code, a serializable payload and the elapsed
 * milliseconds, built either from a finished request with its URL or from an exception that is
 * sorted into a status.
 */
package app.net;

import support.TimeoutException;
import support.WrappedException;

import android.os.SystemClock;

import androidx.camera.core.impl.E_2;

import java.io.Serializable;
import java.net.URL;

public final class RequestResult {
    public final Serializable payload;
    public final long elapsedMillis;
    public final int status;

    public RequestResult(int status, URL url, long millis) {
        this.status = status;
        this.payload = url;
        this.elapsedMillis = millis;
    }

    /**
     * Elapsed time is measured against the same elapsedRealtime clock as startMillis. A
     * WrappedException is replaced by its cause when there is one, so the payload and the test
     * apply to that cause. Timeouts and E_2 give status 2, IllegalArgumentException gives 1, and
     * anything else gives 0.
     */
    public RequestResult(long startMillis, Exception e) {
        Throwable payload;
        this.elapsedMillis = SystemClock.elapsedRealtime() - startMillis;

        if (e instanceof E_2) {
            this.status = 2;
            this.payload = e;
        } else if (e instanceof WrappedException) {
            Throwable cause = e.getCause();
            payload = cause != null ? cause : e;
            this.payload = payload;
            if (payload instanceof TimeoutException) {
                this.status = 2;
            } else if (payload instanceof IllegalArgumentException) {
                this.status = 1;
            } else {
                this.status = 0;
            }
        } else {
            this.status = 0;
            this.payload = e;
        }
    }
}
