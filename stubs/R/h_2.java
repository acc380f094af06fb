// Stand-in for CallbackToFutureAdapter.Completer: a sets the value, b fails it; only the first counts.
package R;

public final class h_2 {
    public boolean done;
    public Object value;
    public Throwable error;

    public synchronized boolean a(Object value) {
        if (done) {
            return false;
        }
        done = true;
        this.value = value;
        return true;
    }

    public synchronized boolean b(Throwable error) {
        if (done) {
            return false;
        }
        done = true;
        this.error = error;
        return true;
    }
}
