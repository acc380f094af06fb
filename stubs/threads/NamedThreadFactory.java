// Stand-in for Flutter's FlutterInjector.NamedThreadFactory ("flutter-worker-" + count) and Play services' NamedThreadFactory(name).
package threads;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public int count;
    private final String name;

    public NamedThreadFactory() {
        this.name = null;
    }

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName(name != null ? name : "flutter-worker-" + count++);
        return thread;
    }
}
