// Stand-in for CallbackToFutureAdapter.Resolver: attaches the completer, returns a label for the future.
package R;

public interface i_2 {
    Object k(h_2 completer) throws Exception;
}
