// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Resolver: given the completer, answers a tag for the future.
package concurrent;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
