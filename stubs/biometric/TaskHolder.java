// Stand-in for two plugin-internal helpers: a held instance handed out by get() (a lazy holder), and
// the state of a biometric app-key relocation (storage, options, and the callback told the outcome).
package biometric;

public final class TaskHolder {
    public final Object instance;
    public Object storage;
    public Object options;
    public Object callback;

    public TaskHolder(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }
}
